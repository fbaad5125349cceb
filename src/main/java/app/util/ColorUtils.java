/*
 * Packs float color components into ARGB ints and blends two ARGB colors channel by channel; both
 * methods are stateless and reached through the shared instance.
 */
package app.util;

import android.graphics.Color;

public final class ColorUtils {
    public static final ColorUtils instance = new ColorUtils();
    /**
     * Each component is expected in 0..1 and is scaled to 0..255, then rounded half up: 0.5 gives
     * 128 and 1.0 gives 255.
     */
    public final int toArgb(float a, float r, float g, float b) {
        return (((int)((a * 255.0f) + 0.5f) << 24) | ((int)((r * 255.0f) + 0.5f) << 16)) | ((int)((g * 255.0f) + 0.5f) << 8) | (int)((b * 255.0f) + 0.5f);
    }
    /**
     * Each channel is interpolated linearly and truncated, so red going from 0 to 255 at ratio 0.5
     * gives 127.
     */
    public final int blendColor(float ratio, int startColor, int endColor) {
        int startAlpha = Color.alpha(startColor);
        int startRed = Color.red(startColor);
        int startGreen = Color.green(startColor);
        int startBlue = Color.blue(startColor);
        return Color.argb((int) (startAlpha + (Color.alpha(endColor) - startAlpha) * ratio),
                (int) (startRed + (Color.red(endColor) - startRed) * ratio),
                (int) (startGreen + (Color.green(endColor) - startGreen) * ratio),
                (int) (startBlue + ratio * (Color.blue(endColor) - startBlue)));
    }
}
