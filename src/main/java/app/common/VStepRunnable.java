/*
 * Worker loop that runs doWork, then sleeps sleepInterval. A start call during that sleep
 * interrupts it so doWork runs again, while a full sleep with no interruption ends the run and
 * returns to idle. start launches the loop on a new thread, or on executor when one is set and not
 * shut down. thread records which thread owns the loop, and run exits at once on any other thread.
 * The volatile flags are read by callers of start while the loop thread changes them.
 */
package app.common;

import android.util.Log;

import java.util.concurrent.ExecutorService;

public abstract class VStepRunnable implements Runnable {
    public String name;
    public ExecutorService executor;

    public volatile Thread thread;
    public volatile boolean idle = true;

    public volatile boolean sleeping = true;
    public long sleepInterval = 1000L * 10;

    public volatile long lastActiveTime;
    /**
     * Fixed at 5000 ms from the initial interval; changing sleepInterval later leaves it
     * unchanged.
     */
    public long timeoutMillis = sleepInterval / 2;

    public volatile boolean pendingStart = false;


    public VStepRunnable(String name) {
        super();
        this.name = "VStepRunnable_" + name;
    }

    public abstract void doWork();

    public final boolean sleepIfRunning() {
        // Returning false keeps the loop going, and run's idle check then ends it.
        if (idle || !Thread.currentThread().equals(thread)) {
            return false;
        }

        try {
            sleeping = true;
            // An interrupt here, or one already set during doWork, throws at once and returns
            // false, so the loop makes another pass.
            Thread.sleep(sleepInterval);
        } catch (Exception e) {
            return false;
        } finally {
            sleeping = false;
        }

        return true;
    }

    public void markActive() {
        this.lastActiveTime = System.currentTimeMillis();
    }

    public void start() {
        if (idle) {
            // Checked again under the lock so two concurrent callers cannot both launch a loop.
            synchronized (name) {
                if (idle) {
                    idle = false;
                    sleeping = false;
                    if (executor == null || executor.isShutdown()) {
                        pendingStart = false;
                        thread = new Thread(this, name);
                        thread.start();
                    } else {
                        try {
                            // thread stays null until run claims it, so start calls made meanwhile
                            // return early; the queued run still picks up their work.
                            thread = null;
                            pendingStart = true;
                            executor.submit(this);
                        } catch (Exception e) {
                            // If the executor rejects the task, a dedicated thread runs it
                            // instead.
                            pendingStart = false;
                            thread = new Thread(this, name);
                            thread.start();
                        }
                    }
                }
            }
        } else {
            if (thread == null) {
                return;
            }

            if (sleeping) {
                thread.interrupt();
            } else if (System.currentTimeMillis() - lastActiveTime > timeoutMillis) {
                // Fires when more than timeoutMillis has passed since the last markActive; if
                // doWork ignores the interrupt, the following sleep throws at once and the loop
                // repeats.
                thread.interrupt();
            }
        }
    }

    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public final void run() {
        // A run queued on the executor claims the pool thread that actually executes it.
        if (pendingStart) {
            pendingStart = false;
            // 应以执行任务的时候为准
            thread = Thread.currentThread();
        }

        if (!Thread.currentThread().equals(thread)) {
            return;
        }

        VLog.println(Log.VERBOSE, name, "runnable is start...");

        try {
            do {
                if (idle) {
                    break;
                }
                markActive();
                doWork();
            } while (!sleepIfRunning());
        } catch (Exception e) {
            VLog.println(Log.ERROR, name, "runnable is Exception " + e.getMessage() + "\n" + VLog.stackTraceOf(e));
        }

        VLog.println(Log.VERBOSE, name, "runnable is end...");

        // Also reached after an exception, so the next start launches a fresh loop.
        idle = true;
    }

}
