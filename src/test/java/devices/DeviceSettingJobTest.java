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
import com.beltetix.common.widget.DisplayItemView;
import com.beltetix.cpp.databinding.ActivityDeviceSettingBinding;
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

/** DS1–DS17 on the device settings screen, as the live view's settings button opens it. */
@RunWith(StartRunner.class)
public class DeviceSettingJobTest {

    /** A logged-in owner of one online feeder, with the device list loaded (Room and MQTT). */
    static MqttDevice ownedDevice(String user, String uuid) {
        DeviceJobs.logIn(user);
        DeviceJobs.server().addDevice(user, uuid, "Furspark_BigEye");
        MqttDevice device = MqttDevice.find(uuid);
        device.wifiSsid = "HomeWifi";
        new DeviceViewModel().queryDeviceList();
        DeviceJobs.waitFor(() -> device.received.contains("xp2pNew"));
        return device;
    }

    /** The settings screen for the device, opened with the intent the live view's settings button makes. */
    static ActivityController<DeviceSettingActivity> open(String uuid) throws InterruptedException {
        Device stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> DeviceDataRepo.INSTANCE.queryDeviceByUuid(uuid, c));
        return Robolectric.buildActivity(DeviceSettingActivity.class,
                PageRouter.DeviceRoutes.INSTANCE.deviceDataOptional(stored, "").getIntent()).setup();
    }

    static String content(DisplayItemView row) {
        return ((TextView) row.findViewById(IdRes2.tv_content)).getText().toString();
    }

    /** Taps a settings switch as a finger does (the switch acts on the touch's release). */
    static void toggle(View switchItem) {
        View sw = switchItem.findViewById(IdRes2.sc_switch);
        sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static boolean checked(View switchItem) {
        return ((android.widget.CompoundButton) switchItem.findViewById(IdRes2.sc_switch)).isChecked();
    }

    /** DS1 open: the rows show the device's settings from MQTT; DS2 camera off after the confirm. */
    @Test
    public void openSettingsAndTurnTheCameraOff() throws Exception {
        MqttDevice device = ownedDevice("ds-user", "dev-ds-1");
        ActivityController<DeviceSettingActivity> screen = open("dev-ds-1");
        ActivityDeviceSettingBinding page = ActivityDeviceSettingBinding.bind(
                ((android.view.ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0));
        DeviceJobs.waitFor(() -> "HomeWifi".equals(content(page.divWifiConfig)));
        DeviceJobs.waitFor(() -> checked(page.sivCamera));
        assertEquals("Furspark_BigEye", content(page.divDeviceName));
        assertEquals("Quality high", content(page.divVideoQuality));
        assertFalse(checked(page.sivChildLock));
        assertTrue(page.divRegionOfInterest.isShown());

        // the phone has been on for a while: the camera's 16 s guard against repeated switching is open
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(17));
        toggle(page.sivCamera);
        DeviceListJobTest.popup(screen.get()).findViewById(IdRes2.tv_confirm).performClick();
        DeviceJobs.waitFor(() -> !checked(page.sivCamera));
        assertEquals(0, device.get("camera_switch").getAsInt());
        assertFalse(page.divRegionOfInterest.isShown());
        screen.pause().stop().destroy();
    }
}
