// Stand-in for BannerViewPager (com.zhpan.bannerview), not served by any registry: called members only.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.base.BaseIndicatorView;
import com.zhpan.indicator.base.IIndicator;
import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a ViewPager2 (child 0) paging the adapter's data, looping and turning pages on its
 * own every interval while resumed, with a page indicator at the bottom. Page callbacks and
 * currentItem use real data positions.
 */
public class BannerViewPager<T> extends FrameLayout {
    private final ViewPager2 viewPager;
    private final List<ViewPager2.OnPageChangeCallback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter<T> adapter;
    private IIndicator indicator;
    private boolean autoPlay = true, canLoop = true, looping;
    private int interval = 3000, indicatorVisibility = VISIBLE, indicatorGravity = Gravity.CENTER_HORIZONTAL;
    private List<T> pendingData;
    private int[] indicatorMargin = new int[4];
    private Integer normalColor, checkedColor;
    private float sliderWidth = -1, sliderGap = -1;
    private OnPageClickListener pageClickListener;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getData().size() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < adapter.getItemCount() ? next : 0, next < adapter.getItemCount());
            }
            handler.postDelayed(this, interval);
        }
    };
    private final LifecycleEventObserver lifecycleObserver = (owner, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) startLoop();
        else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) stopLoop();
    };

    public BannerViewPager(Context context) { this(context, null); }

    public BannerViewPager(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int real = real(position);
                if (indicator != null) indicator.onPageScrolled(real, positionOffset, positionOffsetPixels);
                for (ViewPager2.OnPageChangeCallback c : callbacks) c.onPageScrolled(real, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                int real = real(position);
                if (indicator != null) indicator.onPageSelected(real);
                for (ViewPager2.OnPageChangeCallback c : callbacks) c.onPageSelected(real);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicator != null) indicator.onPageScrollStateChanged(state);
                for (ViewPager2.OnPageChangeCallback c : callbacks) c.onPageScrollStateChanged(state);
            }
        });
    }

    private int real(int position) { return adapter == null ? position : adapter.realPosition(position); }

    private int size() { return adapter == null ? 0 : adapter.getData().size(); }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) { this.adapter = adapter; return this; }

    public BaseBannerAdapter<T> getAdapter() { return adapter; }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; return this; }

    public BannerViewPager<T> setCanLoop(boolean canLoop) { this.canLoop = canLoop; return this; }

    public BannerViewPager<T> setInterval(int interval) { this.interval = interval; return this; }

    public BannerViewPager<T> setScrollDuration(int scrollDuration) { return this; }

    public BannerViewPager<T> setPageStyle(int pageStyle) { return this; }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        viewPager.setPageTransformer(new MarginPageTransformer(pageMargin));
        return this;
    }

    public BannerViewPager<T> setPageTransformer(ViewPager2.PageTransformer transformer) {
        viewPager.setPageTransformer(transformer);
        return this;
    }

    /** ViewPager2.ORIENTATION_HORIZONTAL (0) or ORIENTATION_VERTICAL (1). */
    public BannerViewPager<T> setOrientation(int orientation) { viewPager.setOrientation(orientation); return this; }

    public BannerViewPager<T> setUserInputEnabled(boolean enabled) { viewPager.setUserInputEnabled(enabled); return this; }

    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) { lifecycle.addObserver(lifecycleObserver); return this; }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        if (adapter != null) adapter.pageClickListener = listener;
        return this;
    }

    public BannerViewPager<T> setIndicatorView(IIndicator indicator) { this.indicator = indicator; return this; }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) { indicatorVisibility = visibility; return this; }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int width) { sliderWidth = width; return this; }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) { sliderGap = gap; return this; }

    public BannerViewPager<T> setIndicatorSliderRadius(int radius) { sliderWidth = radius * 2; return this; }

    /** How the checked dot moves; the stand-in's dots switch without animating. */
    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) { return this; }

    /** Dot shape; the stand-in draws circles. */
    public BannerViewPager<T> setIndicatorStyle(int style) { return this; }

    /** 0 centre, 2 start, 4 end (IndicatorGravity). */
    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        indicatorGravity = gravity == 2 ? Gravity.START : gravity == 4 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        return this;
    }

    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) {
        indicatorMargin = new int[]{left, top, right, bottom};
        return this;
    }

    public BannerViewPager<T> registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        callbacks.add(callback);
        return this;
    }

    public void create() { create(pendingData != null ? pendingData : adapter == null ? null : adapter.getData()); }

    /** Builds the banner (adapter, indicator, loop) with this data. */
    public void create(List<T> data) {
        if (adapter == null) throw new IllegalStateException("You must set adapter for BannerViewPager");
        adapter.canLoop = canLoop;
        adapter.pageClickListener = pageClickListener;
        if (indicator == null) indicator = new IndicatorView(getContext());
        if (indicator instanceof View && ((View) indicator).getParent() == null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | indicatorGravity);
            lp.setMargins(indicatorMargin[0], indicatorMargin[1], indicatorMargin[2], indicatorMargin[3]);
            addView((View) indicator, lp);
        }
        if (indicator instanceof BaseIndicatorView) {
            BaseIndicatorView v = (BaseIndicatorView) indicator;
            if (normalColor != null) v.setSliderColor(normalColor, checkedColor);
            if (sliderWidth >= 0) v.setSliderWidth(sliderWidth);
            if (sliderGap >= 0) v.setSliderGap(sliderGap);
        }
        viewPager.setAdapter(adapter);
        refreshData(data);
    }

    /** Shows this data from its first page. */
    public void refreshData(List<T> list) {
        pendingData = list;
        if (adapter == null || viewPager.getAdapter() == null) return;
        adapter.setData(list);
        if (indicator instanceof View) ((View) indicator).setVisibility(size() > 1 ? indicatorVisibility : GONE);
        if (indicator instanceof BaseIndicatorView) ((BaseIndicatorView) indicator).setPageSize(size());
        if (indicator != null) indicator.notifyDataChanged();
        viewPager.setCurrentItem(start(), false);
        if (indicator != null) indicator.onPageSelected(0);
        if (isAttachedToWindow()) startLoop();
    }

    private int start() { return adapter.getItemCount() > size() ? size() * (BaseBannerAdapter.LOOPS / 2) : 0; }

    public List<T> getData() { return adapter == null ? new ArrayList<>() : adapter.getData(); }

    public int getCurrentItem() { return real(viewPager.getCurrentItem()); }

    public void setCurrentItem(int item) { setCurrentItem(item, true); }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (size() == 0) return;
        int now = viewPager.getCurrentItem();
        viewPager.setCurrentItem(now - real(now) + item, smoothScroll);
    }

    public void startLoop() {
        if (looping || !autoPlay || size() < 2) return;
        looping = true;
        handler.postDelayed(nextPage, interval);
    }

    public void stopLoop() {
        looping = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }
}
