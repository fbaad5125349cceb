package stubs.ui;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import org.robolectric.RuntimeEnvironment;
import com.csdn.roundview.RoundTextView;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoundViewTest {
    @Test
    public void paintsARoundedFillWithStroke() {
        RoundTextView view = new RoundTextView(RuntimeEnvironment.getApplication());
        view.setRadius(8f);
        view.setStrokeWidth(2f);
        view.setBackgroundColor(Color.BLUE);
        GradientDrawable bg = (GradientDrawable) view.getBackground();
        assertEquals(8f, bg.getCornerRadius(), 0f);
        assertEquals(Color.BLUE, bg.getColor().getDefaultColor());
        assertTrue(view.getClipToOutline());
    }
}
