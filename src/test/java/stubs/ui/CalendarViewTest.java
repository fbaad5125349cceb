/*
 * Opens the app's calendar popup at 700x1400 and drives it with clicks and raw touches, collecting
 * each picked day in one list. One test marks the 15th of next month, pages forward and taps that
 * day's computed cell. The other test pages back, then presses the today button.
 */
package stubs.ui;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import app.drawable.IdRes2;
import app.popup.PopupDialogs;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lxj.xpopup.core.BasePopupView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's calendar popup (PopupDialogs.showCalendar): paging retitles it, a tapped day is reported and closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarViewTest {
    private final ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    private final List<Calendar> picked = new ArrayList<>();

    private BasePopupView show(Map<String, Calendar> schemes) {
        BasePopupView popup = PopupDialogs.INSTANCE.showCalendar(activity, schemes, c -> { picked.add(c); return Unit.INSTANCE; });
        View decor = activity.getWindow().getDecorView();
        // Measures and lays out the decor so the popup's views have sizes. The touch coordinates
        // below come from the day grid's width and height.
        decor.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 700, 1400);
        return popup;
    }

    @Test
    public void nextMonthThenATappedMarkedDayIsReported() {
        java.util.Calendar month = java.util.Calendar.getInstance();
        // Day 1 is set first, so the weekday read later is that of next month's first day.
        month.set(java.util.Calendar.DAY_OF_MONTH, 1);
        month.add(java.util.Calendar.MONTH, 1);
        Calendar marked = new Calendar();
        marked.setYear(month.get(java.util.Calendar.YEAR));
        // java.util.Calendar counts months from 0 and the library's Calendar from 1, as the
        // year-month title check relies on.
        marked.setMonth(month.get(java.util.Calendar.MONTH) + 1);
        marked.setDay(15);
        marked.addScheme(new Calendar.Scheme(0xFF00FF00, "normal_event"));
        // Schemes are keyed by the marked day's toString.
        BasePopupView popup = show(Map.of(marked.toString(), marked));
        popup.findViewById(IdRes2.iv_next).performClick();
        assertEquals(marked.getYear() + "-" + marked.getMonth(), ((TextView) popup.findViewById(IdRes2.tv_current_date)).getText().toString());

        View days = ((CalendarView) popup.findViewById(IdRes2.calendar_view)).getChildAt(1);
        // Cell index in a 7-column grid starting on Sunday: DAY_OF_WEEK minus 1 is the column of
        // day 1, and day 15 lies 14 cells later. If the 1st is a Wednesday (4), the cell is 17,
        // which is row 2, column 3. That gives x = 3.5 of 7 widths and y = 2.5 of 6 heights.
        int cell = month.get(java.util.Calendar.DAY_OF_WEEK) - 1 + 14;
        float x = (cell % 7 + 0.5f) * days.getWidth() / 7, y = (cell / 7 + 0.5f) * days.getHeight() / 6;
        long t = SystemClock.uptimeMillis();
        days.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(1, picked.size());
        assertEquals(marked, picked.get(0));
        assertTrue(picked.get(0).hasScheme());
        assertTrue(popup.isDismiss());
    }

    @Test
    public void todayButtonReportsTodayAndCloses() {
        BasePopupView popup = show(Map.of());
        // Paging back a month first shows that the today button still reports the current day.
        popup.findViewById(IdRes2.iv_pre).performClick();
        popup.findViewById(IdRes2.tv_today).performClick();
        java.util.Calendar now = java.util.Calendar.getInstance();
        assertEquals(now.get(java.util.Calendar.DAY_OF_MONTH), picked.get(0).getDay());
        assertEquals(now.get(java.util.Calendar.MONTH) + 1, picked.get(0).getMonth());
        assertTrue(popup.isDismiss());
    }
}
