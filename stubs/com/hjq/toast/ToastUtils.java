// Stand-in for Toaster (com.hjq.toast), not served by any registry: called members only.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;
import com.hjq.toast.style.BlackToastStyle;

/**
 * App-wide toasts drawn with one style, shown on the main thread: a long text stays up longer.
 * Before init nothing is shown (with debug mode on, that is an error).
 */
public final class ToastUtils {
    private static Application application;
    private static IToastStyle<?> style = new BlackToastStyle();
    private static boolean debugMode;
    private static int gravity = Gravity.CENTER;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast current;

    private ToastUtils() {}

    public static void init(Application app) {
        application = app;
    }

    public static void init(Application app, IToastStyle<?> toastStyle) {
        application = app;
        if (toastStyle != null) style = toastStyle;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setGravity(int toastGravity) {
        gravity = toastGravity;
    }

    public static void show(CharSequence text) {
        delayedShow(text, 0);
    }

    public static void show(int id) {
        delayedShow(id, 0);
    }

    public static void delayedShow(int id, long delayMillis) {
        if (checkInit()) delayedShow(application.getString(id), delayMillis);
    }

    public static void delayedShow(CharSequence text, long delayMillis) {
        if (!checkInit() || text == null || text.length() == 0) return;
        int shownGravity = gravity;
        MAIN.postDelayed(() -> {
            View view = style.createView(application);
            // In this stub, a style view with no TextView of id android.R.id.message is still
            // shown, just without the text; Toaster rejects such a view with an
            // IllegalArgumentException.
            TextView message = view.findViewById(android.R.id.message);
            if (message != null) message.setText(text);
            Toast toast = new Toast(application);
            toast.setView(view);
            toast.setGravity(shownGravity, 0, 0);
            toast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
            current = toast;
        }, delayMillis);
    }

    /** Takes down the toast shown last. */
    public static void cancel() {
        MAIN.post(() -> {
            if (current != null) current.cancel();
            current = null;
        });
    }

    private static boolean checkInit() {
        if (application == null && debugMode) {
            throw new IllegalStateException("ToastUtils.init(Application) was not called");
        }
        return application != null;
    }
}
