/*
 * Covers DeviceSettingActivity and the screens its rows open. ownedDevice seeds the owner and
 * loads the device list. open builds the screen with the intent PageRouter makes from the device
 * stored by that load, and loaded waits until the MQTT settings fill the rows. Interactions go
 * through static helpers: tap clicks a row's inner item, toggle sends a touch release to a switch,
 * and choose and confirm act on the top popup from DeviceListJobTest.popup. next builds whichever
 * activity the last tap started. Results are checked on MqttDevice and on the backend.
 */
package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.drawable.IdRes2;
import app.route.intents.PageRouter;
import com.beltetix.common.database.entities.Device;
import com.beltetix.common.databinding.PopupBottomSingleChooseBinding;
import com.beltetix.common.databinding.PopupCommonJudgeEditBinding;
import com.beltetix.common.widget.DisplayItemView;
import com.beltetix.cpp.databinding.ActivityDeviceAboutBinding;
import com.beltetix.cpp.databinding.ActivityDeviceSettingBinding;
import com.beltetix.cpp.databinding.ActivityDeviceStorageManageBinding;
import com.beltetix.cpp.databinding.ActivityDeviceUpdateBinding;
import com.beltetix.cpp.databinding.ActivityWechatServiceBindBinding;
import com.beltetix.cpp.databinding.ActivityWifiConfigBinding;
import com.beltetix.cpp.device.data.DeviceDataRepo;
import com.beltetix.cpp.device.setting.DeviceSettingActivity;
import com.beltetix.cpp.device.viewmodel.DeviceViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import start.StartRunner;
import stub.device.MqttDevice;

/** The device settings screen, as the live view's settings button opens it. */
@RunWith(StartRunner.class)
public class DeviceSettingJobTest {

    /** A logged-in owner of one online feeder, with the device list loaded (Room and MQTT). */
    static MqttDevice ownedDevice(String user, String uuid) {
        DeviceJobs.logIn(user);
        DeviceJobs.server().addDevice(user, uuid, "Furspark_BigEye");
        MqttDevice device = MqttDevice.find(uuid);
        // The SSID is set before the list loads, so the settings the screen receives carry it.
        // loaded waits on exactly this value.
        device.wifiSsid = "HomeWifi";
        // The list load stores the device locally; open reads it back from there, so ownedDevice
        // has to run first.
        new DeviceViewModel().queryDeviceList();
        DeviceJobs.waitFor(() -> device.received.contains("xp2pNew"));
        return device;
    }

