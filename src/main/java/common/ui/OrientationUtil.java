/*
 * Flips an activity's requested orientation: an activity that is landscape is asked for portrait,
 * and any other for landscape; a null activity is ignored.
 */
package common.ui;

import app.protocol.IntentUtilsKt;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public final class OrientationUtil {

    /**
     * 根据当前的横竖屏状态设置屏幕方向
     */
    public static final void toggleOrientation(Activity activity) {
        if (activity != null)
            activity.setRequestedOrientation(IntentUtilsKt.isLandscape(activity) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
