/*
 * Callbacks for an operation's start, its progress updates and its stop.
 */
package camera2;

public interface StatusListener {

    public void onStart();

    public void onProgress(int progress);

    public void onStop();
}
