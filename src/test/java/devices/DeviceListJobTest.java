/*
 * Tests MainActivity's device tab. The backend is seeded with devices for a logged-in user, and
 * their MqttDevice entries are set online or offline before MainActivity is built, so the first
 * list load sees them. Cards are read from the multi-device RecyclerView after a forced layout.
 * Popups are found as the newest undismissed popup view attached to the window's decor. deviceTab,
 * popup and layout are package-visible and are also used by BindJobTest and DeviceSettingJobTest.
 * Each test takes MainActivity through pause, stop and destroy at its end.
 */
package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable.IdRes2;
import com.beltetix.common.databinding.PopupBottomDeviceMoreBinding;
import com.beltetix.common.databinding.PopupCommonJudgeEditBinding;
import com.beltetix.cpp.databinding.FragmentDeviceBinding;
import com.beltetix.cpp.databinding.ItemDeviceBinding;
import com.beltetix.cpp.device.DeviceFragment;
import com.beltetix.cpp.home.MainActivity;
import com.lxj.xpopup.core.BasePopupView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import start.StartRunner;
import stub.device.MqttDevice;
import stub.server.BackendServer;

/** The device tab: the list with online state, rename from "more", remove from "more". */
@RunWith(StartRunner.class)
public class DeviceListJobTest {

    @Test
    public void seeRenameAndRemoveDevices() {
        DeviceJobs.logIn("h-user");
        BackendServer server = DeviceJobs.server();
        server.addDevice("h-user", "dev-h-1", "Furspark_BigEye");
        server.addDevice("h-user", "dev-h-2", "Furspark_BigEye");
        // The offline flag is set before the activity exists, so the very first list load already
        // reports dev-h-2 as offline.
        MqttDevice.find("dev-h-2").online = false;
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        FragmentDeviceBinding tab = FragmentDeviceBinding.bind(deviceTab(main).requireView());

        // two cards, their names and online state; the count in the title
        DeviceJobs.waitFor(() -> cards(main, tab).getChildCount() == 2);
        // The title counts the listed devices: two devices give "(2)", and after the removal below
        // it reads "(1)".
        assertEquals("My devices (2)", tab.tvMyDevices.getText().toString());
        // With two or more devices the tab shows its multi layout. With one device it switches to
        // the single card, which later confirms the removal.
        assertTrue(tab.includeMulti.getRoot().isShown());
        assertEquals("Online", card(main, tab, 0).includeHeader.tvStatus.getText().toString());
        assertEquals("Device offline and help", card(main, tab, 1).includeHeader.tvStatus.getText().toString());
        // Waits for the app's settings query to reach the online device before its menu is used.
        // The offline dev-h-2 is not waited on.
        DeviceJobs.waitFor(() -> MqttDevice.find("dev-h-1").received.contains("querySettings"));

        // more → rename → the new name in the backend and on the card
        card(main, tab, 0).includeHeader.ivMore.performClick();
        // Rename closes the "more" sheet and opens an edit popup, so popup is called again below
        // instead of reusing this one.
        PopupBottomDeviceMoreBinding.bind(popup(main).getPopupImplView()).rename.performClick();
        PopupCommonJudgeEditBinding edit = PopupCommonJudgeEditBinding.bind(popup(main).getPopupImplView());
        edit.etInput.setText("Kitchen");
        edit.tvConfirm.performClick();
        // The card is bound again on every poll, because the RecyclerView may rebind or replace
        // its child view when the list refreshes.
        DeviceJobs.waitFor(() -> "Kitchen".equals(card(main, tab, 0).includeHeader.tvDeviceNickname.getText().toString()));
        // Checks the name on the backend as well, so the card text cannot come only from a local
        // update.
        assertEquals("Kitchen", server.devices.get("dev-h-1").get("nickname").getAsString());

        // more → delete → confirm: unbound, one card left (the single card)
        card(main, tab, 1).includeHeader.ivMore.performClick();
        // This is card 1, the offline dev-h-2, so the removal leaves only the renamed dev-h-1.
        PopupBottomDeviceMoreBinding.bind(popup(main).getPopupImplView()).delete.performClick();
        // The delete confirm is reached by its id rather than through a binding class.
        popup(main).findViewById(IdRes2.tv_confirm).performClick();
        DeviceJobs.waitFor(() -> tab.includeSingle.getRoot().isShown());
        assertFalse(server.devices.containsKey("dev-h-2"));
        assertEquals("My devices (1)", tab.tvMyDevices.getText().toString());
        assertEquals("Kitchen", tab.includeSingle.headerBinding.tvDeviceNickname.getText().toString());
        app.pause().stop().destroy(); // the tab stops listening for list refreshes
    }

