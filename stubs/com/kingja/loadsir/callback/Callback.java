// Stand-in for LoadSir (com.kingja.loadsir), not served by any registry: called members only.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One state of a page (loading, empty, error ...): its view comes from onCreateView() (a layout id)
 * or onBuildView(); a tap on it reloads unless onReloadEvent handles it.
 */
public abstract class Callback implements Serializable {
    private transient View rootView;
    private boolean successViewVisible;

    public Callback() {}

    protected abstract int onCreateView();

    protected View onBuildView(Context context) { return null; }

    /** @return true when the tap is handled here (no reload). */
    protected boolean onReloadEvent(Context context, View view) { return false; }

    protected void onViewCreate(Context context, View view) {}

    public void onAttach(Context context, View view) {}

    public void onDetach() {}

    public boolean getSuccessVisible() { return successViewVisible; }

    public void setSuccessVisible(boolean visible) { successViewVisible = visible; }

    public View getRootView() { return rootView; }

    /** This callback's view for a page, built on first use; taps go to the reload listener. */
    public View obtainRootView(Context context, OnReloadListener onReloadListener) {
        if (rootView != null) return rootView;
        View v = onBuildView(context);
        rootView = v != null ? v : LayoutInflater.from(context).inflate(onCreateView(), null);
        View root = rootView;
        root.setOnClickListener(view -> {
            if (!onReloadEvent(context, root) && onReloadListener != null) onReloadListener.onReload(view);
        });
        onViewCreate(context, root);
        return root;
    }

    /** A fresh copy for one page (so each page has its own view), or this one if it cannot be copied. */
    public Callback copy() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { out.writeObject(this); }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (Callback) in.readObject();
            }
        } catch (Exception e) {
            return this;
        }
    }

    public interface OnReloadListener extends Serializable {
        void onReload(View v);
    }
}
