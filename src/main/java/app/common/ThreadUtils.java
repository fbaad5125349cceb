/*
 * Sleeps for the given milliseconds, skips zero or negative values, and restores the interrupt
 * flag if woken early.
 */
package app.common;

public class ThreadUtils {
	public static void sleep(long millis) {

		if (millis > 0)

			try {
				Thread.sleep(millis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
	}
}
