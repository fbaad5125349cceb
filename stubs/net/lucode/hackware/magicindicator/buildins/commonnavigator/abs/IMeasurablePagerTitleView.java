// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served by any registry: called members only.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title that tells where its content sits inside it (for content-wide indicators). */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
