/*
 * Reads the display metrics of a context and converts dp to whole pixels with its density.
 */
package util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Display metrics and dp conversion. */
public class DisplayUtils {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5, which becomes 28.
        return Math.round(dp * getDisplayMetrics(context).density);
    }
}
