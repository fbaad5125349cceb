// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** A list beside its anchor; picking a row reports (position, text) and closes it. */
public class AttachListPopupView extends AttachPopupView {
    private final int bindLayoutId, bindItemLayoutId;
    private RecyclerView recyclerView;
    private String[] data;
    private int[] iconIds;
    private OnSelectListener selectListener;

    public AttachListPopupView(Context context, int bindLayoutId, int bindItemLayoutId) {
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
            recyclerView = v instanceof RecyclerView ? (RecyclerView) v : Views.byName(v, "recyclerView");
            return v;
        }
        recyclerView = new RecyclerView(getContext());
        recyclerView.setBackground(Views.box(getContext()).getBackground());
        return recyclerView;
    }

    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        this.data = data;
        this.iconIds = iconIds;
        return this;
    }

    public AttachListPopupView setOnSelectListener(OnSelectListener listener) { selectListener = listener; return this; }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (recyclerView == null) return;
        if (recyclerView.getLayoutManager() == null) recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new TextListAdapter(data, iconIds, bindItemLayoutId, -1, selectListener, () -> {
            if (Boolean.TRUE.equals(popupInfo.autoDismiss)) dismiss();
        }));
    }
}
