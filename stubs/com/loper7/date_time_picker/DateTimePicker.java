// Stand-in for DateTimePicker (com.loper7.date_time_picker), not served by any registry: called members only.
package com.loper7.date_time_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.loper7.date_time_picker.number_picker.NumberPicker;
import java.util.Calendar;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Year, month, day, hour, minute and second wheels (the display type picks which show: 0 year ...
 * 5 second) for a time kept between the min and max milliseconds; every change of the chosen time
 * is reported in milliseconds.
 */
public class DateTimePicker extends FrameLayout {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] CHINA_LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final TextView[] labels = new TextView[6];
    private final Calendar time = Calendar.getInstance();
    private long minMillis = 0, maxMillis = Long.MAX_VALUE;
    private int[] displayType = {0, 1, 2, 3, 4, 5};
    private boolean showLabel = true;
    private int global;
    private Function1<? super Long, Unit> listener;

    public DateTimePicker(Context context) { this(context, null); }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            NumberPicker p = new NumberPicker(context);
            p.setOnValueChangedListener((picker, oldVal, newVal) -> onPicked(field, newVal));
            row.addView(pickers[i] = p, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            row.addView(labels[i] = new TextView(context));
        }
        time.set(Calendar.MILLISECOND, 0);
        refresh();
    }

    private void onPicked(int field, int value) {
        if (field == Calendar.MONTH) value -= 1;
        int day = time.get(Calendar.DAY_OF_MONTH);
        time.set(Calendar.DAY_OF_MONTH, 1);
        time.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        changed();
    }

    private void changed() {
        time.setTimeInMillis(Math.max(minMillis, Math.min(maxMillis, time.getTimeInMillis())));
        refresh();
        if (listener != null) listener.invoke(time.getTimeInMillis());
    }

    /** Sets each wheel's range (narrowed at the min/max edges) and value from the chosen time. */
    private void refresh() {
        Calendar min = Calendar.getInstance(), max = Calendar.getInstance();
        min.setTimeInMillis(minMillis);
        max.setTimeInMillis(Math.min(maxMillis, 253402214400000L));
        boolean atMin = true, atMax = true;
        for (int i = 0; i < 6; i++) {
            int f = FIELDS[i], off = f == Calendar.MONTH ? 1 : 0;
            int lo = atMin ? min.get(f) : time.getActualMinimum(f), hi = atMax ? max.get(f) : time.getActualMaximum(f);
            NumberPicker p = pickers[i];
            p.setMaxValue(Math.max(hi + off, p.getMinValue()));
            p.setMinValue(lo + off);
            p.setMaxValue(hi + off);
            p.setValue(time.get(f) + off);
            atMin &= time.get(f) == min.get(f);
            atMax &= time.get(f) == max.get(f);
            boolean shown = false;
            for (int t : displayType) shown |= t == i;
            p.setVisibility(shown ? View.VISIBLE : View.GONE);
            labels[i].setVisibility(shown && showLabel && global == 1 ? View.VISIBLE : View.GONE);
            labels[i].setText(CHINA_LABELS[i]);
        }
    }

    public void setOnDateTimeChangedListener(Function1<? super Long, Unit> callback) { listener = callback; }

    /** 0 local, 1 China (labels 年月日时分秒), 2 US. */
    public void setGlobal(int global) { this.global = global; refresh(); }

    public void setDisplayType(int[] types) {
        if (types != null && types.length > 0) displayType = types;
        refresh();
    }

    public void showLabel(boolean showLabel) { this.showLabel = showLabel; refresh(); }

    public void setMinMillisecond(long time) { minMillis = time; changed(); }

    public void setMaxMillisecond(long time) { maxMillis = time <= 0 ? Long.MAX_VALUE : time; changed(); }

    public void setDefaultMillisecond(long time) { this.time.setTimeInMillis(time); changed(); }

    /** Whether the wheels of these types (all when null) wrap round. */
    public void setWrapSelectorWheel(List<Integer> types, boolean wrapSelector) {
        for (int i = 0; i < 6; i++) if (types == null || types.contains(i)) pickers[i].setWrapSelectorWheel(wrapSelector);
    }
}
