/*
 * Holds int arrays and int index fields in paired groups: each array lists identifiers, and each
 * field named after the array plus an underscore gives a position in that array. In every group,
 * the indices run from 0 to the array length minus one, and the array values rise in the same
 * order as the index names.
 */
package app.drawable;

public final class StyleableResIds {
    /**
     * Nine entries, matching indices 0 to 8; for example
     * ArcProgressView[ArcProgressView_startAngle] reads element 6, which is 2130773162.
     */
    public static int[] ArcProgressView = {2130772087, 2130772088, 2130772579, 2130772583, 2130772965, 2130772966, 2130773162, 2130773195, 2130773365};
    public static int ArcProgressView_bgBarWidth = 0;
    public static int ArcProgressView_bgColor = 1;
    public static int ArcProgressView_isClockwise = 2;
    public static int ArcProgressView_isRoundCap = 3;
    public static int ArcProgressView_progressBarWidth = 4;
    public static int ArcProgressView_progressColor = 5;
    public static int ArcProgressView_startAngle = 6;
    public static int ArcProgressView_sweepAngle = 7;
    public static int ArcProgressView_type = 8;
    public static int[] CropSeekBar = {2130773397, 2130773398};
    public static int CropSeekBar_vc_radio = 0;
    public static int CropSeekBar_vc_slide_out_h = 1;
    /**
     * These index fields come before the DisplayItemView array they index; the order does not
     * matter, since no initializer reads another field, and the seven indices 0 to 6 match the
     * array's seven entries.
     */
    public static int DisplayItemView_divContentTextSize = 0;
    public static int DisplayItemView_divDes = 1;
    public static int DisplayItemView_divHint = 2;
    public static int DisplayItemView_divShowArrow = 3;
    public static int DisplayItemView_divSubDes = 4;
    public static int DisplayItemView_divTitle = 5;
    public static int DisplayItemView_divTitleTextSize = 6;
    public static int[] DisplayItemView = {2130772353, 2130772354, 2130772355, 2130772356, 2130772357, 2130772358, 2130772359};
    public static int[] EmojiconTextView = {2130772416};
    public static int EmojiconTextView_emojiconSize = 0;
    public static int[] FlowLayout = {2130772550, 2130772605, 2130772715, 2130773406};
    public static int FlowLayout_horizontalSpacing = 0;
    public static int FlowLayout_itemSpacing = 1;
    public static int FlowLayout_lineSpacing = 2;
    public static int FlowLayout_verticalSpacing = 3;
    /**
     * The InterceptEventsLayout array has a single entry, so 0 is its only valid index.
     */
    public static int InterceptEventsLayout_ielToastWhenIntercept = 0;
    public static int[] InterceptEventsLayout = {2130772561};
    public static int LinkItemView_ljvContent = 0;
    public static int LinkItemView_ljvTitle = 1;
    public static int[] LinkItemView = {2130772732, 2130772733};
    public static int[] NumberWheel = {2130772902, 2130772903, 2130772904};
    public static int NumberWheel_nwBg = 0;
    public static int NumberWheel_nwMaxNum = 1;
    public static int NumberWheel_nwUnit = 2;
    public static int SwitchItemView_sivDes = 0;
    public static int SwitchItemView_sivDesTextSize = 1;
    public static int SwitchItemView_sivIsOn = 2;
    public static int SwitchItemView_sivTitle = 3;
    public static int SwitchItemView_sivTitleTextSize = 4;
    public static int[] SwitchItemView = {2130773078, 2130773079, 2130773080, 2130773081, 2130773082};
}
