// Stand-in for Toaster (com.hjq.toast), not served by any registry: called members only.
package com.hjq.toast.config;

import android.content.Context;
import android.view.View;

/** Builds the view a toast shows. */
public interface IToastStyle<V extends View> {
    V createView(Context context);
}
