package stubs.ui;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadLayout;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadSirTest {
    public static class Empty extends Callback {
        @Override
        protected int onCreateView() { return android.R.layout.simple_list_item_1; }
    }

    @Test
    public void swapsTheViewForTheCallbackViewAndBack() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        TextView content = new TextView(activity);
        parent.addView(content);
        activity.setContentView(parent);
        View[] reloaded = new View[1];
        LoadService<?> service = new LoadSir.Builder().addCallback(new Empty()).build().register(content, v -> reloaded[0] = v);
        LoadLayout layout = service.getLoadLayout();
        assertSame(layout, parent.getChildAt(0));
        assertSame(layout, content.getParent());

        service.setCallBack(Empty.class, (context, view) -> ((TextView) view).setText("nothing here"));
        service.showCallback(Empty.class);
        TextView empty = (TextView) layout.getChildAt(1);
        assertEquals("nothing here", empty.getText().toString());
        assertEquals(View.INVISIBLE, content.getVisibility());
        empty.performClick();
        assertSame(empty, reloaded[0]);

        service.showSuccess();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(1, layout.getChildCount());
    }
}
