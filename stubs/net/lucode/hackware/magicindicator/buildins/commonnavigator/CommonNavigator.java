// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served by any registry: called members only.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * A row of titles from the adapter (sharing the width in adjust mode, else scrolling) over the
 * adapter's indicator. Pager events select titles and move the indicator; titles are told how far
 * the pager has entered or left them (1 = fully).
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView scrollView;
    private final LinearLayout titleContainer;
    private final FrameLayout indicatorContainer;
    private final List<PositionData> positions = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjust, attached;
    private int current, scrollState;
    private float lastPosition = -1;
    private float[] entered = new float[0];
    /**
     * The titles are rebuilt on an adapter change only while the navigator is attached to a
     * MagicIndicator. The library's CommonNavigator rebuilds on every adapter change, whether
     * attached or not.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() { if (attached) build(); }
    };

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        FrameLayout inner = new FrameLayout(context);
        indicatorContainer = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        inner.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        inner.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(inner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isAdjustMode() { return adjust; }

    public void setAdjustMode(boolean adjustMode) { adjust = adjustMode; }

    public CommonNavigatorAdapter getAdapter() { return adapter; }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) return;
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        if (attached) build();
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return index >= 0 && index < titleContainer.getChildCount() ? (IPagerTitleView) titleContainer.getChildAt(index) : null;
    }

    public IPagerIndicator getPagerIndicator() { return indicator; }

    private int count() { return adapter == null ? 0 : adapter.getCount(); }

    private void build() {
        titleContainer.removeAllViews();
        indicatorContainer.removeAllViews();
        int n = count();
        entered = new float[n];
        for (int i = 0; i < n; i++) {
            View v = (View) adapter.getTitleView(getContext(), i);
            // In adjust mode, every title gets a fixed weight of 1 here. The library asks the
            // adapter's getTitleWeight for each index, which gives 1 unless it is overridden, and
            // this adapter has no such method.
            titleContainer.addView(v, adjust ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter == null ? null : adapter.getIndicator(getContext());
        if (indicator instanceof View) indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (current >= n) current = Math.max(0, n - 1);
        lastPosition = -1;
        select(current);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData d = new PositionData();
            d.mLeft = v.getLeft();
            d.mTop = v.getTop();
            d.mRight = v.getRight();
            d.mBottom = v.getBottom();
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                d.mContentLeft = d.mLeft + m.getContentLeft();
                d.mContentTop = d.mTop + m.getContentTop();
                d.mContentRight = d.mLeft + m.getContentRight();
                d.mContentBottom = d.mTop + m.getContentBottom();
            } else {
                d.mContentLeft = d.mLeft;
                d.mContentTop = d.mTop;
                d.mContentRight = d.mRight;
                d.mContentBottom = d.mBottom;
            }
            positions.add(d);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            indicator.onPageScrolled(current, 0, 0);
        }
        if (!adjust && current < positions.size()) {
            PositionData d = positions.get(current);
            scrollView.scrollTo(d.horizontalCenter() - getWidth() / 2, 0);
        }
    }

    private void select(int position) {
        current = position;
        int n = count();
        for (int i = 0; i < n; i++) {
            IPagerTitleView t = getPagerTitleView(i);
            if (t == null) continue;
            if (i == position) t.onSelected(i, n); else t.onDeselected(i, n);
        }
        if (scrollState == 0) dispatchScroll(position, 0);
    }

    /** Tells each title how far the pager (at position + offset) has entered it. */
    private void dispatchScroll(int position, float offset) {
        int n = count();
        float now = position + offset;
        boolean leftToRight = now >= lastPosition;
        lastPosition = now;
        for (int i = 0; i < n && i < entered.length; i++) {
            float e = i == position ? 1 - offset : i == position + 1 ? offset : 0;
            IPagerTitleView t = getPagerTitleView(i);
            if (e == entered[i] || t == null) continue;
            if (e > entered[i]) t.onEnter(i, n, e, leftToRight); else t.onLeave(i, n, 1 - e, leftToRight);
            entered[i] = e;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        dispatchScroll(position, positionOffset);
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (indicator != null) indicator.onPageSelected(position);
        requestLayout();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() { attached = false; }

    @Override
    public void notifyDataSetChanged() { if (adapter != null) adapter.notifyDataSetChanged(); }
}
