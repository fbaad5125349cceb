// Stand-in for DateTimePicker (com.loper7.date_time_picker), not served by any registry: called members only.
package com.loper7.date_time_picker.number_picker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A wheel of whole numbers min..max showing the previous, selected and next value (through the
 * formatter); tapping the previous or next one moves to it and reports the change.
 */
public class NumberPicker extends LinearLayout {
    private final TextView prev, current, next;
    private int minValue, maxValue, value;
    private boolean wrapSelectorWheel = true;
    private Formatter formatter;
    private OnValueChangeListener listener;

    public NumberPicker(Context context) { this(context, null); }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        prev = cell(context);
        current = cell(context);
        next = cell(context);
        current.setTypeface(Typeface.DEFAULT_BOLD);
        // In this stub only taps on the previous or next value move the wheel; the library's
        // NumberPicker is a scrolling wheel that also moves by drag and fling.
        prev.setOnClickListener(v -> step(-1));
        next.setOnClickListener(v -> step(1));
        show();
    }

    private TextView cell(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        addView(t, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return t;
    }

    private int wrap(int v) {
        if (v >= minValue && v <= maxValue) return v;
        if (!wrapSelectorWheel) return Integer.MIN_VALUE;
        int n = maxValue - minValue + 1;
        return minValue + ((v - minValue) % n + n) % n;
    }

    private String text(int v) {
        if (v == Integer.MIN_VALUE) return "";
        return formatter != null ? formatter.format(v) : String.valueOf(v);
    }

    private void show() {
        prev.setText(text(wrap(value - 1)));
        current.setText(text(value));
        next.setText(text(wrap(value + 1)));
    }

    private void step(int delta) {
        int v = wrap(value + delta);
        if (v == Integer.MIN_VALUE || v == value) return;
        int old = value;
        value = v;
        show();
        if (listener != null) listener.onValueChange(this, old, v);
    }

    public int getMinValue() { return minValue; }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (maxValue < minValue) maxValue = minValue;
        setValue(value);
    }

    public int getMaxValue() { return maxValue; }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (minValue > maxValue) minValue = maxValue;
        setValue(value);
    }

    public int getValue() { return value; }

    /** Moves to the value (kept within min..max) without reporting a change. */
    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        show();
    }

    public boolean getWrapSelectorWheel() { return wrapSelectorWheel; }

    public void setWrapSelectorWheel(boolean wrapSelectorWheel) { this.wrapSelectorWheel = wrapSelectorWheel; show(); }

    public void setTextSize(float px) {
        prev.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        next.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setSelectedTextSize(float px) { current.setTextSize(TypedValue.COMPLEX_UNIT_PX, px); }

    public void setFormatter(Formatter formatter) { this.formatter = formatter; show(); }

    public void setOnValueChangedListener(OnValueChangeListener listener) { this.listener = listener; }

    public interface Formatter {
        String format(int value);
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }
}
