package stubs.ui;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import org.robolectric.RuntimeEnvironment;
import com.loper7.date_time_picker.DateTimePicker;
import com.loper7.date_time_picker.number_picker.NumberPicker;
import java.util.Calendar;
import kotlin.Unit;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateTimePickerTest {
    private static long at(int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MAY, day, 10, 0, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void returnsTheChosenDateWithinItsBounds() {
        DateTimePicker picker = new DateTimePicker(RuntimeEnvironment.getApplication());
        long[] chosen = new long[1];
        picker.setOnDateTimeChangedListener(millis -> { chosen[0] = millis; return Unit.INSTANCE; });
        picker.setDisplayType(new int[]{0, 1, 2});
        picker.setMaxMillisecond(at(20));
        picker.setMinMillisecond(0);
        picker.setDefaultMillisecond(at(18));
        assertEquals(at(18), chosen[0]);

        NumberPicker day = (NumberPicker) ((ViewGroup) picker.getChildAt(0)).getChildAt(4);
        day.getChildAt(2).performClick();
        assertEquals(at(19), chosen[0]);
        assertEquals(20, day.getMaxValue());

        picker.setDefaultMillisecond(at(25));
        assertEquals(at(20), chosen[0]);
    }
}
