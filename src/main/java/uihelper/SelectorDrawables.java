/*
 * Builds rounded-rectangle backgrounds whose color follows a view's pressed and enabled state.
 * createSelector makes two GradientDrawables with the same radius, and createStateList orders them
 * so that pressed-and-enabled wins over plain enabled. A gray fallback covers every other state.
 */
package uihelper;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public final class SelectorDrawables {

    /**
     * 点击按钮有短暂的变化效果
     */
    public static StateListDrawable createPressedSelector(int radius, int color) {
        // The pressed color comes from CacheBitmap.getPressedColor; the normal state keeps the
        // given color.
        return createSelector(radius, CacheBitmap.getPressedColor(color), color);
    }

    public static StateListDrawable createSelector(int radius, int activeColor, int defColor) {
        GradientDrawable active = createRoundRect(radius, activeColor);
        GradientDrawable normal = createRoundRect(radius, defColor);

        return createStateList(active, normal);
    }

    public static GradientDrawable createRoundRect(int radius, int color) {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(color);
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return gradientDrawable;
    }

    public static StateListDrawable createStateList(Drawable active, Drawable normal) {
        final StateListDrawable drawable = new StateListDrawable();

        // StateListDrawable picks the first entry whose states all match, so this pressed entry
        // must come before the enabled-only one.
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, active);
        drawable.addState(new int[]{android.R.attr.state_enabled}, normal);
        /** this is when button is disabled */
        GradientDrawable disableDrawable = SelectorDrawables.createRoundRect(10, Color.GRAY);
        // The empty state set matches anything, so it applies only when the view is not enabled;
        // its radius is always 10, not the caller's radius.
        drawable.addState(new int[]{}, disableDrawable);


        return drawable;
    }

    public static void setBackgroundDrawable(final View view, final Drawable drawable) {
        view.setBackground(drawable);
    }

}
