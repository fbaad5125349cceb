package stubs.ui;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.beltetix.common.utils.ViewPager2Helper;
import androidx.activity.ComponentActivity;
import java.util.ArrayList;
import java.util.List;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicIndicatorTest {
    @Test
    public void titlesFollowThePager() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<String> log = new ArrayList<>();
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override public int getCount() { return 3; }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView title = new CommonPagerTitleView(context);
                TextView text = new TextView(context);
                text.setText("Tab" + index);
                title.setContentView(text);
                title.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override public void onSelected(int i, int n) { log.add("selected" + i); }
                    @Override public void onDeselected(int i, int n) {}
                    @Override public void onLeave(int i, int n, float p, boolean ltr) { log.add("leave" + i + "@" + p); }
                    @Override public void onEnter(int i, int n, float p, boolean ltr) { log.add("enter" + i + "@" + p); }
                });
                return title;
            }

            @Override public IPagerIndicator getIndicator(Context context) { return new LinePagerIndicator(context); }
        });
        MagicIndicator indicator = new MagicIndicator(activity);
        activity.setContentView(indicator, new ViewGroup.LayoutParams(300, 100));
        indicator.setNavigator(navigator);
        assertEquals("Tab2", ((TextView) ((ViewGroup) navigator.getPagerTitleView(2)).getChildAt(0)).getText().toString());
        assertEquals(List.of("selected0", "enter0@1.0"), log);
        log.clear();
        indicator.onPageScrollStateChanged(1);
        indicator.onPageScrolled(0, 0.5f, 50);
        indicator.onPageSelected(1);
        indicator.onPageScrolled(1, 0f, 0);
        assertEquals(List.of("leave0@0.5", "enter1@0.5", "selected1", "leave0@1.0", "enter1@1.0"), log);
    }

    @Test
    public void followsAViewPager2BoundByTheApp() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<String> log = new ArrayList<>();
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override public int getCount() { return 3; }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView title = new CommonPagerTitleView(context);
                title.setContentView(new TextView(context));
                title.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override public void onSelected(int i, int n) { log.add("selected" + i); }
                    @Override public void onDeselected(int i, int n) {}
                    @Override public void onLeave(int i, int n, float p, boolean ltr) {}
                    @Override public void onEnter(int i, int n, float p, boolean ltr) {}
                });
                return title;
            }

            @Override public IPagerIndicator getIndicator(Context context) { return null; }
        });
        MagicIndicator indicator = new MagicIndicator(activity);
        indicator.setNavigator(navigator);
        ViewPager2 pager = new ViewPager2(activity);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public int getItemCount() { return 3; }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View page = new View(parent.getContext());
                page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(page) {};
            }

            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
        });
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(indicator, new LinearLayout.LayoutParams(300, 100));
        root.addView(pager, new LinearLayout.LayoutParams(300, 300));
        activity.setContentView(root);
        ViewPager2Helper.bind(indicator, pager);
        pager.setCurrentItem(2, false);
        assertEquals(List.of("selected0", "selected2"), log);
    }
}
