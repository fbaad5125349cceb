/*
 * Copies the system UI visibility flags of one window's decor view onto another's; returns false
 * with no change when the activity or either window is null.
 */
package uihelper;

import android.app.Activity;
import android.view.Window;

public final class WindowUtils {

    public static boolean copyUiVisibility(Activity activity, Window dst) {
        if (activity == null) {
            return false;
        }

        return copyUiVisibilityFrom(activity.getWindow(), dst);
    }

    public static boolean copyUiVisibilityFrom(Window src, Window dst) {
        if (src == null || dst == null) {
            return false;
        }

        final int visibility = src.getDecorView().getSystemUiVisibility();
        dst.getDecorView().setSystemUiVisibility(visibility);

        return true;
    }

}
