package app.video.controller;

import android.view.View;

/** A layer of a video window; layers are kept in ascending priority order. */
public interface ChildWindow {

    View getView();

    default int getPriority() {
        return 0;
    }

    default void onVisibilityChanged(boolean visible) {
    }

    default void onWindowStatusChanged(WindowStatus windowStatus) {
    }
}