    /** An offline device's card: its tap tells the user the device is offline instead of opening it. */
    @Test
    public void offlineCardTellsItIsOffline() {
        DeviceJobs.logIn("offline-user");
        DeviceJobs.server().addDevice("offline-user", "dev-offline-1", "Furspark_BigEye");
        DeviceJobs.server().addDevice("offline-user", "dev-offline-2", "Furspark_BigEye");
        MqttDevice.find("dev-offline-2").online = false;
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        FragmentDeviceBinding tab = FragmentDeviceBinding.bind(deviceTab(main).requireView());
        DeviceJobs.waitFor(() -> cards(main, tab).getChildCount() == 2);
        assertEquals("Device offline and help", card(main, tab, 1).includeHeader.tvStatus.getText().toString());

        // The app checks the phone's network before opening a device, so the phone is made online
        // first. The toast can then only be about the device.
        DeviceJobs.phoneOnline();
        card(main, tab, 1).clContainer.performClick();
        DeviceJobs.waitFor(() -> "Device offline tips".equals(DeviceJobs.latestToast()));
        // No activity was started: tapping an offline card does not open the device.
        assertEquals(null, org.robolectric.Shadows.shadowOf(main).getNextStartedActivity());
        app.pause().stop().destroy();
    }

    /** Camera off from the card's camera icon, after the confirm. */
    @Test
    public void cameraOffFromTheCard() {
        DeviceJobs.logIn("switch-user");
        DeviceJobs.server().addDevice("switch-user", "dev-switch-1", "Furspark_BigEye");
        DeviceJobs.server().addDevice("switch-user", "dev-switch-2", "Furspark_BigEye");
        // The card at index 0 is checked against this device.
        MqttDevice camera = MqttDevice.find("dev-switch-1");
        app.mqtt.MqttMgr.Companion.getInstance().disconnectAll(); // no connection left from another test's list
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        FragmentDeviceBinding tab = FragmentDeviceBinding.bind(deviceTab(main).requireView());
        // the phone has been on for a while: the card's 16 s guard against repeated switching is open
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(17));
        DeviceJobs.waitFor(40, () -> { // the card gets the settings after up to three MQTT queries of 3 s
            // Until both cards exist the tab may not be in its multi layout, and card() would read
            // the wrong view.
            if (cards(main, tab).getChildCount() < 2) return false;
            // The switch is tapped again on each poll. A confirm appears only once the card has
            // received the settings, so earlier taps produce no popup.
            card(main, tab, 0).includeHeader.ivCameraSwitch.performClick();
            try {
                // popup throws AssertionError when no popup is showing; catching it turns that
                // into "not yet" for the wait.
                return popup(main).findViewById(IdRes2.tv_confirm) != null;
            } catch (AssertionError none) {
                return false;
            }
        });
        // The popup is looked up again rather than kept from inside the wait, because the wait's
        // lambda could not return it.
        popup(main).findViewById(IdRes2.tv_confirm).performClick();
        DeviceJobs.waitFor(() -> "Camera off".equals(DeviceJobs.latestToast()));
        // The device record, not just the toast, must show the camera turned off.
        assertEquals(0, camera.get("camera_switch").getAsInt());
        app.pause().stop().destroy();
    }

    /** The single card's inline preview: play shows the camera's picture in the card, detail opens the full live page, pause stops. */
    @Test
    public void singleCardPlaysTheCameraInline() {
        DeviceJobs.logIn("inline-user");
        // addDevice returns the backend's JSON for the device. Its tutkUid and cipherKey are used
        // to register the device for video.
        com.google.gson.JsonObject dev = DeviceJobs.server().addDevice("inline-user", "dev-inline-1", "Furspark_BigEye");
        String uid = dev.get("tutkUid").getAsString();
        stub.device.Device.register(uid, dev.get("cipherKey").getAsString(), null);
        // Camera setup from CameraJobs. The licence flag and the device registration are undone in
        // the finally block below.
        camera.CameraJobs.licenceAccepted(true);
        camera.CameraJobs.phoneDecoder();
        DeviceJobs.phoneOnline();
        // With only one device the tab shows includeSingle, whose preview is driven here.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // try/finally makes sure the activity is destroyed and the shared settings are reset even
        // when an assertion fails.
        try {
            FragmentDeviceBinding tab = FragmentDeviceBinding.bind(deviceTab(screen.get()).requireView());
            DeviceJobs.waitFor(() -> tab.includeSingle.getRoot().isShown());
            com.beltetix.cpp.databinding.ViewDevicePreviewBinding preview = tab.includeSingle.devicePlayView.getBinding();
            com.beltetix.cpp.databinding.ViewVideoCtrlSimpleBinding ctrl =
                    com.beltetix.cpp.databinding.ViewVideoCtrlSimpleBinding.bind(preview.vCtrl.getChildAt(0));
            assertEquals(View.VISIBLE, ctrl.ivDevicePlay.getVisibility());

            ctrl.ivDevicePlay.performClick();
            // A video width of 1920 means decoded frames have reached the in-card player; the wait
            // allows 30 s for the stream to start.
            DeviceJobs.waitFor(30, () -> preview.videoMonitor.getVideoWidth() == 1920);
            ctrl.ivDeviceDetail.performClick(); // the full live page of the device
            DeviceJobs.waitFor(() -> org.robolectric.Shadows.shadowOf(screen.get()).peekNextStartedActivity() != null);
            android.content.Intent live = org.robolectric.Shadows.shadowOf(screen.get()).getNextStartedActivity();
            assertEquals("com.beltetix.cpp.action.DEVICE_INFO", live.getAction());
            // The live page gets the device as a Parcelable under "device_info", and its uuid must
            // match the only device added.
            assertEquals("dev-inline-1", ((com.beltetix.common.database.entities.Device) live.getParcelableExtra("device_info")).getUuid());
            ctrl.ivDevicePreviewPause.performClick();
            // Checked without a wait: pausing brings the play icon back before the click returns.
            assertEquals(View.VISIBLE, ctrl.ivDevicePlay.getVisibility());
        } finally {
            screen.pause().stop().destroy();
            camera.CameraJobs.licenceAccepted(false);
            stub.device.Device.unregister(uid);
        }
    }

    /**
     * Returns the first DeviceFragment among MainActivity's fragments. If there is none it throws
     * AssertionError, so the calling test fails with a clear message.
     */
    static Fragment deviceTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceFragment) return f;
        }
        throw new AssertionError("no device tab");
    }

    /**
     * The window is laid out first so the RecyclerView has created its card views before they are
     * counted or read.
     */
    private static RecyclerView cards(MainActivity main, FragmentDeviceBinding tab) {
        layout(main);
        return tab.includeMulti.rvDevices;
    }

    /**
     * i counts laid-out child views, not adapter positions, so it only lines up with list order
     * for cards that are on screen.
     */
    private static ItemDeviceBinding card(MainActivity main, FragmentDeviceBinding tab, int i) {
        return ItemDeviceBinding.bind(cards(main, tab).getChildAt(i));
    }

    /** The popup showing on top (the last one added to the window). */
    static BasePopupView popup(android.app.Activity main) {
        // Layout first, so a popup added since the last frame is measured and attached before the
        // search.
        layout(main);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // Walks from the last child down, because the most recently added child is drawn on top.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View v = decor.getChildAt(i);
            // A dismissed popup that is still attached is skipped, so the next popup below it, or
            // none, is found instead.
            if (v instanceof BasePopupView && !((BasePopupView) v).isDismiss()) return (BasePopupView) v;
        }
        // Callers that poll catch this AssertionError and treat it as "no popup yet".
        throw new AssertionError("no popup");
    }

    /**
     * Same measure and layout as BindJobTest's helper, with no return value.
     */
    static void layout(android.app.Activity main) {
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }
}
