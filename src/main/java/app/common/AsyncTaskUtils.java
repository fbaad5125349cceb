/*
 * Runs AsyncTasks on the shared AsyncTask thread pool, after switching that pool's rejection
 * policy so a saturated pool drops its oldest queued task and retries instead of throwing.
 */
package app.common;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public class AsyncTaskUtils {
	public static Executor executor;
	static {
		executor = AsyncTask.THREAD_POOL_EXECUTOR;

		if (executor instanceof ThreadPoolExecutor) {
			((ThreadPoolExecutor) executor).setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
		}
	}

	@SuppressLint("NewApi")
	public static void execute(@SuppressWarnings("rawtypes") AsyncTask task) {

		task.executeOnExecutor(executor);
	}
}
