// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served by any registry: called members only.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Wraps a title and shows a badge view over it, placed by the x/y rules against the title's
 * content; with autoCancelBadge the badge goes when the title is selected.
 */
public class BadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    private IPagerTitleView inner;
    private View badgeView;
    private BadgeRule xRule, yRule;
    private boolean autoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
        setClipChildren(false);
    }

    public IPagerTitleView getInnerPagerTitleView() { return inner; }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (inner instanceof View) removeView((View) inner);
        inner = innerPagerTitleView;
        if (inner instanceof View) addView((View) inner, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getBadgeView() { return badgeView; }

    public void setBadgeView(View badgeView) {
        if (this.badgeView != null) removeView(this.badgeView);
        this.badgeView = badgeView;
        if (badgeView != null) addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public BadgeRule getXBadgeRule() { return xRule; }

    public BadgeRule getYBadgeRule() { return yRule; }

    public void setXBadgeRule(BadgeRule rule) { xRule = rule; requestLayout(); }

    public void setYBadgeRule(BadgeRule rule) { yRule = rule; requestLayout(); }

    public boolean isAutoCancelBadge() { return autoCancelBadge; }

    public void setAutoCancelBadge(boolean autoCancelBadge) { this.autoCancelBadge = autoCancelBadge; }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (badgeView == null) return;
        int x = badgeView.getLeft(), y = badgeView.getTop();
        // Any x anchor other than CONTENT_RIGHT takes the content left, and any y anchor other
        // than CONTENT_TOP takes the content bottom. MagicIndicator reads whichever edge the
        // anchor names.
        if (xRule != null) x = (xRule.getAnchor() == BadgeAnchor.CONTENT_RIGHT ? getContentRight() : getContentLeft()) + xRule.getOffset();
        if (yRule != null) y = (yRule.getAnchor() == BadgeAnchor.CONTENT_TOP ? getContentTop() : getContentBottom()) + yRule.getOffset();
        badgeView.layout(x, y, x + badgeView.getMeasuredWidth(), y + badgeView.getMeasuredHeight());
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (inner != null) inner.onSelected(index, totalCount);
        if (autoCancelBadge) setBadgeView(null);
    }

    @Override
    public void onDeselected(int index, int totalCount) { if (inner != null) inner.onDeselected(index, totalCount); }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (inner != null) inner.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (inner != null) inner.onEnter(index, totalCount, enterPercent, leftToRight);
    }

    private IMeasurablePagerTitleView measurable() {
        return inner instanceof IMeasurablePagerTitleView ? (IMeasurablePagerTitleView) inner : null;
    }

    /**
     * When the inner title is not measurable, these give 0, 0, width and height. MagicIndicator
     * instead falls back to this view's own left, top, right and bottom.
     */
    @Override
    public int getContentLeft() { return measurable() == null ? 0 : measurable().getContentLeft(); }

    @Override
    public int getContentTop() { return measurable() == null ? 0 : measurable().getContentTop(); }

    @Override
    public int getContentRight() { return measurable() == null ? getWidth() : measurable().getContentRight(); }

    @Override
    public int getContentBottom() { return measurable() == null ? getHeight() : measurable().getContentBottom(); }
}
