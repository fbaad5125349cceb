package devices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.drawable.IdRes2;
import com.beltetix.cpp.databinding.FragmentDeviceBinding;
import com.beltetix.cpp.databinding.PartDeviceSingleBinding;
import com.beltetix.cpp.device.DesiccantActivity;
import com.beltetix.cpp.device.FeedPlanActivity;
import com.beltetix.cpp.device.viewmodel.DeviceViewModel;
import com.beltetix.cpp.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import start.StartRunner;
import stub.device.MqttDevice;

/** Feeding, the day's count and the desiccant on the single card the device tab shows for one feeder, as on a list card. */
@RunWith(StartRunner.class)
public class SingleCardJobTest {

    private static final long DAY = 86_400_000L;

    @Test
    public void singleCardFeedsCountsAndShowsTheDesiccant() {
        DeviceJobs.logIn("single-user");
        DeviceJobs.server().addDevice("single-user", "dev-single-1", "Furspark_BigEye").addProperty("desiccantLeftTime", 2 * DAY + DAY / 2);
        MqttDevice feeder = MqttDevice.find("dev-single-1");
        app.mqtt.MqttMgr.Companion.getInstance().disconnectAll(); // no connection left from another test's list
        DeviceJobs.phoneOnline();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        Fragment fragment = DeviceListJobTest.deviceTab(main);
        PartDeviceSingleBinding card = FragmentDeviceBinding.bind(fragment.requireView()).includeSingle;
        DeviceJobs.waitFor(() -> card.getRoot().isShown());
        assertEquals("3", card.desiccantText.getText().toString());
        // the card feeds through the portion wheel once the tab has the device's settings
        DeviceJobs.waitFor(40, () -> new ViewModelProvider(fragment).get(DeviceViewModel.class).getDevDataLiveData().getValue() != null);
        DeviceJobs.waitFor(() -> feeder.received.contains("queryFeedRecord") && card.deliveredText.getText().toString().equals("0"));

        // one click snack → the wheel at 1 → confirm: the device feeds; today's count on the card goes up
        card.oneClickSnackText.performClick();
        View decor = main.getWindow().getDecorView();
        DeviceJobs.waitFor(() -> decor.findViewById(IdRes2.tv_confirm) != null);
        decor.findViewById(IdRes2.tv_confirm).performClick();
        DeviceJobs.waitFor(() -> feeder.received.contains("feedPet"));
        DeviceJobs.waitFor(() -> card.deliveredText.getText().toString().equals("1"));

        // the desiccant days open the desiccant page; the count opens the feeding plan
        card.desiccantText.performClick();
        assertOpens(main, DesiccantActivity.class);
        card.deliveredText.performClick();
        assertOpens(main, FeedPlanActivity.class);
        app.pause().stop().destroy(); // the tab stops listening for list refreshes
    }

    private static void assertOpens(MainActivity main, Class<?> page) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(page.getName(), main.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertEquals("dev-single-1", intent.getStringExtra("uuid"));
    }
}
