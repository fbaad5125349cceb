package stubs.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.activity.ComponentActivity;
import androidx.viewpager2.widget.ViewPager2;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerViewPagerTest {
    @Test
    public void pagesItsDataThroughTheAdaptersBind() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        BannerViewPager<String> banner = new BannerViewPager<>(activity);
        activity.setContentView(banner, new ViewGroup.LayoutParams(400, 200));
        List<String> bound = new ArrayList<>();
        List<Integer> selected = new ArrayList<>();
        banner.setAdapter(new BaseBannerAdapter<String>() {
            @Override public int getLayoutId(int viewType) { return android.R.layout.list_content; }

            @Override
            protected void bindData(BaseViewHolder<String> holder, String data, int position, int pageSize) {
                bound.add(data + position + "/" + pageSize);
            }
        }).setInterval(1000).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override public void onPageSelected(int position) { selected.add(position); }
        }).create(Arrays.asList("a", "b", "c"));
        layout(activity);
        assertTrue(bound.contains("a0/3"));
        assertTrue(banner.getChildAt(0) instanceof ViewPager2);

        banner.setCurrentItem(2, false);
        layout(activity);
        assertEquals(2, banner.getCurrentItem());
        assertTrue(bound.contains("c2/3"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        layout(activity);
        assertEquals(0, banner.getCurrentItem());
        assertEquals(Arrays.asList(0, 2), selected.subList(0, 2));
    }

    private static void layout(ComponentActivity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 400, 800);
    }
}
