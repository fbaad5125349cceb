// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Helpers of the built-in popups: views found by their XPopup id names, views built in code. */
final class Views {
    private Views() {}

    @SuppressWarnings("unchecked")
    static <T extends View> T byName(View root, String name) {
        if (root == null) return null;
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        return id == 0 ? null : (T) root.findViewById(id);
    }

    static TextView text(Context c, float sp, int gravity) {
        TextView t = new TextView(c);
        t.setTextSize(sp);
        t.setTextColor(Color.BLACK);
        t.setGravity(gravity);
        int p = dp(c, 12);
        t.setPadding(p, p, p, p);
        return t;
    }

    static LinearLayout box(Context c) {
        LinearLayout l = new LinearLayout(c);
        l.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(c, 12));
        l.setBackground(bg);
        return l;
    }

    static void setText(TextView t, CharSequence s) {
        if (t == null) return;
        t.setText(s);
        t.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

    static int dp(Context c, int dp) {
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    static LinearLayout.LayoutParams weight() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
    }

    static final int CENTER = Gravity.CENTER;
}
