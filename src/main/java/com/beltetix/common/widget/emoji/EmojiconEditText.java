/*
 * An EditText that applies emoji spans through EmojiHelper, with a span size taken from the text
 * size plus 2dp unless the XML emojiconSize attribute overrides it. setString and setStrings run
 * strings through CodePointStringUtils.parseCodePoints before display, and getString converts the
 * content back to plain text. Emoji spans are added while typing only when myFaceBoard is on.
 */
package com.beltetix.common.widget.emoji;

import app.util.CodePointStringUtils;

import app.drawable.StyleableResIds;

import app.protocol.DimenKt;

import emoji.EmojiHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiconEditText extends AppCompatEditText {
    public int emojiconSize = 2;
    public boolean myFaceBoard = false;

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        // Starts from 2 and adds the text size and 2dp; 42px text with 6px for 2dp gives 50, and
        // the compound assignment truncates the float sum to int.
        emojiconSize += getTextSize() + DimenKt.dpToPx(2);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableResIds.EmojiconTextView);
            // The computed size is the fallback when the attribute is absent.
            emojiconSize = (int) a.getDimension(StyleableResIds.EmojiconTextView_emojiconSize, emojiconSize);
            a.recycle();
        }
        setText(getText());
    }

    public String getString() {
        return EmojiHelper.toPlainString(getText());
    }

    public void setString(int resId) {
        setString(getContext().getString(resId));

    }

    public void setString(String text) {
        // Empty input is normalised before parsing.
        if (CodePointStringUtils.isEmpty(text)) {
            text = "";
        }
        setText(CodePointStringUtils.parseCodePoints(text));
    }

    public void setStrings(CharSequence... values) {
        // A null or empty argument list clears the field.
        if (values == null || values.length == 0) {
            setText("");
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            for (CharSequence value : values) {
                if (value != null) {
                    // Only plain Strings go through parseCodePoints; other CharSequences are
                    // appended as they are, keeping their spans, and null entries are skipped.
                    if (value instanceof String) {
                        ssb.append(CodePointStringUtils.parseCodePoints((String) value));
                    } else {
                        ssb.append(value);
                    }
                }
            }
            setText(ssb);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        if (myFaceBoard) {
            // Spans are applied only when more than one char arrives at once, over the inserted
            // range from start to start+after; single-char insertions get no spans here.
            if (after > 1) {
                EmojiHelper.applyEmojiRange(getContext(), getText(), start, start + after, emojiconSize);
            }
        }
    }

    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
    }

    public void setMyFaceBoard(boolean bool) {
        myFaceBoard = bool;
    }
}
