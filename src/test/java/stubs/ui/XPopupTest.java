/*
 * Opens the app's popups on a started ComponentActivity and drives them as a user would: a back
 * press, a click on a list row, and a click on a sheet row. The two confirms differ only in their
 * tenth argument, and back closes only the one given true. Popups and rows are found in the decor
 * view by type; the sheet's ids are found by name through resources.
 */
package stubs.ui;

import static org.junit.Assert.*;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.popup.PopupDialogs;
import com.beltetix.cpp.widget.popup.BottomPublishPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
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
        // Laying out the decor, which holds the popups, makes RecyclerView create its rows;
        // without it getChildAt would give null.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    @Test
    public void backPressClosesOnlyADismissibleConfirm() {
        BasePopupView kept = PopupDialogs.showConfirmView(activity, "t", "", "", null, null, false, false, Gravity.CENTER, false, null);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(kept.isShow());
        // Closed by hand so that the next back press reaches the second confirm.
        kept.dismiss();
        BasePopupView closed = PopupDialogs.showConfirmView(activity, "t", "", "", null, null, false, false, Gravity.CENTER, true, null);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(closed.isDismiss());
    }

    @Test
    public void albumOrCameraRunsThePickedRowsAction() {
        List<String> picked = new ArrayList<>();
        PopupDialogs.INSTANCE.showAlbumOrCameraChoice(activity, () -> { picked.add("album"); return Unit.INSTANCE; },
                () -> { picked.add("camera"); return Unit.INSTANCE; });
        layout();
        BasePopupView popup = (BasePopupView) find((ViewGroup) activity.getWindow().getDecorView(), BasePopupView.class);
        ((RecyclerView) find(popup, RecyclerView.class)).getChildAt(1).performClick();
        assertEquals(List.of("camera"), picked);
        assertTrue(popup.isDismiss());
    }

    @Test
    public void publishSheetRunsThePickedRowAndCloses() {
        List<String> events = new ArrayList<>();
        BottomPublishPopup sheet = new BottomPublishPopup(activity)
                .setImageAction(() -> { events.add("image"); return Unit.INSTANCE; })
                .setVideoAction(() -> { events.add("video"); return Unit.INSTANCE; });
        // View mode adds the sheet to the activity's decor view instead of showing it in a dialog.
        new XPopup.Builder(activity).isDestroyOnDismiss(true).isViewMode(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override public void onDismiss(BasePopupView v) { events.add("dismiss"); }
                })
                .asCustom(sheet).show();
        layout();
        sheet.findViewById(id("ll_video_container")).performClick();
        // The order shows that the row's action runs before the dismiss callback.
        assertEquals(List.of("video", "dismiss"), events);
        assertTrue(sheet.isDismiss());
    }

    /**
     * Looks up an id by its resource name at run time; an unknown name gives 0.
     */
    private int id(String name) { return activity.getResources().getIdentifier(name, "id", activity.getPackageName()); }

    /**
     * Depth-first search in child order: each view is tested against the type before its children
     * are searched, and the first match wins. It returns null if there is no match.
     */
    private static View find(ViewGroup g, Class<?> type) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i), hit = type.isInstance(v) ? v : v instanceof ViewGroup ? find((ViewGroup) v, type) : null;
            if (hit != null) return hit;
        }
        return null;
    }
}
