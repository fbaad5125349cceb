/*
 * Process-wide singleton that fans player events out to registered Handlers. Each post sends every
 * handler its own Message, with what set and the Bundle in obj, handled on that handler's looper.
 * All handlers receive the same Bundle instance. The copy-on-write list lets handlers be added or
 * removed during a post.
 */
package app.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/** Player events: each post is sent to every registered handler as a Message (what, extras). */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final CopyOnWriteArrayList<Handler> handlers = new CopyOnWriteArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void addHandler(Handler handler) {
        // Null handlers and duplicates are ignored.
        if (handler != null) handlers.addIfAbsent(handler);
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    public void post(int what, Bundle extras) {
        for (Handler handler : handlers) {
            Message.obtain(handler, what, extras).sendToTarget();
        }
    }
}
