// Stand-in for LoadSir (com.kingja.loadsir), not served by any registry: called members only.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.kingja.loadsir.callback.Callback;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers a view (or an activity's content) for page states: the view is swapped for a
 * LoadLayout holding it and the callbacks' views.
 */
public class LoadSir {
    private static volatile LoadSir defaultLoadSir;
    private final Builder builder;

    private LoadSir(Builder builder) { this.builder = builder; }

    public static LoadSir getDefault() {
        if (defaultLoadSir == null) {
            synchronized (LoadSir.class) {
                if (defaultLoadSir == null) defaultLoadSir = new LoadSir(new Builder());
            }
        }
        return defaultLoadSir;
    }

    public static Builder beginBuilder() { return new Builder(); }

    public LoadService register(Object target) { return register(target, null); }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        View content = target instanceof Activity
                ? ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0) : (View) target;
        LoadLayout layout = new LoadLayout(content.getContext(), onReloadListener);
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(layout, index, lp);
        }
        layout.setSuccessView(content);
        for (Callback c : builder.callbacks) layout.addCallback(c);
        LoadService service = new LoadService(layout);
        // Shows the default callback at once when register runs on the main thread; LoadSir itself
        // posts this step through a Handler, so there it appears only on a later pass of the main
        // loop.
        if (builder.defaultCallback != null) service.showCallback(builder.defaultCallback);
        return service;
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            defaultCallback = callback;
            return this;
        }

        /** Makes these settings LoadSir.getDefault(). */
        public void commit() { defaultLoadSir = new LoadSir(this); }

        public LoadSir build() { return new LoadSir(this); }
    }
}
