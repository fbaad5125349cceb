/*
 * Puts PetFragment into a themed FragmentActivity, then takes the activity-scoped
 * BannerBgViewModel and the fragment's banner view. It writes the model's LiveData and reads the
 * banner back: three paths become its data, position 2 its current page, and onFirstPage false
 * hides it.
 */
package stubs.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.res.StyleIds;
import app.res.ViewIds;
import com.beltetix.cpp.pet.PetFragment;
import com.beltetix.cpp.pet.viewmodel.BannerBgViewModel;
import com.zhpan.bannerview.BannerViewPager;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** PetFragment's background banner follows the shared BannerBgViewModel: its pages, page and visibility. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerViewPagerTest {
    @Test
    public void petBannerPagesTheTextsAndFollowsTheSquarePage() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity activity = controller.get();
        // Set before setup creates the activity, so the fragment's views inflate with this theme.
        activity.setTheme(StyleIds.Theme_Cpp);
        controller.setup();
        // commitNow adds the fragment synchronously, so its banner can be looked up on the next
        // lines.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PetFragment()).commitNow();
        // The activity's store holds one BannerBgViewModel, so this is the instance the fragment
        // shares when it asks the activity for the model.
        BannerBgViewModel model = new ViewModelProvider(activity).get(BannerBgViewModel.class);
        BannerViewPager<?> banner = activity.findViewById(ViewIds.banner_bg);

        model.getTexts().setValue(List.of("/a.jpg", "/b.jpg", "/c.jpg"));
        model.getPosition().setValue(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("/a.jpg", "/b.jpg", "/c.jpg"), banner.getData());
        assertEquals(2, banner.getCurrentItem());

        model.getOnFirstPage().setValue(false);
        // Read without idling, because setValue on the main thread delivers to active observers at
        // once.
        assertEquals(View.GONE, banner.getVisibility());
    }
}
