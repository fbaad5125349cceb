/*
 * Gives each style name one int id in a public static field, read by name; the class keeps no
 * state or methods beyond the values themselves.
 */
package app.res;

/**
 * Values rise with the names in the order written, from ActionBar at 2131951616 to
 * transparentFrameWindowStyle at 2131952731, with uppercase names before lowercase ones. The
 * fields are not final, so they cannot serve as switch labels, and any assignment changes what
 * later readers get.
 */
public final class StyleIds {
    public static int ActionBar = 2131951616;
    public static int ActionBar_Solid_White = 2131951617;
    public static int ActionBar_TitleText = 2131951618;
    public static int Button = 2131951894;
    public static int Button_OneClickSnack = 2131951895;
    public static int DeviceSettingDisplayItem = 2131951921;
    public static int DeviceSettingSwitchItem = 2131951922;
    public static int ProgressBar_White = 2131951992;
    public static int Text = 2131952054;
    public static int Text_Setting = 2131952055;
    public static int Text_Setting_GroupTitle = 2131952056;
    public static int Text_SharePrepare = 2131952057;
    public static int Text_ShareUserInfo = 2131952058;
    public static int Text_ShareUserInfo_Content = 2131952059;
    public static int Text_ShareUserInfo_Title = 2131952060;
    public static int Text_StoryEditShareBtn = 2131952061;
    public static int Theme = 2131952169;
    public static int Theme_Cpp = 2131952192;
    public static int Theme_Cpp_ActionBarNonUnderline = 2131952193;
    public static int Theme_Cpp_Splash = 2131952194;
    public static int Theme_VY_White = 2131952274;
    public static int Theme_White = 2131952275;
    public static int dialogBottomAnimStyle = 2131952727;
    public static int transparentFrameWindowStyle = 2131952731;
}
