/*
 * A TextView whose setText override copies every incoming text into a SpannableStringBuilder and
 * applies EmojiHelper emoji spans at emojiconSize, so each text setter here ends in it. The
 * higher-level setters parse strings through CodePointStringUtils, then add highlight, bold or
 * colour spans on the plain parsed text before handing it over. getEmojiStr converts the shown
 * text back to a plain string. The span size defaults to the text size plus 2dp unless the XML
 * emojiconSize attribute overrides it.
 */
package com.beltetix.common.widget.emoji;

import app.util.CodePointStringUtils;

import app.drawable.StyleableResIds;

import app.protocol.DimenKt;

import emoji.EmojiHelper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.beltetix.common.utils.span.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiconTextView extends androidx.appcompat.widget.AppCompatTextView {
    /**
     * Read by the setText override, so a change through setEmojiconSize affects only text set
     * afterwards.
     */
    public int emojiconSize = 2;

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Starts from 2 and adds the text size and 2dp, and the compound assignment truncates the
        // float sum to int.
        emojiconSize += getTextSize() + DimenKt.dpToPx(2);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableResIds.EmojiconTextView);
            emojiconSize = (int) a.getDimension(StyleableResIds.EmojiconTextView_emojiconSize, emojiconSize);
            a.recycle();
        }
        // The superclass constructor can set text through the setText override before this class's
        // field initialisers run, while emojiconSize is still 0; setting the current text again
        // applies spans at the size just computed.
        setText(getText());
    }

    public void highlightText(String text, String keyword, int color) {
        SpannableStringBuilder parsedText = CodePointStringUtils.parseCodePoints(text);
        // Going through toString drops any spans from parsing, so only the highlight spans from
        // SpanUtils remain, with emoji spans added again by setText.
        SpannableString str = new SpannableString(parsedText.toString());
        String parsedKeyword = CodePointStringUtils.parseCodePoints(keyword).toString();
        List<String> keywordList = new ArrayList<>();
        keywordList.add(parsedKeyword);
        setText(SpanUtils.highlightAll(str, color, keywordList));
    }

    /**
     * 带样式的span  比如颜色
     */
    public void setStyledSpan(String text, String name1, ForegroundColorSpan colorSpan, int spanStart) {
        if (CodePointStringUtils.isEmpty(text)) {
            text = "";
        }
        SpannableStringBuilder parsedText = CodePointStringUtils.parseCodePoints(text);
        SpannableString str = new SpannableString(parsedText.toString());
        String parsedName1 = CodePointStringUtils.parseCodePoints(name1).toString();
        // If name1 is longer than the parsed text, the spans would run past its end, so the plain
        // text is shown instead.
        if (parsedName1.length() > parsedText.toString().length()) {
            setEmojiStr(text);
            return;
        }
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Both spans cover [spanStart, parsedName1.length()), so spanStart must not exceed the
        // parsed length of name1.
        str.setSpan(styleSpan, spanStart, parsedName1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The bold span grows with text inserted at its end, and the colour span does not.
        str.setSpan(colorSpan, spanStart, parsedName1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(str);
    }

    /**
     * @param text       整个字段内容
     * @param name1      昵称
     * @param name2      点赞数
     * @param name1Color 昵称颜色
     * @param name2Color 点赞数颜色
     */
    public void setTwoColorText(String text, String name1, String name2, int name1Color, int name2Color) {
        if (CodePointStringUtils.isEmpty(text)) {
            text = "";
        }
        // Expects text as name1, one separator char, then name2. name1Color covers name1 and the
        // separator; name2Color covers the next parsedName2 chars. "Ann 12 likes" with name1 "Ann" and
        // name2 "12" colours 0-4 and 4-6. Only name1's length is checked, so all three must fit in
        // text.
        if (!CodePointStringUtils.isEmpty(text)) {
            SpannableStringBuilder parsedText = CodePointStringUtils.parseCodePoints(text);
            SpannableString str = new SpannableString(parsedText.toString());
            String parsedName1 = CodePointStringUtils.parseCodePoints(name1).toString();
            String parsedName2 = CodePointStringUtils.parseCodePoints(name2).toString();
            // Uses the same length guard as setStyledSpan and falls back to the parsed text
            // without colour.
            if (parsedName1.length() > parsedText.toString().length()) {
                setText(CodePointStringUtils.parseCodePoints(text));
                return;
            }
            ForegroundColorSpan color2Span = new ForegroundColorSpan(name2Color);
            // INCLUSIVE_EXCLUSIVE lets the first colour grow with text inserted at its start.
            str.setSpan(new ForegroundColorSpan(name1Color), 0, parsedName1.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            str.setSpan(color2Span, parsedName1.length() + 1, parsedName1.length() + 1 + parsedName2.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            setText(str);
        } else {
            setText(CodePointStringUtils.parseCodePoints(text));
        }

    }

    public String getEmojiStr() {
        // Copies the text into a SpannableString before converting, so toPlainString receives a
        // spannable copy rather than the view's own text object.
        return EmojiHelper.toPlainString(new SpannableString(getText()));
    }

    public void setEmojiStr(int resId) {
        setEmojiStr(getContext().getString(resId));
    }

    public void setEmojiStr(String text) {
        if (CodePointStringUtils.isEmpty(text)) {
            text = "";
        }
        setText(CodePointStringUtils.parseCodePoints(text));
    }

    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
    }

    public void setStrings(CharSequence... values) {
        // A null or empty argument list clears the text; non-String parts keep their spans and
        // null parts are skipped.
        if (values == null || values.length == 0) {
            setText("");
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            for (CharSequence value : values) {
                if (value != null) {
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
    public void setText(CharSequence text, TextView.BufferType type) {
        if (text == null) {
            // null becomes empty so the builder below always gets a CharSequence.
            text = "";
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Spans are applied to a copy, so the caller's text, with any highlight or colour spans it
        // carries, is not modified.
        EmojiHelper.applyEmojis(getContext(), ssb, emojiconSize);
        super.setText(ssb, type);
    }
}
