/*
 * Holds one pending log entry for VLog. The time and thread name are captured in the constructor,
 * on the caller's thread, because VLog formats the entry later on its own worker thread.
 */
package app.common;

public class LogRecord {
    public String tag;
    public String message;
    public Throwable throwable;
    public String threadName;
    public int level;
    public long timestamp;

    public LogRecord(int level, String tag, String message, Throwable throwable) {
        super();
        this.timestamp = System.currentTimeMillis();
        this.threadName = Thread.currentThread().getName();
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.throwable = throwable;
    }
}
