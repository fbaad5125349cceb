/*
 * Base task submitted to VThreadPool. run logs start and end around execute, routes any Exception
 * to the log and onError, then calls onFinish either way.
 */
package app.common;

import app.player.PlayerException;

public abstract class VRunnable implements Runnable {

	public String name;

	public VRunnable(String name) {
		this.name = name;
	}

	public String getName() {
		// Appending "" turns a null name into the text "null".
		return name + "";
	}

	public void onFinish() {

	}

	public void onError(Exception e) {

	}

	public void start() {
		VThreadPool.submit(this);

	}

	@Override
	public void run() {

		VLog.verbose(name, "runnable  is start.");

		try {
			execute();
		} catch (Exception e) {
			VLog.error(name, e);
			onError(e);
		}

		onFinish();

		VLog.verbose(name, "runnable  is end.");
	}

	public abstract void execute() throws PlayerException;
}
