/*
 * Shows the feedback types of one category as tappable labels. A tap flips the tapped
 * FeedbackType's selected flag in place. It then rebinds that row through updateType, so the
 * background switches between the selected and normal drawables, and reports the type to the
 * CategoryListener. Because setTypes copies only references, the flag change is also seen by the
 * FeedbackCategory that supplied the list.
 */
package com.beltetix.cpp.me.feedback;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OneFeedbackTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<FeedbackCategory.FeedbackType> types = new ArrayList<>();
    public FeedbackCategoryPageAdapter.CategoryListener listener;

    public class TypeViewHolder extends RecyclerView.ViewHolder{

        public final TextView textView;
        public FeedbackCategory.FeedbackType type;

        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(ViewIds.tv_feedback_type);
            // Without a listener a tap does nothing, so selection only changes once setListener
            // has been called.
            textView.setOnClickListener(v -> {
                if (type != null && listener != null) {
                    type.setSelected(!type.isSelected());
                    // getAdapterPosition is -1 when the holder has no position, and updateType
                    // then ignores the call even though the flag has already flipped.
                    updateType(getAdapterPosition(), type);
                    listener.onCategoryClick(type);
                }
            });
        }

        public void bind(int position) {
            type = types.get(position);
            textView.setText(type.getName());
            updateBackground();
        }

        public void updateBackground(){
            textView.setBackgroundResource(type.isSelected() ? DrawableIds.bg_feedback_select_pre : DrawableIds.bg_feedback_type_nor);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_feedback_type, parent, false);
        return new TypeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TypeViewHolder) holder).bind(position);
    }

    public void setListener(@Nullable FeedbackCategoryPageAdapter.CategoryListener listener) {
        this.listener = listener;
    }

    public void setTypes(@Nullable List<FeedbackCategory.FeedbackType> types) {
        this.types.clear();
        if (types != null) {
            this.types.addAll(types);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public void updateType(int position, @Nullable FeedbackCategory.FeedbackType type){
        // A null type or a position outside the list is ignored.
        if (type == null || position < 0 || position >= types.size()) {return;}
        if (types.size() > 0) {
            // The same object is put back, so what counts is the notifyItemChanged that follows,
            // which rebinds the row and runs updateBackground.
            types.set(position, type);
            notifyItemChanged(position);
        }
    }
}
