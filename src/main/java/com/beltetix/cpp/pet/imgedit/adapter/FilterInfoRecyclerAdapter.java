/*
 * Shows filter choices in a RecyclerView as either image-filter rows or crop rows; the constructor
 * fixes which kind for the adapter's lifetime through filterViewCategory. Selection lives in a
 * SparseBooleanArray keyed by adapter position. selectItem moves the single true flag and redraws
 * the rows involved, and onBindViewHolder reads the flag to pick the text colour, plus the icon
 * for crop rows. A tap travels from BaseFilterViewHolder to the registered OnItemClickListener
 * with the row position. The adapter never selects on its own, so the listener has to call
 * selectItem.
 */
package com.beltetix.cpp.pet.imgedit.adapter;

import app.res.LayoutIds;
import app.res.ViewIds;

import app.drawable.ColorRes;

import imagefilter.CropFilterInfo;
import imagefilter.FilterInfo;
import imagefilter.ImageFilterInfo;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FilterInfoRecyclerAdapter extends RecyclerView.Adapter<FilterInfoRecyclerAdapter.BaseFilterViewHolder> {
    public int itemType;
    /**
     * The items are copied into this list at construction, so later changes to the caller's list
     * do not reach the adapter.
     */
    public List<FilterInfo> items = new ArrayList<>();
    public Context context;
    public OnItemClickListener onItemClickListener;
    public SparseBooleanArray selectedMap;
    public int selectedPosition = 0;
    public DisplayMetrics displayMetrics;

    public FilterInfoRecyclerAdapter(Context context, List<FilterInfo> list, int filterViewCategory) {
        this.context = context;
        items.clear();
        // A null list leaves items empty, so getItemCount returns 0 and nothing is bound.
        if (list != null) {
            items.addAll(list);
        }
        itemType = filterViewCategory;
        // The display metrics are cached once for the dp-to-pixel conversion used when binding
        // crop rows.
        displayMetrics = context.getResources().getDisplayMetrics();
        selectedMap = new SparseBooleanArray();
    }

    public static OnItemClickListener getItemClickListener(FilterInfoRecyclerAdapter adapter) {
        return adapter.onItemClickListener;
    }

    public final FilterInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseFilterViewHolder baseHolder, int position) {
        if (selectedMap == null) {return;}
        if (baseHolder instanceof ImageFilterViewHolder) {
            // The cast assumes every item suits the holder type chosen by itemType. An item of a
            // different FilterInfo subclass would throw ClassCastException here.
            FilterInfo item = (ImageFilterInfo) getItem(position);
            ImageFilterViewHolder holder = (ImageFilterViewHolder) baseHolder;
            holder.description.setText(item.name);
            // SparseBooleanArray.get returns false for keys never put, so rows that were never
            // selected draw as unselected.
            if (selectedMap.get(position)) {
                holder.image.setBackgroundResource(item.drawableRes);
                holder.description.setTextColor(ContextCompat.getColor(context, ColorRes.common_white_color));
            } else {
                // Image rows use the same background in both states; only the text colour shows
                // the selection.
                holder.image.setBackgroundResource(item.drawableRes);
                holder.description.setTextColor(ContextCompat.getColor(context, ColorRes.common_text_hint_color));
            }
        } else if (baseHolder instanceof CropFilterViewHolder) {
            CropFilterInfo item = (CropFilterInfo) getItem(position);
            CropFilterViewHolder holder = (CropFilterViewHolder) baseHolder;
            holder.description.setText(item.name);
            if (selectedMap.get(position)) {
                holder.image.setBackgroundResource(item.selectedDrawableRes);
                holder.description.setTextColor(ContextCompat.getColor(context, ColorRes.common_white_color));
            } else {
                holder.image.setBackgroundResource(item.drawableRes);
                holder.description.setTextColor(ContextCompat.getColor(context, ColorRes.common_text_hint_color));
            }
            ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
            // dp are converted to pixels with the screen density, and the int cast drops the
            // fraction. For example, a width of 25 at density 1.5 gives 37.5f, which becomes 37
            // px.
            float cWidthAdapter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, item.width, displayMetrics);
            float cHeightAdapter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, item.height, displayMetrics);
            lp.width = (int)cWidthAdapter;
            lp.height = (int)cHeightAdapter;
            holder.image.setLayoutParams(lp);
        }
    }

    @Override
    public FilterInfoRecyclerAdapter.BaseFilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        FilterInfoRecyclerAdapter.BaseFilterViewHolder viewHolder = null;
        // The viewType argument is ignored. Any itemType other than 4 or 8 returns a null holder,
        // which RecyclerView does not accept.
        if (itemType == 4) {
            View layout = LayoutInflater.from(context).inflate(LayoutIds.item_image_filter, viewGroup, false);
            viewHolder = new FilterInfoRecyclerAdapter.ImageFilterViewHolder(layout);
        } else if (itemType == 8) {
            View layout = LayoutInflater.from(context).inflate(LayoutIds.item_image_filter_crop, viewGroup, false);
            viewHolder = new FilterInfoRecyclerAdapter.CropFilterViewHolder(layout);
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ImageFilterViewHolder extends FilterInfoRecyclerAdapter.BaseFilterViewHolder {
        public ImageView image;
        public TextView description;

        public ImageFilterViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ViewIds.iv_image_filter_item);
            description = itemView.findViewById(ViewIds.tv_image_filter_des);
        }
    }

    public class CropFilterViewHolder extends FilterInfoRecyclerAdapter.BaseFilterViewHolder {
        public ImageView image;
        public TextView description;

        public CropFilterViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ViewIds.iv_image_filter_crop_item);
            description = itemView.findViewById(ViewIds.tv_image_filter_crop_des);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public abstract class BaseFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BaseFilterViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the row's data
            // changed before the next layout. That value reaches the listener as is.
            if (getItemClickListener(FilterInfoRecyclerAdapter.this) != null) {
                getItemClickListener(FilterInfoRecyclerAdapter.this).onItemClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * The old position is cleared before the new one is set, so selecting the position that is
     * already selected keeps it selected. selectedPosition starts at 0, so the first call also
     * clears and redraws row 0.
     */
    public void selectItem(int position) {
        if (selectedMap == null) {return;}
        selectedMap.put(selectedPosition, false);
        selectedMap.put(position, true);
        // Trace: when row 2 is selected and selectItem(5) runs, the map becomes {2: false, 5:
        // true}, rows 5 and 2 are rebound, and selectedPosition becomes 5.
        notifyItemChanged(position);
        notifyItemChanged(selectedPosition);
        // selectedPosition must be updated after both notifications, because the second
        // notification still needs the old value to redraw the row being deselected.
        selectedPosition = position;

    }
}
