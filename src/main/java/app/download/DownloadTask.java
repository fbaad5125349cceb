/*
 * Describes one HTTP download, pairing its connection with a process-unique id and byte counters.
 * It also tracks live tasks in a shared static set, which register and unregister update while
 * holding that set's lock.
 */
package app.download;

import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadTask {

    /**
     * Ids start at 1 and are handed out atomically, so tasks built on different threads get
     * distinct values.
     */
    public final static AtomicInteger nextId = new AtomicInteger(1);
    /**
     * register and unregister guard this set with its own monitor, so other code that touches it
     * should lock it too.
     */
    public final static HashSet<DownloadTask> activeTasks = new HashSet<>();

    public final String url;
    public long downloadedBytes;
    public long totalBytes;
    public final long startTime;
    public final HttpURLConnection connection;

    public final int id;

    public DownloadTask(String url, HttpURLConnection connection) {
        this.url = url;
        this.connection = connection;
        this.id = nextId.getAndIncrement();
        this.startTime = System.currentTimeMillis();
    }

    public DownloadTask unregister() {
        synchronized (activeTasks) {
            activeTasks.remove(this);
            return this;
        }
    }

    /**
     * Returns this so that creation and registration can be chained, as openConnection does.
     */
    public DownloadTask register() {
        synchronized (activeTasks) {
            activeTasks.add(this);
            return this;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        DownloadTask other = (DownloadTask) o;
        // Equality and hash rest on id alone, so two tasks for the same url stay distinct in
        // activeTasks.
        if (id != other.id) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }
}
