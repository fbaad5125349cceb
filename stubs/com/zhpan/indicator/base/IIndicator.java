// Stand-in for ViewPagerIndicator (com.zhpan.indicator), not served by any registry: called members only.
package com.zhpan.indicator.base;

/** A page indicator driven by a pager. */
public interface IIndicator {
    void notifyDataChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
