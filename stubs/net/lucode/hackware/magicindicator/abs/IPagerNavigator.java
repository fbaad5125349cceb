// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served by any registry: called members only.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: it gets the pager's events. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
