/*
 * Holds nine static integers keyed by dimension name; as the fields are not final, any code can
 * reassign one at runtime, and later reads of that field see the new value.
 */
package app.drawable;

/**
 * Values run one apart, 2131165274 through 2131165282, in the alphabetical order of names.
 */
public final class DimenRes {
    public static int common_round_btn_radius = 2131165274;
    public static int common_round_radius = 2131165275;
    public static int common_title_back_size = 2131165276;
    public static int common_toast_round_radius = 2131165277;
    public static int img_film_border = 2131165278;
    public static int more_music_tab_height = 2131165279;
    public static int playback_date_width = 2131165280;
    public static int topic_detail_action_bar_height = 2131165281;
    public static int topic_detail_indicator_height = 2131165282;
}
