/*
 * Holds five reassignable static integers keyed by animation name; the four window_ values run one
 * apart, 2130968613 to 2130968616.
 */
package app.drawable;

public final class AnimRes {
    public static int swipe_confirm_right_to_left = 2130968610;
    public static int window_horizontal_close_enter = 2130968613;
    public static int window_horizontal_close_exit = 2130968614;
    public static int window_horizontal_open_enter = 2130968615;
    public static int window_horizontal_open_exit = 2130968616;
}
