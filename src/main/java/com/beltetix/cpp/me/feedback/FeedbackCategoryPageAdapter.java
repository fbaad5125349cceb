/*
 * Shows feedback categories as full-size items, one per category, each holding an inner
 * RecyclerView of that category's types laid out in wrapping rows. setCategories copies the given
 * categories and refreshes everything. Each bind builds a fresh flexbox layout manager and a fresh
 * OneFeedbackTypeAdapter for the item and hands it the current listener, so type taps reach the
 * CategoryListener. The listener is read only at bind time, so setListener must come before items
 * are bound for taps to be reported.
 */
package com.beltetix.cpp.me.feedback;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

public class FeedbackCategoryPageAdapter extends RecyclerView.Adapter<FeedbackCategoryPageAdapter.TypeHolder> {

    public interface CategoryListener{
        void onCategoryClick(FeedbackCategory.FeedbackType type);
    }

    public static class TypeHolder extends RecyclerView.ViewHolder{

        public RecyclerView recyclerView;

        public TypeHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(ViewIds.rv_contain);
        }
    }

    /**
     * Owned copy of the list, but the FeedbackCategory objects in it are the caller's, so
     * selection changes on their types show in the caller's objects too.
     */
    public final List<FeedbackCategory> categories = new ArrayList<>();
    public CategoryListener listener;

    @Override
    public void onBindViewHolder(@NonNull TypeHolder holder, int position) {
        Context context = holder.itemView.getContext();
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.CENTER);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        holder.recyclerView.setLayoutManager(layoutManager);

        // A new type adapter on every bind loses no state, because selection lives in the
        // FeedbackType objects rather than in the adapter.
        OneFeedbackTypeAdapter typeAdapter = new OneFeedbackTypeAdapter();
        typeAdapter.setListener(listener);

        // With no item animator, the notifyItemChanged from a tapped type redraws that label
        // without a change animation.
        holder.recyclerView.setItemAnimator(null);
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setAdapter(typeAdapter);
        typeAdapter.setTypes(categories.get(position).getTypes());
    }

    @NonNull
    @Override
    public TypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.part_feedback_recycle_list, parent, false);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new TypeHolder(itemView);
    }

    public void setListener(@Nullable CategoryListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCategories(@Nullable List<FeedbackCategory> categories) {
        this.categories.clear();
        if (categories != null) {
            this.categories.addAll(categories);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {return categories.size();}
}
