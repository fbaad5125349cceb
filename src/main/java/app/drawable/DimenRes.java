package app.drawable;

/**
 * Values run one apart, 2131165274 through 2131165277, in the alphabetical order of names.
 */
public final class DimenRes {
    public static int common_round_btn_radius = 2131165274;
    public static int common_round_radius = 2131165275;
    public static int common_title_back_size = 2131165276;
    public static int common_toast_round_radius = 2131165277;
}
