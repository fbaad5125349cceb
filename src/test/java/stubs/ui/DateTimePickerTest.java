package stubs.ui;

import static org.junit.Assert.*;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import androidx.activity.ComponentActivity;
import app.drawable.IdRes2;
import app.popup.PopupDialogs;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's date popup (PopupDialogs.showDatePicker): confirm hands back the wheels' day, kept within the bounds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateTimePickerTest {
    private final ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    private final List<Long> chosen = new ArrayList<>();

    private static long at(int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MAY, day, 10, 0, 0);
        return c.getTimeInMillis();
    }

    private View show(long selected) {
        PopupDialogs.INSTANCE.showDatePicker(activity, "Birthday", new int[]{0, 1, 2}, at(20), at(1), selected, true, null, false,
                millis -> { chosen.add(millis); return Unit.INSTANCE; });
        return activity.getWindow().getDecorView();
    }

    @Test
    public void confirmReturnsThePickedDayWithinTheBounds() {
        View decor = show(at(18));
        ViewGroup wheels = (ViewGroup) ((ViewGroup) decor.findViewById(IdRes2.custom_date_time_picker)).getChildAt(0);
        ((ViewGroup) wheels.getChildAt(4)).getChildAt(2).performClick(); // day wheel: next day
        decor.findViewById(IdRes2.tv_confirm).performClick();
        assertEquals(List.of(at(19)), chosen);
        assertNull(decor.findViewById(IdRes2.custom_date_time_picker));

        show(at(25)).findViewById(IdRes2.tv_confirm).performClick();
        assertEquals(List.of(at(19), at(20)), chosen);
    }
}
