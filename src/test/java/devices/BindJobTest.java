/*
 * Drives device binding end to end under Robolectric. Each screen is built from the intent the
 * previous screen started. Its views are reached through the binding class for its content root,
 * and clicks play the user's taps. The first test goes from the device tab through the model,
 * light and Wi-Fi screens to the QR page. There MqttDevice reads the code, and the test then
 * checks the result page and the refreshed card. The second test seeds a bind token directly and
 * opens the QR page with it, so nothing reads the code and the flow ends in failure.
 */
package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.beltetix.cpp.databinding.ActivityAddDeviceBinding;
import com.beltetix.cpp.databinding.ActivityBindResultBinding;
import com.beltetix.cpp.databinding.ActivitySelectDeviceBinding;
import com.beltetix.cpp.databinding.ActivitySyncWifiBinding;
import com.beltetix.cpp.databinding.FragmentDeviceBinding;
import com.beltetix.cpp.databinding.ItemSelectDeviceBinding;
import com.beltetix.cpp.databinding.PopupQrcodeTutorialBinding;
import com.beltetix.cpp.device.bind.AddDeviceActivity;
import com.beltetix.cpp.device.bind.BindResultActivity;
import com.beltetix.cpp.device.bind.QrCodeActivity;
import com.beltetix.cpp.device.bind.SelectDeviceActivity;
import com.beltetix.cpp.device.bind.SyncWifiActivity;
import com.beltetix.cpp.device.bind.viewmodel.AddDeviceViewModel;
import com.beltetix.cpp.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import start.StartRunner;
import stub.device.MqttDevice;

/** Binding from the device tab's "+": model, light, Wi-Fi and token, the QR code the device reads, the result. */
@RunWith(StartRunner.class)
public class BindJobTest {

    @Test
    public void bindThroughTheQrCode() {
        // Logging in has to come before MainActivity is built, because the tab asks the backend
        // for its list as soon as it starts.
        DeviceJobs.logIn("bind-user");
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        FragmentDeviceBinding tab = FragmentDeviceBinding.bind(DeviceListJobTest.deviceTab(main).requireView());
        // The new user owns no devices, so once the list request has reached the backend the tab
        // shows its empty state, whose add button is clicked next.
        DeviceJobs.waitFor(() -> DeviceJobs.server().log.contains("GET /iotv/api/v1/device/list"));
        tab.includeEmpty.addDeviceButton.performClick();

        // getNextStartedActivity takes the intent off the queue, so a later call on the same
        // activity sees only what was started after it.
        SelectDeviceActivity select = open(SelectDeviceActivity.class, shadowOf(main).getNextStartedActivity());
        ActivitySelectDeviceBinding models = ActivitySelectDeviceBinding.bind(content(select));
        // layout always returns true and sits in the condition so that each poll measures and lays
        // out the window at 1080x1920. A RecyclerView creates its row views only during layout, so
        // without it the child count stays 0.
        DeviceJobs.waitFor(() -> layout(select) && models.rvDevice.getChildCount() > 0);
        // Picks the first model in the list, which is all this flow needs.
        ItemSelectDeviceBinding.bind(models.rvDevice.getChildAt(0)).layout.performClick();

        AddDeviceActivity ready = open(AddDeviceActivity.class, shadowOf(select).getNextStartedActivity());
        ActivityAddDeviceBinding light = ActivityAddDeviceBinding.bind(content(ready));
        // The light checkbox has to be ticked before the next-step button moves on.
        light.cbLightOpen.performClick();
        light.tvNextStep.performClick();

        SyncWifiActivity wifi = open(SyncWifiActivity.class, shadowOf(ready).getNextStartedActivity());
        ActivitySyncWifiBinding form = ActivitySyncWifiBinding.bind(content(wifi));
        // The SSID typed here is checked later on the device record, which proves it travelled
        // inside the QR payload.
        form.etWifiSsid.setText("HomeWifi");
        form.etWifiPassword.setText("pw123456");
        form.tvNextStep.performClick();
        // DeviceListJobTest.popup returns the newest popup that is not dismissed, which is the QR
        // tutorial shown after the Wi-Fi form.
        PopupQrcodeTutorialBinding tutorial = PopupQrcodeTutorialBinding.bind(DeviceListJobTest.popup(wifi).getPopupImplView());
        DeviceJobs.waitFor(tutorial.tvIKnow::isSelected); // the tutorial's 8 s countdown
        tutorial.tvIKnow.performClick();
        DeviceJobs.waitFor(() -> shadowOf(wifi).peekNextStartedActivity() != null);

        QrCodeActivity qr = open(QrCodeActivity.class, shadowOf(wifi).getNextStartedActivity());
        // A ViewModelProvider on the same activity returns the instance the QR page already holds,
        // so the test reads the page's own QR data.
        AddDeviceViewModel shown = new ViewModelProvider(qr).get(AddDeviceViewModel.class);
        // The QR payload is null until the view model fills it in, and it cannot be scanned before
        // then.
        DeviceJobs.waitFor(() -> shown.getQrCodeLiveData().getValue() != null);
        // the device reads the code on the screen, joins the Wi-Fi and reports itself with the token
        assertEquals(1, MqttDevice.scanQr(shown.getQrCodeLiveData().getValue(), "dev-bound", "Furspark_BigEye"));
        // Finding the device under the id given to scanQr, with the typed SSID, shows the scan
        // registered it with the Wi-Fi details from the code.
        assertEquals("HomeWifi", MqttDevice.find("dev-bound").wifiSsid);
        // The QR page starts the result screen only after the device has reported itself.
        DeviceJobs.waitFor(() -> shadowOf(qr).peekNextStartedActivity() != null);

        Intent result = shadowOf(qr).getNextStartedActivity();
        // The default of false makes a missing extra fail the test, as well as an explicit false.
        assertTrue(result.getBooleanExtra("success", false));
        BindResultActivity done = open(BindResultActivity.class, result);
        ActivityBindResultBinding page = ActivityBindResultBinding.bind(content(done));
        // The hint is filled in after the screen opens, so the test waits for its ending rather
        // than reading it at once.
        DeviceJobs.waitFor(() -> page.mainHint.getText().toString().endsWith(" is added"));
        // The result page's button is clicked while the original MainActivity is still alive, so
        // its device tab is the one whose refresh is checked below.
        page.actionButton.performClick();
        // the device tab refreshes: the new device's card
        DeviceJobs.waitFor(() -> tab.includeSingle.getRoot().isShown());
        // The backend record shows the device bound to the logged-in user, not only that a card
        // appeared.
        assertEquals("bind-user", DeviceJobs.server().devices.get("dev-bound").get("owner").getAsString());
        assertEquals("Furspark_BigEye", tab.includeSingle.headerBinding.tvDeviceNickname.getText().toString());
        app.pause().stop().destroy(); // the tab stops listening for list refreshes
    }

