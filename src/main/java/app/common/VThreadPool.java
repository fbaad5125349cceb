/*
 * Process-wide singleton wrapping a ThreadPoolExecutor for VRunnable tasks. beforeExecute and
 * afterExecute keep runningTasks current so that, when a task is rejected, RejectHandler can list
 * the names of everything running in the exception message. submit recovers from the first two
 * rejections by replacing the executor and handing the new one to VLog; from the third on it
 * rethrows.
 */
package app.common;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VThreadPool {

	public static VThreadPool instance;

	public ThreadPoolExecutor executor;

	public HashSet<Runnable> runningTasks = new HashSet<Runnable>();

	/**
	 * Core 15, maximum 45, queue of 1: tasks 1-15 get core threads, task 16 waits in the queue,
	 * tasks 17-46 add threads up to 45, and a 47th arriving while all are busy is rejected.
	 */
	public static int corePoolSize = 15;

	public static int maxPoolSize = 45;

	public static int queueCapacity = 1;

	public static String TAG = "VThreadPool";

	/**
	 * Counts rejections since the instance was created; nothing shown resets it.
	 */
	public static int errorCount;

	public VThreadPool() {
		createExecutor();
	}

	public static VThreadPool getInstance() {
		if (instance == null) {

			synchronized (VThreadPool.class) {

				if (instance == null) {
					instance = new VThreadPool();
					errorCount = 0;

				}

			}
		}

		return instance;
	}

	public static int getErrorCount() {

		return errorCount;

	}

	public static HashSet getRunningTasks(VThreadPool pool) {

		return pool.runningTasks;
	}

	/**
	 * Static synchronized, so recovery and ordinary submissions never interleave across threads.
	 */
	public static synchronized void submit(VRunnable runnable) {
		try {
			getInstance().executor.submit(runnable);
		} catch (RejectedExecutionException e) {

			errorCount++;

			VLog.info(TAG, "errorTime:" + errorCount);

			if (errorCount <= 2) {
				final ThreadPoolExecutor oldExecutor = getInstance().executor;
				// shutdown lets the old pool finish its running and queued tasks while refusing
				// new ones.
				oldExecutor.shutdown();

				// 创建新线程池
				getInstance().createExecutor();

				// Without this, the log worker would find its executor shut down and fall back to
				// its own threads.
				VLog.setExecutor(getInstance().getExecutor());

				getInstance().executor.submit(runnable);

				// 清理无用线程池
				getInstance().executor.submit(new VRunnable("Stop oldthreadPool") {

					@Override
					public void execute() {
						try {
							// Occupies one thread of the new pool for up to 10 minutes while the
							// old pool drains.
							oldExecutor.awaitTermination(10L, TimeUnit.MINUTES);
						} catch (Exception e1) {

							VLog.error(TAG, e1);
						}

					}
				});
			} else {
				throw e;
			}
		}

	}

	public final void createExecutor() {
		executor = new ThreadPoolExecutor(

				corePoolSize,

				maxPoolSize,

				1L,

				TimeUnit.SECONDS,

				new ArrayBlockingQueue<Runnable>(queueCapacity)) {

			@Override
			public void beforeExecute(Thread t, Runnable r) {
				// executor.submit wraps each VRunnable in a FutureTask, so the set holds those
				// wrappers, not the VRunnables.
				synchronized (getRunningTasks(VThreadPool.this)) {
					getRunningTasks(VThreadPool.this).add(r);
				}
				super.beforeExecute(t, r);
			}

			@Override
			public void afterExecute(Runnable r, Throwable t) {
				synchronized (getRunningTasks(VThreadPool.this)) {
					getRunningTasks(VThreadPool.this).remove(r);
				}
				super.afterExecute(r, t);
			}
		};

		executor.setRejectedExecutionHandler(new RejectHandler());
	}

	@Deprecated
	public ThreadPoolExecutor getExecutor() {
		return executor;
	}

	public static String getTaskName(Runnable task) {
		try {
			if (task == null) {
				return "*unknown*_futureTask_null";
			}

			// Reads private fields by name, the FutureTask's callable and then the adapter's task,
			// to reach the VRunnable; a missing field or denied access yields the exception
			// marker.
			Field callable = task.getClass().getDeclaredField("callable");
			callable.setAccessible(true);
			Object runnableAdapter = callable.get(task);
			if (runnableAdapter == null) {
				return "*unknown*_runnableAdapter_null";
			}

			Field vRunnable = runnableAdapter.getClass().getDeclaredField("task");
			vRunnable.setAccessible(true);
			Object runnable = vRunnable.get(runnableAdapter);
			if (runnable == null) {
				return "*unknown*_vRunnable_null";
			}
			if (runnable instanceof VRunnable) {
				return ((VRunnable) runnable).getName();
			} else {
				return "*unknown*_vRunnable_notFound";
			}

		} catch (Exception e) {
			return "*unknown*_getname_exception";
		}

	}

	public class RejectHandler implements RejectedExecutionHandler {

		@Override
		public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
			// Failures while listing are ignored so the rejection is still thrown.
			StringBuilder builder = new StringBuilder("\n");
			try {
				synchronized (getRunningTasks(VThreadPool.this)) {
					for (Runnable r : (HashSet<Runnable>) getRunningTasks(VThreadPool.this)) {
						builder.append(getTaskName(r));
						builder.append("\n");
					}
				}
			} catch (Exception e) {

			}

			// Thrown from inside the executor's submit, which is where VThreadPool.submit catches
			// it.
			throw new RejectedExecutionException(
					builder + "Task " + task.toString() + " rejected from " + executor.toString()

					+ ",errorTime:" + VThreadPool.getErrorCount());
		}

	}

}
