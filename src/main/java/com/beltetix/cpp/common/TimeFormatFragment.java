/*
 * Shows two date-time patterns in a popup list, each previewed against one fixed timestamp, and
 * tracks which pattern the user picked. initView wires the back button and outside tap to dismiss
 * the popup given through setPopup, then fills the lazily built OptionAdapter. Tapping a row calls
 * selectItem, which clears every flag, sets the tapped one and redraws the list. getSelectedFormat
 * then returns the first selected pattern, or null when none is. A dismiss tap does nothing until
 * setPopup has been called.
 */
package com.beltetix.cpp.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.beltetix.common.base.ui.BaseFragment;
import com.beltetix.cpp.databinding.FragmentTimeFormatBinding;
import com.beltetix.cpp.databinding.ItemOptionBinding;
import com.beltetix.cpp.widget.popup.TimeFormatPopup;
import com.lxj.xpopup.core.BasePopupView;

import util.ViewUtils;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.collections.CollectionsKt;

import time.DateUtils;

import model.TimeOption;
import app.drawable.ColorRes;
import app.drawable.DrawableIds;
import app.res.StringIds;

public final class TimeFormatFragment extends BaseFragment<FragmentTimeFormatBinding> {

    /**
     * Built on the first call to getAdapter, so the same adapter instance serves both the
     * RecyclerView and getSelectedFormat.
     */
    public final Lazy adapter = LazyKt.lazy(TimeFormatFragment$AdapterFactory.INSTANCE);

    public TimeFormatPopup popup;

    public static final void onBackClick(TimeFormatFragment fragment, View view) {
        BasePopupView basePopupView = fragment.popup;
        if (basePopupView != null) {
            basePopupView.dismiss();
        }
    }

    public static final void onCloseClick(TimeFormatFragment fragment, View view) {
        BasePopupView basePopupView = fragment.popup;
        if (basePopupView != null) {
            basePopupView.dismiss();
        }
    }

    @Override
    public void initView() {
        Context context = getContext();
        // Without an attached context nothing is wired, which leaves the list empty and both
        // dismiss listeners unset.
        if (context != null) {
            ConstraintLayout constraintLayout = getBinding().clContainer;
            ViewUtils.applyInsets$default(constraintLayout, false, 1, (Object) null);
            // The title and back views are found by tag inside the included title layout; if a tag
            // is missing, that view's setup is skipped.
            View findViewWithTag = getBinding().includeTitle.getRoot().findViewWithTag("common_title");
            if (findViewWithTag != null) {
                TextView titleView = (TextView) findViewWithTag;
                titleView.setText(context.getString(StringIds.label_time_format));
            }
            ImageView backView = (ImageView) getBinding().includeTitle.getRoot().findViewWithTag("common_back");
            if (backView != null) {
                backView.setColorFilter(ContextCompat.getColor(context, ColorRes.common_black_color));
                backView.setOnClickListener(view -> TimeFormatFragment.onBackClick(this, view));
                backView.setVisibility(View.VISIBLE);
                backView.setImageResource(DrawableIds.ic_common_back);
            }
            getBinding().vOutside.setOnClickListener(view -> TimeFormatFragment.onCloseClick(this, view));
            getBinding().rvFormat.setLayoutManager(new LinearLayoutManager(context));
            getBinding().rvFormat.setAdapter(getAdapter());
            // The second option starts selected, so getSelectedFormat returns "yyyy-MM-dd HH:mm"
            // until the user taps another row.
            getAdapter().setList(CollectionsKt.listOf(new TimeOption("yyyy-MM-dd HH:mm:ss", false), new TimeOption("yyyy-MM-dd HH:mm", true)));
        }
    }

    public final OptionAdapter getAdapter() {
        return (OptionAdapter) this.adapter.getValue();
    }

    public final String getSelectedFormat() {
        return getAdapter().getSelectedFormat();
    }

    public final void setPopup(TimeFormatPopup popup) {
        this.popup = popup;
    }

    public static final class OptionAdapter extends BaseQuickAdapter<TimeOption, OptionAdapter.OptionViewHolder> {

        /**
         * Captured once, so every row previews its pattern against the same instant, and rebinding
         * a row keeps its text unchanged.
         */
        public final long createTime = System.currentTimeMillis();

        public OptionAdapter() {
            super(0, null, 2, null);
        }

        /**
         * The position is looked up from the item when it is tapped, not captured at bind time.
         */
        public static final void onItemClick(OptionAdapter adapter, TimeOption item, View view) {
            adapter.selectItem(adapter.getItemPosition(item));
        }

        @Override
        public void convert(OptionViewHolder holder, TimeOption item) {
            ItemOptionBinding binding = holder.getBinding();
            binding.tvOption.setText(DateUtils.formatTime$default(Long.valueOf(this.createTime), item.getFormat(), null, 4, null));
            binding.cbOption.setChecked(item.isSelected());
            binding.getRoot().setOnClickListener(view -> OptionAdapter.onItemClick(this, item, view));
        }

        public final String getSelectedFormat() {
            TimeOption selected = null;
            // The search stops at the first selected option, so if several carry the flag, the
            // earliest wins.
            Iterator<TimeOption> iterator = getData().iterator();
            while (iterator.hasNext()) {
                TimeOption element = iterator.next();
                if (element.isSelected()) {
                    selected = element;
                    break;
                }
            }
            // Null when no option is selected, for example before initView has filled the list.
            return selected == null ? null : selected.getFormat();
        }

        public static final class OptionViewHolder extends BaseViewHolder {
            public final ItemOptionBinding binding;

            public OptionViewHolder(ItemOptionBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            public final ItemOptionBinding getBinding() {
                return this.binding;
            }
        }

        @Override
        public OptionViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return new OptionViewHolder(ItemOptionBinding.inflate(LayoutInflater.from(getContext()), parent, false));
        }

        @SuppressLint({"NotifyDataSetChanged"})
        public final void selectItem(int position) {
            // A negative or too-large position leaves every flag untouched.
            if (position >= 0 && position < getData().size()) {
                for (TimeOption option : getData()) {
                    option.setSelected(false);
                }
                getData().get(position).setSelected(true);
            }
            // The full refresh runs even when the position was rejected. It rebinds all rows, so
            // the cleared checkboxes update along with the newly checked one.
            notifyDataSetChanged();
        }
    }
}
