// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * A titled list along the bottom; picking a row reports (position, text) and closes it. A bind
 * layout supplies tv_title, recyclerView and tv_cancel by those ids.
 */
public class BottomListPopupView extends BottomPopupView {
    private final int bindLayoutId, bindItemLayoutId;
    private TextView tvTitle, tvCancel;
    private RecyclerView recyclerView;
    private CharSequence title;
    private String[] data;
    private int[] iconIds;
    private int checkedPosition = -1;
    private OnSelectListener selectListener;

    public BottomListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        this.bindItemLayoutId = bindItemLayoutId;
    }

    @Override
    protected int getImplLayoutId() { return bindLayoutId; }

    @Override
    protected View createImplView(ViewGroup parent) {
        View v = super.createImplView(parent);
        if (v != null) {
            tvTitle = Views.byName(v, "tv_title");
            tvCancel = Views.byName(v, "tv_cancel");
            recyclerView = Views.byName(v, "recyclerView");
            return v;
        }
        Context c = getContext();
        LinearLayout box = Views.box(c);
        box.addView(tvTitle = Views.text(c, 16, Views.CENTER));
        box.addView(recyclerView = new RecyclerView(c));
        box.addView(tvCancel = Views.text(c, 16, Views.CENTER));
        tvCancel.setText(android.R.string.cancel);
        return box;
    }

    public BottomListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    /**
     * In this stub, the checked row is only marked with setSelected(true) in TextListAdapter.
     * XPopup's bottom list also shows a check mark on that row.
     */
    public BottomListPopupView setCheckedPosition(int position) { checkedPosition = position; return this; }

    public BottomListPopupView setOnSelectListener(OnSelectListener listener) { selectListener = listener; return this; }

    @Override
    protected void onCreate() {
        super.onCreate();
        Views.setText(tvTitle, title);
        if (tvCancel != null) tvCancel.setOnClickListener(v -> dismiss());
        if (recyclerView == null) return;
        if (recyclerView.getLayoutManager() == null) recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new TextListAdapter(data, iconIds, bindItemLayoutId, checkedPosition, selectListener, () -> {
            if (Boolean.TRUE.equals(popupInfo.autoDismiss)) dismiss();
        }));
    }
}
