/*
 * Adapter for message rows that inflates each row through a view binding and binds no per-item
 * data, so every row shows its layout defaults.
 */
package com.beltetix.cpp.me.push.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.beltetix.common.database.entities.Message;
import com.beltetix.cpp.databinding.ItemMessageBinding;

public final class MessageAdapter extends BaseQuickAdapter<Message, MessageAdapter.MessageHolder> {
    public MessageAdapter() {
        // Zero stands in no layout here, since row creation is taken over by the overridden
        // onCreateDefViewHolder below.
        super(0);
    }

    @Override
    public void convert(MessageHolder holder, Message item) {
        // Nothing is bound per item.
    }

    @Override
    public MessageHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent, because the RecyclerView adds the view when it lays out the
        // row.
        ItemMessageBinding itemMessageBinding = ItemMessageBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        return new MessageHolder(itemMessageBinding);
    }

    public static final class MessageHolder extends BaseViewHolder {
        public MessageHolder(ItemMessageBinding binding) {
            super(binding.getRoot());
        }
    }
}
