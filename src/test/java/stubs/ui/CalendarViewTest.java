package stubs.ui;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.activity.ComponentActivity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarViewTest {
    @Test
    public void showsTheMonthWithSchemesAndReportsSelectionAndPaging() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        CalendarLayout layout = new CalendarLayout(activity, null);
        CalendarView calendar = new CalendarView(activity);
        layout.addView(calendar);
        activity.setContentView(layout, new ViewGroup.LayoutParams(700, ViewGroup.LayoutParams.WRAP_CONTENT));
        Calendar marked = new Calendar();
        marked.setYear(calendar.getCurYear());
        marked.setMonth(calendar.getCurMonth());
        marked.setDay(15);
        marked.addScheme(new Calendar.Scheme(0xFF00FF00, "normal_event"));
        Map<String, Calendar> schemes = new HashMap<>();
        schemes.put(marked.toString(), marked);
        calendar.setSchemeDate(schemes);
        List<String> log = new ArrayList<>();
        calendar.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override public void onCalendarOutOfRange(Calendar c) {}
            @Override public void onCalendarSelect(Calendar c, boolean isClick) { log.add("select " + c + " " + c.hasScheme() + " " + isClick); }
        });
        calendar.setOnMonthChangeListener((year, month) -> log.add("month " + year + "-" + month));
        calendar.setOnViewChangeListener(isMonth -> log.add("monthView " + isMonth));
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 700, 1400);

        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + 14;
        View month = calendar.getChildAt(1);
        tap(month, (cell % 7) * 100 + 50, (cell / 7) * month.getHeight() / 6 + 10);
        assertEquals("select " + marked + " true true", log.get(0));
        assertEquals(15, calendar.getSelectedCalendar().getDay());

        calendar.scrollToNext(true);
        first.add(java.util.Calendar.MONTH, 1);
        assertEquals("month " + first.get(java.util.Calendar.YEAR) + "-" + (first.get(java.util.Calendar.MONTH) + 1), log.get(1));
        assertEquals(1, calendar.getSelectedCalendar().getDay());

        assertTrue(layout.shrink());
        assertFalse(layout.isExpand());
        assertEquals("monthView false", log.get(log.size() - 1));
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
