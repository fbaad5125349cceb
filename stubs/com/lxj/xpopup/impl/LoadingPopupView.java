// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.lxj.xpopup.core.CenterPopupView;

/** A spinner with a title (tv_title in a bind layout); setTitle may be called while it shows. */
public class LoadingPopupView extends CenterPopupView {
    private final int bindLayoutId;
    private TextView tvTitle;
    private CharSequence title;

    public LoadingPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() { return bindLayoutId; }

    @Override
    protected View createImplView(ViewGroup parent) {
        View v = super.createImplView(parent);
        if (v != null) {
            tvTitle = Views.byName(v, "tv_title");
            return v;
        }
        Context c = getContext();
        LinearLayout box = Views.box(c);
        box.setGravity(Views.CENTER);
        int p = Views.dp(c, 16);
        box.setPadding(p, p, p, p);
        box.addView(new ProgressBar(c));
        box.addView(tvTitle = Views.text(c, 14, Views.CENTER));
        return box;
    }

    @Override
    protected int getMaxWidth() { return popupInfo.maxWidth; }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        getPopupImplView();
        Views.setText(tvTitle, title);
        return this;
    }
}