    /** A code no device reads: when its time runs out the result screen tells of the failure. */
    @Test
    public void unconfirmedBindEndsInFailure() {
        // Only a login is needed here; the QR page is opened directly without the earlier screens.
        DeviceJobs.logIn("bind-user2");
        // The token expires 60,000 ms after now, so it is still valid while the QR page waits for
        // a device that never comes.
        com.google.gson.JsonObject token = new com.google.gson.JsonObject();
        token.addProperty("owner", "bind-user2");
        token.addProperty("expire", System.currentTimeMillis() + 60_000L);
        token.addProperty("status", 0);
        // The key "tok-unread" is the token passed to the QR page below, which ties the page to
        // this record.
        DeviceJobs.server().bindTokens.put("tok-unread", token);
        // wifiProvision builds the same kind of intent the Wi-Fi screen would start, carrying the
        // SSID, password, token, a number and the model.
        QrCodeActivity qr = open(QrCodeActivity.class, app.route.intents.PageRouter.DeviceRoutes.INSTANCE
                .wifiProvision("HomeWifi", "pw123456", "tok-unread", 2, "Furspark_BigEye").getIntent());
        // No device reads the code, so only the QR page running out of time starts the next
        // screen. That has to happen within waitFor's default 30 s.
        DeviceJobs.waitFor(() -> shadowOf(qr).peekNextStartedActivity() != null);

        Intent result = shadowOf(qr).getNextStartedActivity();
        // The default is true here, so only an explicit false passes.
        assertEquals(false, result.getBooleanExtra("success", true));
        ActivityBindResultBinding page = ActivityBindResultBinding.bind(content(open(BindResultActivity.class, result)));
        assertEquals("Device bind failure common", page.mainHint.getText().toString());
        assertEquals("Add device again", page.actionButton.getText().toString());
    }

    /**
     * Asserting first turns a missing next screen into a clear message, instead of an error from
     * buildActivity. setup runs the activity through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("a screen follows", intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The first child of android.R.id.content is the root inflated by setContentView, which is
     * what the bind methods expect.
     */
    private static android.view.View content(Activity a) {
        return ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * It always returns true so it can be chained with && inside a wait condition. It measures the
     * decor view at exactly 1080x1920 and then lays it out at that size.
     */
    private static boolean layout(Activity a) {
        android.view.View decor = a.getWindow().getDecorView();
        decor.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return true;
    }
}
