package app.util;

import android.text.SpannableStringBuilder;

import app.common.VLog;

public class CodePointStringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    // Replaces each "[[<decimal code point>]]" with the character it denotes
    public static SpannableStringBuilder parseCodePoints(String str) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Null or empty input gives an empty builder, never null.
        if (isEmpty(str)) {
            return builder;
        }

        int strLen = str.length();

        for (int i = 0; i < strLen; ) {

            boolean replaced = false;
            // Needs at least one character after "[[", and that character must not be '['. So in
            // "[[[65]]" the first '[' is copied as is and the check runs again at the next
            // position.
            if (i + 2 < strLen && str.charAt(i) == '[' && str.charAt(i + 1) == '[' && str.charAt(i + 2) != '[') {

                int codePointStart = i + 2;
                // Only the first "]]" ends the token. If there is none, or the number does not
                // parse to a valid code point, replaced stays false: only the current '[' is copied and
                // scanning goes on one character later. "[[65]]x" gives "Ax".
                for (int j = codePointStart; j < strLen; j++) {

                    if (j + 1 < strLen && str.charAt(j) == ']' && str.charAt(j + 1) == ']') {
                        String codePointStr = str.substring(codePointStart, j);
                        try {
                            int codePoint = Integer.parseInt(codePointStr);

                            char[] chars = Character.toChars(codePoint);

                            String s = String.valueOf(chars);
                            builder.append(s);

                            replaced = true;
                            i = j + 2;
                        } catch (Exception e) {

                            VLog.error("StringUtils", e);
                        }
                        break;
                    }
                }
            }

            if (!replaced) {

                builder.append(str.charAt(i));
                i++;
            }
        }

        return builder;
    }

}
