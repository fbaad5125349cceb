package emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

/**
 * Shows the emoji of a text with the app's emoji images (drawable "emoji_" + hex code point, e.g.
 * emoji_1f600), size px square. The characters stay under the images, so the text is unchanged.
 */
public final class EmojiHelper {
    private EmojiHelper() {}

    /** The text without its images: its characters. */
    public static String toPlainString(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    public static void applyEmojis(Context context, Spannable text, int size) {
        if (text != null) applyEmojiRange(context, text, 0, text.length(), size);
    }

    /** Covers the code points in [start, end); a code point without an image is left as it is. */
    public static void applyEmojiRange(Context context, Spannable text, int start, int end, int size) {
        if (text == null || size <= 0) return;
        end = Math.min(end, text.length());
        for (int i = Math.max(start, 0); i < end; ) {
            int codePoint = Character.codePointAt(text, i);
            int length = Character.charCount(codePoint);
            // Below U+2000 are letters, digits and signs, which stay text.
            int id = codePoint < 0x2000 ? 0 : context.getResources().getIdentifier(
                    String.format("emoji_%04x", codePoint), "drawable", context.getPackageName());
            Drawable drawable = id == 0 ? null : context.getDrawable(id);
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size);
                text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), i, i + length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += length;
        }
    }
}
