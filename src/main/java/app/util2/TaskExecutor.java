/*
 * Runs AsyncTasks on the shared AsyncTask thread pool, and can wrap a background supplier and a
 * result consumer into a single task.
 */
package app.util2;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 通用异步任务执行器。
 */

public class TaskExecutor {

    public interface Supplier<T> {
        T invoke();
    }

    public interface Consumer<T> {
        void invoke(T value);
    }

    /**
     * Public and mutable, so reassigning it changes where later execute calls run.
     */
    public static Executor executor;

    static {
        executor = AsyncTask.THREAD_POOL_EXECUTOR;
        if (executor instanceof ThreadPoolExecutor) {
            // 线程队列已满时丢弃旧任务
            ((ThreadPoolExecutor) executor).setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
        }
    }

    public static void execute(AsyncTask task) {
        task.executeOnExecutor(executor);
    }

    /**
     * The supplier runs on a pool thread, and onPostExecute hands its result, even null, to the
     * consumer.
     */
    public static <T> void executeWithCallback(final Supplier<T> supplier, final Consumer<T> consumer) {
        execute(new AsyncTask<Object, Void, T>() {
            @Override
            public T doInBackground(Object[] params) {
                return supplier.invoke();
            }

            @Override
            public void onPostExecute(T t) {
                consumer.invoke(t);
            }
        });
    }

}
