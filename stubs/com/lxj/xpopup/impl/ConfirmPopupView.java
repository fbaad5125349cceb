// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Title, content, cancel and confirm. With a bind layout its views are the ones with the ids
 * tv_title, tv_content, tv_cancel and tv_confirm; without one they are built in code.
 */
public class ConfirmPopupView extends CenterPopupView {
    private final int bindLayoutId;
    private TextView tvTitle, tvContent, tvCancel, tvConfirm;
    private CharSequence title, content, cancelText, confirmText;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    public boolean isHideCancel;

    public ConfirmPopupView(Context context, int bindLayoutId) {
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
            tvContent = Views.byName(v, "tv_content");
            tvCancel = Views.byName(v, "tv_cancel");
            tvConfirm = Views.byName(v, "tv_confirm");
            return v;
        }
        Context c = getContext();
        LinearLayout box = Views.box(c);
        box.addView(tvTitle = Views.text(c, 18, Views.CENTER));
        box.addView(tvContent = Views.text(c, 15, Views.CENTER));
        LinearLayout buttons = new LinearLayout(c);
        buttons.addView(tvCancel = Views.text(c, 16, Views.CENTER), Views.weight());
        buttons.addView(tvConfirm = Views.text(c, 16, Views.CENTER), Views.weight());
        tvCancel.setText(android.R.string.cancel);
        tvConfirm.setText(android.R.string.ok);
        box.addView(buttons);
        return box;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * In this stub, the hint argument is dropped. XPopup's ConfirmPopupView keeps it for the input
     * field of its input-confirm variant.
     */
    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) { this.cancelText = cancelText; return this; }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) { this.confirmText = confirmText; return this; }

    public TextView getTitleTextView() { getPopupImplView(); return tvTitle; }

    public TextView getContentTextView() { getPopupImplView(); return tvContent; }

    public TextView getCancelTextView() { getPopupImplView(); return tvCancel; }

    public TextView getConfirmTextView() { getPopupImplView(); return tvConfirm; }

    @Override
    protected void onCreate() {
        super.onCreate();
        Views.setText(tvTitle, title);
        Views.setText(tvContent, content);
        if (tvCancel != null) {
            if (cancelText != null && cancelText.length() > 0) tvCancel.setText(cancelText);
            tvCancel.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
            tvCancel.setOnClickListener(v -> {
                if (cancelListener != null) cancelListener.onCancel();
                dismiss();
            });
        }
        if (tvConfirm != null) {
            if (confirmText != null && confirmText.length() > 0) tvConfirm.setText(confirmText);
            tvConfirm.setOnClickListener(v -> {
                if (confirmListener != null) confirmListener.onConfirm();
                if (Boolean.TRUE.equals(popupInfo.autoDismiss)) dismiss();
            });
        }
    }
}
