// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served by any registry: called members only.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** Edge of the title's content a badge is placed against. */
public enum BadgeAnchor { CONTENT_TOP, CONTENT_RIGHT }
