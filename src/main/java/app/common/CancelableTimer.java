/*
 * A Timer that records its cancellation in a public flag and purges cancelled tasks from its queue
 * when cancelled.
 */
package app.common;

import java.util.Timer;

public class CancelableTimer extends Timer {

	/**
	 *是否取消
	 */
	public boolean cancelled = false;

	public CancelableTimer(String name) {
		super(name);
	}

	/**
	 * 取消定时器并清理任务队列
	 */
	@Override
	public void cancel() {
		cancelled = true;
		super.cancel();
		super.purge();
	}

}
