package app.drawable;

/**
 * This field is not final, so it can be reassigned and is not a compile-time constant.
 */
public final class ArrayRes2 {
    public static int chinese_week_string_array = 2130903042;
}
