package stubs.ui;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import callback.LoadingCallback;
import com.kingja.loadsir.core.LoadLayout;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import emptystate.EmptyPetListCallback;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadSirTest {
    @Test
    public void swapsTheViewForTheCallbackViewAndBack() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        TextView content = new TextView(activity);
        parent.addView(content);
        activity.setContentView(parent);
        View[] reloaded = new View[1];
        LoadService<?> service = new LoadSir.Builder().addCallback(new LoadingCallback()).addCallback(new EmptyPetListCallback())
                .setDefaultCallback(LoadingCallback.class).build().register(content, v -> reloaded[0] = v);
        LoadLayout layout = service.getLoadLayout();
        assertSame(layout, parent.getChildAt(0));
        assertSame(layout, content.getParent());
        assertEquals(LoadingCallback.class, service.getCurrentCallback());
        assertEquals(View.INVISIBLE, content.getVisibility());

        int title = activity.getResources().getIdentifier("tv_title", "id", activity.getPackageName());
        service.setCallBack(EmptyPetListCallback.class, (context, view) -> ((TextView) view.findViewById(title)).setText("no pets"));
        service.showCallback(EmptyPetListCallback.class);
        assertEquals(2, layout.getChildCount());
        View empty = layout.getChildAt(1);
        assertEquals("no pets", ((TextView) empty.findViewById(title)).getText().toString());
        empty.performClick();
        assertSame(empty, reloaded[0]);

        service.showSuccess();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(1, layout.getChildCount());
    }
}
