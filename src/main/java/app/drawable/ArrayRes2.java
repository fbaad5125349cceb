/*
 * Holds seventeen static integers keyed by array name, with values running one apart from
 * 2130903042 to 2130903058 in the alphabetical order of the field names.
 */
package app.drawable;

/**
 * These fields are not final, so they can be reassigned and are not compile-time constants.
 */
public final class ArrayRes2 {
    public static int chinese_week_string_array = 2130903042;
    public static int crop_frame_name = 2130903043;
    public static int crop_frame_size = 2130903044;
    public static int filter_names = 2130903045;
    /**
     * The local_default_music fields come in cover, name and path triples for dynamic, leisure and
     * rejoice, and each triple takes three consecutive values, such as 2130903046 to 2130903048
     * for dynamic.
     */
    public static int local_default_music_dynamic_cover = 2130903046;
    public static int local_default_music_dynamic_name = 2130903047;
    public static int local_default_music_dynamic_path = 2130903048;
    public static int local_default_music_leisure_cover = 2130903049;
    public static int local_default_music_leisure_name = 2130903050;
    public static int local_default_music_leisure_path = 2130903051;
    public static int local_default_music_rejoice_cover = 2130903052;
    public static int local_default_music_rejoice_name = 2130903053;
    public static int local_default_music_rejoice_path = 2130903054;
    public static int remind_pre_remind_array = 2130903055;
    public static int remind_repeat_array = 2130903056;
    public static int subtitleEn = 2130903057;
    public static int subtitleZh = 2130903058;
}
