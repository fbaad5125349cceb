package stubs.ui;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;
import app.res.StyleIds;
import app.res.StyleableIds;
import com.beltetix.cpp.widget.PasswordView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's PasswordView paints its passwordBg colour as the fill of its round (RoundView) input box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoundViewTest {
    @Test
    public void passwordBoxIsFilledWithItsPasswordBg() {
        PasswordView view = new PasswordView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), StyleIds.Theme_Cpp),
                Robolectric.buildAttributeSet().addAttribute(StyleableIds.PasswordView[StyleableIds.PasswordView_passwordBg], "#FF112233").build());
        GradientDrawable fill = (GradientDrawable) view.getChildAt(0).getBackground();
        assertEquals(0xFF112233, fill.getColor().getDefaultColor());
    }
}
