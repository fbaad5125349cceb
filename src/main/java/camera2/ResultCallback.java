/*
 * Receives the result code, end time and message parsed from a key verification response.
 */
package camera2;

public interface ResultCallback {
    public void result(int code, long endTime, String msg);
}