    /** The settings screen for the device, opened with the intent the live view's settings button makes. */
    static ActivityController<DeviceSettingActivity> open(String uuid) throws InterruptedException {
        // queryDeviceByUuid is a suspend function, so runBlocking is used to call it from Java and
        // wait for the stored device.
        Device stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> DeviceDataRepo.INSTANCE.queryDeviceByUuid(uuid, c));
        // The intent comes from the same route the live view uses, with an empty string as its
        // second argument, so the screen opens as it would in the app.
        return Robolectric.buildActivity(DeviceSettingActivity.class,
                PageRouter.DeviceRoutes.INSTANCE.deviceDataOptional(stored, "").getIntent()).setup();
    }

    /** The opened screen's views, once the device's settings have come back over MQTT. */
    static ActivityDeviceSettingBinding loaded(ActivityController<DeviceSettingActivity> screen) {
        ActivityDeviceSettingBinding page = ActivityDeviceSettingBinding.bind(
                ((android.view.ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0));
        // The Wi-Fi row and the camera switch are both filled from the device's reply, and the
        // camera starts on. Seeing "HomeWifi" and a checked switch shows the reply has reached
        // both rows and switches. The wait allows 30 s.
        DeviceJobs.waitFor(30, () -> "HomeWifi".equals(content(page.divWifiConfig)) && checked(page.sivCamera));
        return page;
    }

    /** Picks a row of the single-choice popup on top and confirms it. */
    static void choose(android.app.Activity screen, int index) {
        PopupBottomSingleChooseBinding list = PopupBottomSingleChooseBinding.bind(
                DeviceListJobTest.popup(screen).getPopupImplView());
        // Each poll lays out the window so the popup's RecyclerView creates rows. The wait ends
        // once the requested index exists, e.g. index 1 needs at least 2 rows.
        DeviceJobs.waitFor(() -> {
            DeviceListJobTest.layout(screen);
            return list.rvSingleChoose.getChildCount() > index;
        });
        list.rvSingleChoose.getChildAt(index).performClick();
        // A picked row only takes effect once the header's confirm is clicked.
        list.includeHeader.confirm.performClick();
    }

    static void confirm(android.app.Activity screen) {
        // Clicks the confirm of whichever popup is on top; a different popup showing on top would
        // take this click instead.
        DeviceListJobTest.popup(screen).findViewById(IdRes2.tv_confirm).performClick();
    }

    /** Taps a settings row (its inflated item takes the click). */
    static void tap(DisplayItemView row) {
        // The row's first child is the view that carries the click listener; clicking the row
        // itself would not reach it.
        row.getChildAt(0).performClick();
    }

    static String content(DisplayItemView row) {
        // Every settings row shows its value in the child with id tv_content.
        return ((TextView) row.findViewById(IdRes2.tv_content)).getText().toString();
    }

    /** Taps a settings switch as a finger does (the switch acts on the touch's release). */
    static void toggle(View switchItem) {
        View sw = switchItem.findViewById(IdRes2.sc_switch);
        // A lone ACTION_UP at (0, 0), with no ACTION_DOWN before it, is enough for this switch to
        // act.
        sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static boolean checked(View switchItem) {
        // The switch view inside the item is a CompoundButton, so its checked state is read
        // directly.
        return ((android.widget.CompoundButton) switchItem.findViewById(IdRes2.sc_switch)).isChecked();
    }

    /** On opening, the rows show the device's settings from MQTT; camera off after the confirm. */
    @Test
    public void openSettingsAndTurnTheCameraOff() throws Exception {
        MqttDevice device = ownedDevice("camera-user", "dev-camera");
        ActivityController<DeviceSettingActivity> screen = open("dev-camera");
        ActivityDeviceSettingBinding page = loaded(screen);
        assertEquals("Furspark_BigEye", content(page.divDeviceName));
        // These rows show values already taken from the device's reply, which loaded waited for.
        assertEquals("Quality high", content(page.divVideoQuality));
        assertFalse(checked(page.sivChildLock));
        // The region-of-interest row is shown while the camera is on and hidden once it is off, as
        // checked at the end.
        assertTrue(page.divRegionOfInterest.isShown());

        // the phone has been on for a while: the camera's 16 s guard against repeated switching is open
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(17));
        // Turning the camera off asks for a confirmation before anything is sent.
        toggle(page.sivCamera);
        confirm(screen.get());
        // The switch flips only after the device has accepted the change, so the wait comes before
        // the device value is checked.
        DeviceJobs.waitFor(() -> !checked(page.sivCamera));
        assertEquals(0, device.get("camera_switch").getAsInt());
        assertFalse(page.divRegionOfInterest.isShown());
        screen.pause().stop().destroy();
    }

    /** Child lock on, LED off and daylight-saving time on: each switch reaches the device. */
    @Test
    public void switchChildLockLedAndDaylightSaving() throws Exception {
        MqttDevice device = ownedDevice("lock-user", "dev-lock");
        ActivityController<DeviceSettingActivity> screen = open("dev-lock");
        ActivityDeviceSettingBinding page = loaded(screen);
        // Starting states: LED on and daylight-saving off, so each toggle below flips the value
        // the opposite way.
        assertTrue(checked(page.sivLedSwitch));
        assertFalse(checked(page.sivDaylightSavingTime));

        toggle(page.sivChildLock);
        // Each toggle is waited on before the next one, so one update has finished before the next
        // is sent.
        DeviceJobs.waitFor(() -> checked(page.sivChildLock));
        toggle(page.sivLedSwitch);
        DeviceJobs.waitFor(() -> !checked(page.sivLedSwitch));
        toggle(page.sivDaylightSavingTime);
        DeviceJobs.waitFor(() -> checked(page.sivDaylightSavingTime));
        // All three values are read from the device at the end, after every switch has flipped on
        // screen.
        assertEquals(1, device.get("child_lock").getAsInt());
        assertEquals(0, device.get("led_switch").getAsInt());
        assertEquals(1, device.get("daylight_saving_time").getAsInt());
        screen.pause().stop().destroy();
    }

    /** Light-source frequency from the device's options, video quality: picked, sent, shown. */
    @Test
    public void pickFrequencyAndVideoQuality() throws Exception {
        MqttDevice device = ownedDevice("quality-user", "dev-quality");
        ActivityController<DeviceSettingActivity> screen = open("dev-quality");
        ActivityDeviceSettingBinding page = loaded(screen);
        // The frequency row starts at 50Hz from the device's options.
        assertEquals("50Hz", content(page.divLightSourceFrequency));

        tap(page.divLightSourceFrequency);
        // Row index 1 of the frequency options is 60Hz, and the device then stores antiFlicker as
        // 60.
        choose(screen.get(), 1);
        DeviceJobs.waitFor(() -> "60Hz".equals(content(page.divLightSourceFrequency)));
        assertEquals(60, device.get("antiFlicker").getAsInt());

        tap(page.divVideoQuality);
        // Row index 2 of the quality list shows "Quality super", and the device stores
        // video_quality as 2.
        choose(screen.get(), 2);
        DeviceJobs.waitFor(() -> "Quality super".equals(content(page.divVideoQuality)));
        assertEquals(2, device.get("video_quality").getAsInt());
        screen.pause().stop().destroy();
    }

    /** Pair the Bluetooth button (the pairing sheet shows), factory reset after the confirm. */
    @Test
    public void pairButtonAndRestoreFactorySettings() throws Exception {
        MqttDevice device = ownedDevice("button-user", "dev-button");
        ActivityController<DeviceSettingActivity> screen = open("dev-button");
        ActivityDeviceSettingBinding page = loaded(screen);
        // The pairing label shows the button is not paired yet.
        assertEquals("Go paired", page.tvBtnPairing.getText().toString());
        page.tvBtnPairing.performClick();
        // The top popup must be the pairing sheet, not some other dialog.
        assertTrue(DeviceListJobTest.popup(screen.get()) instanceof com.beltetix.cpp.widget.popup.PairingBottomPopup);
        // Opening the sheet makes the device enter pairing, shown by btbutton_state becoming 1.
        DeviceJobs.waitFor(() -> device.get("btbutton_state").getAsInt() == 1);

        // Child lock is set on the device here, so the reset has a value to clear.
        device.set("child_lock", new com.google.gson.JsonPrimitive(1));
        // The pairing sheet is dismissed first; otherwise confirm would click inside it instead of
        // the reset dialog.
        DeviceListJobTest.popup(screen.get()).dismiss();
        tap(page.divReset);
        confirm(screen.get());
        // Waiting for "factoryReset" to reach the device comes before the cleared values are read.
        DeviceJobs.waitFor(() -> device.received.contains("factoryReset"));
        assertEquals(0, device.get("child_lock").getAsInt());
        assertEquals(0, device.get("btbutton_state").getAsInt());
        screen.pause().stop().destroy();
    }

    /** Rename: the new name on the backend and in the row; remove: gone, back to the main screen. */
    @Test
    public void renameThenRemoveTheDevice() throws Exception {
        ownedDevice("rename-user", "dev-rename");
        ActivityController<DeviceSettingActivity> screen = open("dev-rename");
        ActivityDeviceSettingBinding page = loaded(screen);
        tap(page.divDeviceName);
        PopupCommonJudgeEditBinding edit = PopupCommonJudgeEditBinding.bind(
                DeviceListJobTest.popup(screen.get()).getPopupImplView());
        edit.etInput.setText("Hallway");
        edit.tvConfirm.performClick();
        // The row changes only after the rename has gone through, so the wait also covers the
        // backend call.
        DeviceJobs.waitFor(() -> "Hallway".equals(content(page.divDeviceName)));
        assertEquals("Hallway", DeviceJobs.server().devices.get("dev-rename").get("nickname").getAsString());

        // The delete confirm is found through the top popup, the same way as the reset confirm.
        page.tvDelete.performClick();
        confirm(screen.get());
        DeviceJobs.waitFor(() -> !DeviceJobs.server().devices.containsKey("dev-rename"));
        // Navigation follows the backend removal, so the two waits run in that order.
        DeviceJobs.waitFor(() -> org.robolectric.Shadows.shadowOf(screen.get()).peekNextStartedActivity() != null);
        android.content.Intent main = org.robolectric.Shadows.shadowOf(screen.get()).getNextStartedActivity();
        assertEquals("com.beltetix.cpp.action.VERSION_CHECK", main.getAction());
        // Main replaces the task: the removed device's pages are not left behind it.
        int newTask = android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags and comparing to both requires NEW_TASK and CLEAR_TASK together;
        // either one alone fails.
        assertEquals(newTask, main.getFlags() & newTask);
        screen.pause().stop().destroy();
    }

    /** Wi-Fi info, about, WeChat notifications: each row opens its screen with the device's data. */
    @Test
    public void wifiAboutAndWechatBinding() throws Exception {
        ownedDevice("wifi-user", "dev-wifi");
        ActivityController<DeviceSettingActivity> screen = open("dev-wifi");
        ActivityDeviceSettingBinding page = loaded(screen);
        tap(page.divWifiConfig);
        // next consumes the intent the row started and builds that screen, so the Wi-Fi screen
        // shows the app's own extras.
        ActivityWifiConfigBinding wifi = ActivityWifiConfigBinding.bind(content(next(screen.get())));
        assertEquals("HomeWifi", content(wifi.divName));
        // Signal level and strength come from the device's Wi-Fi data, shown as text.
        assertEquals("-48dBm", content(wifi.divRssi));
        assertEquals("100%", content(wifi.divStrength));

        tap(page.divAbout);
        ActivityDeviceAboutBinding about = ActivityDeviceAboutBinding.bind(content(next(screen.get())));
        assertEquals("1.0.0", content(about.divVersion));

        // Before binding, the row reads "Bound receive info"; after the code is entered it reads
        // "Bound".
        assertEquals("Bound receive info", content(page.divWechatBind));
        tap(page.divWechatBind);
        ActivityWechatServiceBindBinding bind = ActivityWechatServiceBindBinding.bind(content(next(screen.get())));
        // The prefix "Binding code: " is 14 characters, which the next assertion cuts off with
        // substring(14) to get the bare code.
        DeviceJobs.waitFor(() -> bind.bindCodeText.getText().toString().startsWith("Binding code: "));
        // the user sends the code to the enterprise WeChat account, then comes back to the settings
        assertTrue(DeviceJobs.server().enterWechatCode(bind.bindCodeText.getText().toString().substring(14)));
        // A pause and resume, as when returning from another app, makes the screen ask for the
        // binding state again.
        screen.pause().resume();
        DeviceJobs.waitFor(() -> "Bound".equals(content(page.divWechatBind)));
        screen.pause().stop().destroy();
    }

    /** The screen the last tap started, opened with the intent the app made. */
    static android.app.Activity next(android.app.Activity from) {
        // getNextStartedActivity consumes the intent, so each call builds the screen from one tap.
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("a screen follows", intent != null);
        // The package manager resolves the intent, which may be implicit, to the activity class it
        // names.
        android.content.pm.ResolveInfo target = from.getPackageManager().resolveActivity(intent, 0);
        try {
            Class<? extends android.app.Activity> type = Class.forName(target.activityInfo.name).asSubclass(android.app.Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded turns into a test failure rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    static View content(android.app.Activity a) {
        return ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Firmware upgrade: the update row offers the released version; the device installs it step by step. */
    @Test
    public void upgradeTheFirmware() throws Exception {
        // The release is keyed by model, so every Furspark_BigEye device is offered version 1.1.0
        // with install time 3.
        com.google.gson.JsonObject release = new com.google.gson.JsonObject();
        release.addProperty("model", "Furspark_BigEye");
        release.addProperty("version", "1.1.0");
        release.addProperty("installTime", 3);
        release.addProperty("md5", "fw-1.1.0");
        DeviceJobs.server().releases.put("Furspark_BigEye", release);
        // The release is removed in finally so later tests see no pending upgrade even if this one
        // fails.
        try {
            ownedDevice("upgrade-user", "dev-upgrade");
            ActivityController<DeviceSettingActivity> screen = open("dev-upgrade");
            ActivityDeviceSettingBinding page = loaded(screen);
            // The update row shows the offer only after the release check has returned.
            DeviceJobs.waitFor(() -> "New version 1.1.0 is available".equals(content(page.divUpdate)));
            tap(page.divUpdate);
            // The upgrade dialog appears after the tap without a fixed delay, so it is polled. A
            // missing popup throws AssertionError and counts as not yet shown.
            DeviceJobs.waitFor(() -> {
                try {
                    return DeviceListJobTest.popup(screen.get()) instanceof com.beltetix.common.widget.popup.CustomPopup;
                } catch (AssertionError none) {
                    return false;
                }
            });
            com.beltetix.common.databinding.PopupCustomBinding.bind(
                    DeviceListJobTest.popup(screen.get()).getPopupImplView()).confirm.performClick();
            // Confirming starts the update screen, which is built from the intent the settings
            // screen started.
            ActivityDeviceUpdateBinding upgrade = ActivityDeviceUpdateBinding.bind(content(next(screen.get())));
            // The update screen follows the device through its install; 40 s allows for all the
            // steps to complete.
            DeviceJobs.waitFor(40, () -> "Upgrade finish".equals(upgrade.tvQuit.getText().toString()));
            // The backend's version record changes only after the install, so it is checked with a
            // wait of its own.
            DeviceJobs.waitFor(() -> "1.1.0".equals(DeviceJobs.server().devices.get("dev-upgrade").get("version").getAsString()));
            screen.pause().stop().destroy();
        } finally {
            DeviceJobs.server().releases.remove("Furspark_BigEye");
        }
    }

    /** Firmware upgrade: once it has finished, leaving the app and coming back brings no exit-error dialog. */
    @Test
    public void finishedUpgradeSurvivesATripToTheBackground() {
        ownedDevice("upgraded-user", "dev-upgraded");
        // The update screen is opened directly with the device id and install time 3, without the
        // settings screen.
        ActivityController<com.beltetix.cpp.device.DeviceUpdateActivity> update = Robolectric.buildActivity(
                com.beltetix.cpp.device.DeviceUpdateActivity.class,
                PageRouter.DeviceRoutes.INSTANCE.uuidInstallTime("dev-upgraded", 3L).getIntent()).setup();
        ActivityDeviceUpdateBinding upgrade = ActivityDeviceUpdateBinding.bind(content(update.get()));
        DeviceJobs.waitFor(40, () -> "Upgrade finish".equals(upgrade.tvQuit.getText().toString()));

        // Pause, stop, restart, start and resume play a trip to the background and back after the
        // upgrade has finished.
        update.pause().stop().restart().start().resume();
        // Idling the main looper for one second lets work posted on resume run before the check
        // for dialogs.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        boolean dialog;
        try {
            // popup throws when nothing is showing; that exception is the outcome this test wants.
            dialog = DeviceListJobTest.popup(update.get()) != null;
        } catch (AssertionError none) {
            dialog = false;
        }
        assertFalse("no exit-error dialog after a finished upgrade", dialog);
        update.pause().stop().destroy();
    }

    /** SD card: the capacity the device reports; the owner formats it and the card comes back empty. */
    @Test
    public void sdCardCapacityAndFormat() throws Exception {
        ownedDevice("sd-user", "dev-sd");
        ActivityController<DeviceSettingActivity> screen = open("dev-sd");
        ActivityDeviceSettingBinding page = loaded(screen);
        tap(page.divStorageManage);
        // The storage screen starts after the tap without a fixed delay, so the test waits for it
        // before next consumes the intent.
        DeviceJobs.waitFor(() -> org.robolectric.Shadows.shadowOf(screen.get()).peekNextStartedActivity() != null);
        android.app.Activity storage = next(screen.get());
        ActivityDeviceStorageManageBinding sd = ActivityDeviceStorageManageBinding.bind(content(storage));
        // Free space is filled in after the device's reply: 28.5GB free out of 29.7 before the
        // format.
        DeviceJobs.waitFor(() -> "28.5GB".equals(sd.tvRemain.getText().toString()));
        assertEquals("Total capacity 29.7", sd.tvTotal.getText().toString());

        sd.tvFormat.performClick();
        confirm(storage);
        // After formatting, the free space equals the total, 29.7GB.
        DeviceJobs.waitFor(() -> "29.7GB".equals(sd.tvRemain.getText().toString()));
        assertEquals("SD card formatted", DeviceJobs.latestToast());
        screen.pause().stop().destroy();
    }

    /** The format popup's progress schedule, once all its ticks ran (no result from the device), calls its finish, which closes the popup. */
    @Test
    public void aScheduleThatRunsOutCallsItsFinish() {
        // A one-element array lets the lambda set a flag the test can read.
        boolean[] finished = {false};
        // The per-tick callback does nothing; only the finish callback matters. It is run on
        // MainScope so the main looper, which waitFor runs, drives it.
        app.util.TimeUtils.INSTANCE.timeSchedule(3, tick -> kotlin.Unit.INSTANCE,
                () -> { finished[0] = true; return kotlin.Unit.INSTANCE; }, 10, kotlinx.coroutines.CoroutineScopeKt.MainScope());
        // Five seconds is the limit for every tick to run and the finish callback to fire.
        DeviceJobs.waitFor(5, () -> finished[0]);
    }

    /** Region of interest: turned on (the device's SD card error warned of), then its alerts; the device keeps both. */
    @Test
    public void regionOfInterestAndItsAlerts() throws Exception {
        MqttDevice device = ownedDevice("roi-user", "dev-roi");
        // An SD error code is set on the device before opening, so turning the region on brings up
        // the storage warning.
        device.set("sd_code", new com.google.gson.JsonPrimitive(2));
        ActivityController<DeviceSettingActivity> screen = open("dev-roi");
        ActivityDeviceSettingBinding page = loaded(screen);
        // The row reads "Close" while the region is off on the device.
        DeviceJobs.waitFor(() -> "Close".equals(content(page.divRegionOfInterest)));
        tap(page.divRegionOfInterest);
        com.beltetix.cpp.databinding.ActivityRegionOfInterestBinding roi =
                com.beltetix.cpp.databinding.ActivityRegionOfInterestBinding.bind(content(next(screen.get())));
        assertFalse(checked(roi.sivRoiSwitch));

        toggle(roi.sivRoiSwitch);
        // The storage warning comes as a toast, but the switch still turns on, as the next
        // assertion requires.
        DeviceJobs.waitFor(() -> "Pet occurrences storage error".equals(DeviceJobs.latestToast()));
        // The alert switch appears only once the region is on.
        assertTrue(checked(roi.sivRoiSwitch) && roi.sivRoiPushSwitch.isShown());
        toggle(roi.sivRoiPushSwitch);
        DeviceJobs.waitFor(() -> checked(roi.sivRoiPushSwitch));
        // The device keeps the region as a JSON string, so it is parsed before its fields are
        // read.
        com.google.gson.JsonObject kept = com.google.gson.JsonParser.parseString(device.get("roi_area").getAsString()).getAsJsonObject();
        assertEquals(1, kept.get("status").getAsInt());
        assertEquals(1, kept.get("pushSwitch").getAsInt());

        screen.pause().resume();
        // After resume the settings row reads the device again and now shows "Open".
        DeviceJobs.waitFor(() -> "Open".equals(content(page.divRegionOfInterest)));
        screen.pause().stop().destroy();
    }

    /** Region of interest: a pause and resume of its page keep the switch the user turned on. */
    @Test
    public void regionOfInterestKeepsItsStateOverAPause() throws Exception {
        ownedDevice("roi-pause-user", "dev-roi-pause");
        ActivityController<DeviceSettingActivity> screen = open("dev-roi-pause");
        ActivityDeviceSettingBinding page = loaded(screen);
        DeviceJobs.waitFor(() -> "Close".equals(content(page.divRegionOfInterest)));
        tap(page.divRegionOfInterest);
        // The region page is built straight from the started intent, keeping its controller so it
        // can be paused and resumed.
        ActivityController<com.beltetix.cpp.device.setting.RegionOfInterestActivity> roiPage = Robolectric.buildActivity(
                com.beltetix.cpp.device.setting.RegionOfInterestActivity.class,
                org.robolectric.Shadows.shadowOf(screen.get()).getNextStartedActivity()).setup();
        com.beltetix.cpp.databinding.ActivityRegionOfInterestBinding roi =
                com.beltetix.cpp.databinding.ActivityRegionOfInterestBinding.bind(content(roiPage.get()));
        toggle(roi.sivRoiSwitch);
        // Both the success toast and the checked switch must be there before the pause.
        DeviceJobs.waitFor(() -> "Set succeeded".equals(DeviceJobs.latestToast()) && checked(roi.sivRoiSwitch));

        roiPage.pause().resume();
        // Read right after resume without a wait, so a reset of the switch on resume would fail
        // here.
        assertTrue(checked(roi.sivRoiSwitch));
        roiPage.pause().stop().destroy();
        screen.pause().stop().destroy();
    }
}
