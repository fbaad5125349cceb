package stubs.ui;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import java.util.ArrayList;
import java.util.List;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XPopupTest {
    private final ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();

    private void layout() {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    @Test
    public void confirmShowsInTheWindowAndReportsConfirm() {
        List<String> events = new ArrayList<>();
        ConfirmPopupView popup = new XPopup.Builder(activity)
                .setPopupCallback(new SimpleCallback() {
                    @Override public void onShow(BasePopupView v) { events.add("show"); }
                    @Override public void onDismiss(BasePopupView v) { events.add("dismiss"); }
                })
                .asConfirm("Title", "Body", "No", "Yes", () -> events.add("confirm"), null, false, 0);
        popup.show();
        assertSame(activity.getWindow().getDecorView(), popup.getParent());
        assertEquals("Title", popup.getTitleTextView().getText().toString());
        popup.getConfirmTextView().performClick();
        assertEquals(List.of("show", "confirm", "dismiss"), events);
        assertNull(popup.getParent());
    }

    @Test
    public void backPressDismissesOnlyWhenAllowed() {
        BasePopupView kept = new XPopup.Builder(activity).dismissOnBackPressed(false)
                .asConfirm("t", "", "", "", null, null, true, 0).show();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(kept.isShow());
        kept.dismiss();
        BasePopupView closed = new XPopup.Builder(activity).asConfirm("t", "", "", "", null, null, true, 0).show();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(closed.isDismiss());
    }

    @Test
    public void bottomListReturnsThePickedRow() {
        String[] picked = new String[1];
        BottomListPopupView popup = new XPopup.Builder(activity)
                .asBottomList("Pick", new String[]{"album", "camera"}, (position, text) -> picked[0] = position + ":" + text);
        popup.show();
        layout();
        RecyclerView list = find((ViewGroup) popup.getPopupImplView());
        list.getChildAt(1).performClick();
        assertEquals("1:camera", picked[0]);
        assertFalse(popup.isShow());
    }

    private static RecyclerView find(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) if (g.getChildAt(i) instanceof RecyclerView) return (RecyclerView) g.getChildAt(i);
        return null;
    }
}
