// Stand-in for LoadSir (com.kingja.loadsir), not served by any registry: called members only.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stands where the registered view stood; shows either that view or one callback's view. */
public class LoadLayout extends FrameLayout {
    private final Map<Class<? extends Callback>, Callback> callbacks = new LinkedHashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    private View successView;
    private Class<? extends Callback> current;

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.onReloadListener = onReloadListener;
    }

    void setSuccessView(View view) {
        successView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        current = SuccessCallback.class;
    }

    void addCallback(Callback callback) { callbacks.put(callback.getClass(), callback.copy()); }

    private Callback callback(Class<? extends Callback> c) {
        Callback cb = callbacks.get(c);
        if (cb == null) throw new IllegalArgumentException(c.getSimpleName() + " is not added to LoadSir");
        return cb;
    }

    /** The callback's view on this page, built on first use. */
    View viewOf(Class<? extends Callback> c) { return callback(c).obtainRootView(getContext(), onReloadListener); }

    public Class<? extends Callback> getCurrentCallback() { return current; }

    /**
     * This stub switches views on whatever thread calls it, whereas LoadSir posts the switch to
     * the main thread when it is called from another thread.
     */
    void showCallback(Class<? extends Callback> c) {
        if (c == current) return;
        if (current != null && current != SuccessCallback.class) {
            Callback old = callbacks.get(current);
            removeView(old.getRootView());
            old.onDetach();
        }
        current = c;
        if (c == SuccessCallback.class) {
            successView.setVisibility(VISIBLE);
            return;
        }
        Callback cb = callback(c);
        View v = viewOf(c);
        if (v.getParent() == null) addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        successView.setVisibility(cb.getSuccessVisible() ? VISIBLE : INVISIBLE);
        cb.onAttach(getContext(), v);
    }
}
