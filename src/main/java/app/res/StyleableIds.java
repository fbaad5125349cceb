package app.res;

/**
 * Each int[] lists attribute ids in ascending order, which Android's obtainStyledAttributes
 * expects. The int fields that follow each array are positions in that array, not attribute ids.
 * The arrays are public and not final, so a write to any element changes them for every reader.
 */
public final class StyleableIds {
    public static int[] AccountView = {2130969999, 2130970000, 2130970001, 2130970002, 2130970003};
    public static int AccountView_usernameBg = 0;
    public static int AccountView_usernameCodeColor = 1;
    public static int AccountView_usernameHint = 2;
    public static int AccountView_usernameHintTextColor = 3;
    public static int AccountView_usernameTextColor = 4;
    /**
     * Example: CropImageView_guidelines = 3 selects 2130969135, the fourth element. Reordering or
     * inserting elements without renumbering the indexes pairs a name with the wrong attribute.
     */
    public static int[] CropImageView = {2130968636, 2130968637, 2130969084, 2130969135};
    public static int CropImageView_aspectRatioX = 0;
    public static int CropImageView_aspectRatioY = 1;
    public static int CropImageView_fixAspectRatio = 2;
    public static int CropImageView_guidelines = 3;
    public static int[] PasswordView = {2130969536, 2130969537, 2130969538, 2130969539, 2130969540};
    public static int PasswordView_passwordBg = 0;
    public static int PasswordView_passwordHint = 1;
    public static int PasswordView_passwordHintTextColor = 2;
    public static int PasswordView_passwordMax = 3;
    public static int PasswordView_passwordTextColor = 4;
    /**
     * A one-element array, so 0 is its only valid index.
     */
    public static int[] RemainingFoodProgress = {2130969608};
    public static int RemainingFoodProgress_remainingFoodBg = 0;
    /**
     * 24 attribute ids, so the valid indexes run from 0 to 23, and RulerViewMusic_unitTextSize =
     * 23 is the last one.
     */
    public static int[] RulerViewMusic = {2130968697, 2130969083, 2130969186, 2130969230, 2130969231, 2130969396, 2130969408, 2130969409, 2130969412, 2130969611, 2130969612, 2130969619, 2130969620, 2130969622, 2130969624, 2130969625, 2130969626, 2130969627, 2130969669, 2130969693, 2130969694, 2130969990, 2130969991, 2130969992};
    public static int RulerViewMusic_bgColorMusic = 0;
    public static int RulerViewMusic_firstScale = 1;
    public static int RulerViewMusic_isBgRoundRect = 2;
    public static int RulerViewMusic_largeScaleColor = 3;
    public static int RulerViewMusic_largeScaleStroke = 4;
    public static int RulerViewMusic_maxScale = 5;
    public static int RulerViewMusic_midScaleColor = 6;
    public static int RulerViewMusic_midScaleStroke = 7;
    public static int RulerViewMusic_minScale = 8;
    public static int RulerViewMusic_resultNumColor = 9;
    public static int RulerViewMusic_resultNumTextSize = 10;
    public static int RulerViewMusic_rulerHeight = 11;
    public static int RulerViewMusic_rulerToResultgap = 12;
    public static int RulerViewMusic_scaleCount = 13;
    public static int RulerViewMusic_scaleGap = 14;
    public static int RulerViewMusic_scaleLimit = 15;
    public static int RulerViewMusic_scaleNumColor = 16;
    public static int RulerViewMusic_scaleNumTextSize = 17;
    public static int RulerViewMusic_showScaleResult = 18;
    public static int RulerViewMusic_smallScaleColor = 19;
    public static int RulerViewMusic_smallScaleStroke = 20;
    public static int RulerViewMusic_unit = 21;
    public static int RulerViewMusic_unitColor = 22;
    public static int RulerViewMusic_unitTextSize = 23;
    public static int[] VerifyCodeView = {2130968920, 2130970007, 2130970008, 2130970009, 2130970010, 2130970011};
    public static int VerifyCodeView_countDownTextColor = 0;
    public static int VerifyCodeView_verifyBg = 1;
    public static int VerifyCodeView_verifyDigits = 2;
    public static int VerifyCodeView_verifyHint = 3;
    public static int VerifyCodeView_verifyTextColor = 4;
    public static int VerifyCodeView_verifyTextColorHint = 5;
}
