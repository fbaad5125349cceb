/*
 * Pairs each int[] of attribute ids with int fields that index into it. Each Name_attr field holds
 * a position in the Name array, from 0 up to length minus one, in the order the fields are
 * declared. A reader uses the array and an index together, as
 * CropImageView[CropImageView_guidelines]; an index at or beyond the array length throws
 * ArrayIndexOutOfBoundsException. Arrays and indexes are all non-final statics, and any code
 * holding an array can overwrite its elements.
 */
package app.res;

public final class StyleableIds {
    /**
     * AccountView and UsernameView list the same five ids under the same index names, but each
     * initializer creates its own array. AccountView == UsernameView is therefore false while
     * Arrays.equals on the two is true, and writing an element of one leaves the other unchanged.
     */
    public static int[] AccountView = {2130773391, 2130773392, 2130773393, 2130773394, 2130773395};
    public static int AccountView_usernameBg = 0;
    public static int AccountView_usernameCodeColor = 1;
    public static int AccountView_usernameHint = 2;
    public static int AccountView_usernameHintTextColor = 3;
    public static int AccountView_usernameTextColor = 4;
    /**
     * Example: CropImageView_guidelines = 3 selects 2130772527, the fourth element. Reordering or
     * inserting elements without renumbering the indexes pairs a name with the wrong attribute.
     */
    public static int[] CropImageView = {2130772028, 2130772029, 2130772476, 2130772527};
    public static int CropImageView_aspectRatioX = 0;
    public static int CropImageView_aspectRatioY = 1;
    public static int CropImageView_fixAspectRatio = 2;
    public static int CropImageView_guidelines = 3;
    public static int[] PasswordView = {2130772928, 2130772929, 2130772930, 2130772931, 2130772932};
    public static int PasswordView_passwordBg = 0;
    public static int PasswordView_passwordHint = 1;
    public static int PasswordView_passwordHintTextColor = 2;
    public static int PasswordView_passwordMax = 3;
    public static int PasswordView_passwordTextColor = 4;
    /**
     * This array has one element, so RemainingFoodProgress_remainingFoodBg = 0 is its only valid
     * index.
     */
    public static int[] RemainingFoodProgress = {2130773000};
    public static int RemainingFoodProgress_remainingFoodBg = 0;
    /**
     * The array has 24 elements, indexed 0 to 23 by the fields below. For example,
     * RulerViewMusic_unit = 21 selects 2130773382, and RulerViewMusic_unitTextSize = 23 selects
     * the last element, 2130773384. In every array of this class the elements rise from first to
     * last.
     */
    public static int[] RulerViewMusic = {2130772089, 2130772475, 2130772578, 2130772622, 2130772623, 2130772788, 2130772800, 2130772801, 2130772804, 2130773003, 2130773004, 2130773011, 2130773012, 2130773014, 2130773016, 2130773017, 2130773018, 2130773019, 2130773061, 2130773085, 2130773086, 2130773382, 2130773383, 2130773384};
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
    public static int[] UsernameView = {2130773391, 2130773392, 2130773393, 2130773394, 2130773395};
    public static int UsernameView_usernameBg = 0;
    public static int UsernameView_usernameCodeColor = 1;
    public static int UsernameView_usernameHint = 2;
    public static int UsernameView_usernameHintTextColor = 3;
    public static int UsernameView_usernameTextColor = 4;
    /**
     * VerifyCodeView_countDownTextColor = 0 selects 2130772312, far below the other five elements
     * (2130773399 to 2130773403), so the name-sorted indexes and the ascending values still agree
     * here.
     */
    public static int[] VerifyCodeView = {2130772312, 2130773399, 2130773400, 2130773401, 2130773402, 2130773403};
    public static int VerifyCodeView_countDownTextColor = 0;
    public static int VerifyCodeView_verifyBg = 1;
    public static int VerifyCodeView_verifyDigits = 2;
    public static int VerifyCodeView_verifyHint = 3;
    public static int VerifyCodeView_verifyTextColor = 4;
    public static int VerifyCodeView_verifyTextColorHint = 5;
}
