// Stand-in for XPopup (com.lxj.xpopup), not served by any registry: called members only.
package com.lxj.xpopup.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/** Rows of the list popups: tv_text/iv_image of the item layout, or a TextView built in code. */
final class TextListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String[] data;
    private final int[] iconIds;
    private final int itemLayoutId, checkedPosition;
    private final OnSelectListener listener;
    private final Runnable afterSelect;

    TextListAdapter(String[] data, int[] iconIds, int itemLayoutId, int checkedPosition,
                    OnSelectListener listener, Runnable afterSelect) {
        this.data = data == null ? new String[0] : data;
        this.iconIds = iconIds;
        this.itemLayoutId = itemLayoutId;
        this.checkedPosition = checkedPosition;
        this.listener = listener;
        this.afterSelect = afterSelect;
    }

    @Override
    public int getItemCount() { return data.length; }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = itemLayoutId != 0 ? LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false)
                : Views.text(parent.getContext(), 16, Views.CENTER);
        if (v.getLayoutParams() == null)
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(v) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        TextView text = v instanceof TextView ? (TextView) v : Views.byName(v, "tv_text");
        if (text != null) text.setText(data[position]);
        ImageView image = Views.byName(v, "iv_image");
        if (image != null) {
            boolean has = iconIds != null && position < iconIds.length;
            image.setVisibility(has ? View.VISIBLE : View.GONE);
            if (has) image.setImageResource(iconIds[position]);
        }
        v.setSelected(position == checkedPosition);
        v.setOnClickListener(x -> {
            int p = holder.getBindingAdapterPosition();
            if (p == RecyclerView.NO_POSITION) return;
            if (listener != null) listener.onSelect(p, data[p]);
            afterSelect.run();
        });
    }
}
