// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served by any registry: called members only.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/** A title made of any content view; its select/enter/leave events go to the listener. */
public class CommonPagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    private OnPagerTitleChangeListener onPagerTitleChangeListener;
    private View content;

    public CommonPagerTitleView(Context context) { super(context); }

    public void setContentView(View contentView) {
        removeAllViews();
        content = contentView;
        // The content is added wrap-sized and centred, while MagicIndicator's one-argument
        // setContentView adds it with MATCH_PARENT.
        if (contentView != null) addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public View getContentView() { return content; }

    public OnPagerTitleChangeListener getOnPagerTitleChangeListener() { return onPagerTitleChangeListener; }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener l) { onPagerTitleChangeListener = l; }

    @Override
    public void onSelected(int index, int totalCount) {
        if (onPagerTitleChangeListener != null) onPagerTitleChangeListener.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (onPagerTitleChangeListener != null) onPagerTitleChangeListener.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (onPagerTitleChangeListener != null) onPagerTitleChangeListener.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (onPagerTitleChangeListener != null) onPagerTitleChangeListener.onEnter(index, totalCount, enterPercent, leftToRight);
    }

    /**
     * These bounds are relative to this title, whereas MagicIndicator returns the title's own
     * bounds in its parent unless a content position provider is set.
     */
    @Override
    public int getContentLeft() { return content == null ? 0 : content.getLeft(); }

    @Override
    public int getContentTop() { return content == null ? 0 : content.getTop(); }

    @Override
    public int getContentRight() { return content == null ? getWidth() : content.getRight(); }

    @Override
    public int getContentBottom() { return content == null ? getHeight() : content.getBottom(); }

    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }
}
