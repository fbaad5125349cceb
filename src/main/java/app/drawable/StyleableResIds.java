package app.drawable;

/**
 * Each int[] lists attribute IDs in ascending order, as obtainStyledAttributes requires. Each
 * Name_attr constant is that attribute's position in the Name array and indexes the returned
 * TypedArray. Reordering an array without updating its index constants reads the wrong attribute.
 */
public final class StyleableResIds {
    public static int[] ArcProgressView = {2130968695, 2130968696, 2130969187, 2130969191, 2130969573, 2130969574, 2130969770, 2130969803, 2130969973};
    /**
     * The array has nine entries, so valid indexes run from 0 to 8, and ArcProgressView_type = 8
     * is the last.
     */
    public static int ArcProgressView_bgBarWidth = 0;
    public static int ArcProgressView_bgColor = 1;
    public static int ArcProgressView_isClockwise = 2;
    public static int ArcProgressView_isRoundCap = 3;
    public static int ArcProgressView_progressBarWidth = 4;
    public static int ArcProgressView_progressColor = 5;
    public static int ArcProgressView_startAngle = 6;
    public static int ArcProgressView_sweepAngle = 7;
    public static int ArcProgressView_type = 8;
    public static int[] CropSeekBar = {2130970005, 2130970006};
    public static int CropSeekBar_vc_radio = 0;
    public static int CropSeekBar_vc_slide_out_h = 1;
    /**
     * These indexes are declared before their DisplayItemView array. That is harmless because no
     * initializer here reads another field.
     */
    public static int DisplayItemView_divContentTextSize = 0;
    public static int DisplayItemView_divDes = 1;
    public static int DisplayItemView_divHint = 2;
    public static int DisplayItemView_divShowArrow = 3;
    public static int DisplayItemView_divSubDes = 4;
    public static int DisplayItemView_divTitle = 5;
    public static int DisplayItemView_divTitleTextSize = 6;
    public static int[] DisplayItemView = {2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967};
    public static int[] FlowLayout = {2130969158, 2130969213, 2130969323, 2130970014};
    public static int FlowLayout_horizontalSpacing = 0;
    public static int FlowLayout_itemSpacing = 1;
    public static int FlowLayout_lineSpacing = 2;
    public static int FlowLayout_verticalSpacing = 3;
    public static int InterceptEventsLayout_ielToastWhenIntercept = 0;
    public static int[] InterceptEventsLayout = {2130969169};
    public static int LinkItemView_ljvContent = 0;
    public static int LinkItemView_ljvTitle = 1;
    public static int[] LinkItemView = {2130969340, 2130969341};
    public static int[] NumberWheel = {2130969510, 2130969511, 2130969512};
    public static int NumberWheel_nwBg = 0;
    public static int NumberWheel_nwMaxNum = 1;
    public static int NumberWheel_nwUnit = 2;
    public static int SwitchItemView_sivDes = 0;
    public static int SwitchItemView_sivDesTextSize = 1;
    public static int SwitchItemView_sivIsOn = 2;
    public static int SwitchItemView_sivTitle = 3;
    public static int SwitchItemView_sivTitleTextSize = 4;
    public static int[] SwitchItemView = {2130969686, 2130969687, 2130969688, 2130969689, 2130969690};
}
