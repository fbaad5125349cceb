/*
 * Adapter for like-and-follow rows: each row is built from a view binding and left empty, because
 * convert binds no fields.
 */
package com.beltetix.cpp.me.push.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.beltetix.common.database.entities.Message;
import com.beltetix.cpp.databinding.ItemLikeAndFollowBinding;

public final class LikeAndFollowAdapter extends BaseQuickAdapter<Message, LikeAndFollowAdapter.LikeAndFollowHolder> {
    public LikeAndFollowAdapter() {
        // The layout id 0 is never inflated, because onCreateDefViewHolder is overridden and
        // builds every row from the binding instead.
        super(0);
    }

    @Override
    public void convert(LikeAndFollowHolder holder, Message item) {
        // Nothing is bound per item.
    }

    @Override
    public LikeAndFollowHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        ItemLikeAndFollowBinding itemLikeAndFollowBinding = ItemLikeAndFollowBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        return new LikeAndFollowHolder(itemLikeAndFollowBinding);
    }

    public static final class LikeAndFollowHolder extends BaseViewHolder {
        public LikeAndFollowHolder(ItemLikeAndFollowBinding binding) {
            // Only the binding's root is kept, so the holder gives no typed access to child views.
            super(binding.getRoot());
        }
    }
}
