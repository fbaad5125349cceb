/*
 * Exercises a pet feeder's feeding features end to end through the app's own screens under
 * Robolectric. Setup logs in a user unique to each test, registers one feeder with a stored plan
 * of 08:00 for 2 portions and 09:00 for 1 portion, and waits until the device list has connected
 * that feeder over MQTT. Each test opens a screen by resolving the app's route intent, clicks or
 * dispatches touches, then polls the device's properties or the UI with waitFor. The editor's
 * start intent is kept in `requested` by editor() and consumed by handBack(), so editor() must run
 * before save() or handBack(). Row and popup lookups call layout() first, because they read
 * RecyclerView children by index.
 */
package feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.drawable.IdRes2;
import app.mqtt.MqttMgr;
import app.prefs.AccountPrefs;
import app.res.ViewIds;
import app.route.intents.PageRouter;
import app.route.intents.RouteKeys;
import app.file.StoragePaths2;
import com.beltetix.common.database.entities.Device;
import com.beltetix.common.database.entities.User;
import com.beltetix.common.databinding.PopupCommonJudgeEditBinding;
import com.beltetix.cpp.device.DesiccantActivity;
import com.beltetix.cpp.device.FeedDetailActivity;
import com.beltetix.cpp.device.FeedPlanActivity;
import com.beltetix.cpp.device.FeedPlanEditActivity;
import com.beltetix.cpp.device.preview.CameraLiveActivity;
import com.beltetix.cpp.device.data.DeviceDataRepo;
import com.beltetix.cpp.device.setting.DeviceSettingActivity;
import com.beltetix.cpp.device.viewmodel.DeviceViewModel;
import com.beltetix.cpp.home.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lxj.xpopup.core.BasePopupView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import start.StartRunner;
import static start.Wait.waitFor;
import stub.device.FeedingCommands;
import stub.device.MqttDevice;
import stub.server.BackendServer;
import start.AppBackend;

/** The feeding jobs, each driven from the screen the app opens for it, against the stand-ins. */
@RunWith(StartRunner.class)
public class FeedingJobsTest {

    /**
     * Milliseconds in one day, used to set the desiccant's time left in the feeder's properties
     * and to check a reset against 29 days.
     */
    private static final long DAY = 86_400_000L;
    private BackendServer server;
    private MqttDevice device;
    /**
     * System.nanoTime() gives each test instance its own feeder id, and from it its own user, so
     * devices from earlier tests never collide with this one.
     */
    private final String uuid = "feeder-" + System.nanoTime();
    /** A user of this test alone: the backend stand-in keeps its state across tests. */
    private final String user = "owner-" + uuid;
    /** The editor's intent as the plan screen started it. */
    private Intent requested;

    /**
     * Order matters: the session must exist before the account is stored, and the device and its
     * plan must exist before the list query connects MQTT and the app reads them.
     */
    @Before
    public void loggedInWithAFeeder() throws IOException {
        server = BackendServer.instance();
        AppBackend.point();
        String session = server.openSession(user, "secret1");
        AccountPrefs.Companion.getInstance().setUser(new User(user, "13800000000", "Alice", session, ""));
        // 2 * DAY + DAY / 2 is 216,000,000 ms, two and a half days; the desiccant test expects the
        // screen to show 3 for this value.
        server.addDevice(user, uuid, "Furspark_BigEye").addProperty("desiccantLeftTime", 2 * DAY + DAY / 2);
        device = MqttDevice.find(uuid);
        // The plan is a JSON string held in a JSON primitive; startTime packs the time as hours *
        // 100 + minutes, so 800 is 08:00, and storedPlan() parses it back.
        device.set("feeding_plan", new JsonPrimitive("{\"status\":1,\"data\":[{\"startTime\":800,\"copies\":2},{\"startTime\":900,\"copies\":1}]}"));
        MqttMgr.Companion.getInstance().disconnectAll(); // no connection left from another test's list
        new DeviceViewModel().queryDeviceList(); // as the device tab does: the list connects MQTT
        // Receiving xp2pNew shows the feeder's MQTT connection is up; every test after this relies
        // on that connection to exchange commands and properties.
        waitFor("the feeder on MQTT", () -> device.received.contains("xp2pNew"));
    }

    /** "Feed now" on the device card dispenses the chosen portions; the card's count of today grows. */
    @Test
    public void feedNowFromTheCard() {
        server.addDevice(user, uuid + "-2", "Furspark_BigEye"); // two feeders: the device tab lists cards
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        waitFor("the tab's list on MQTT", () -> MqttDevice.find(uuid + "-2").received.contains("xp2pNew"));
        // The card starts at 0 portions delivered today, so the later "1" can only come from this
        // feed.
        waitFor("today's count on the card", () -> text(card(main), ViewIds.tv_delivered_count).equals("0"));
        // the card has the device's settings (its portion size) once its mic icon is drawn (by either bind)
        waitFor("the card's settings", () -> ((android.widget.ImageView) card(main).findViewById(ViewIds.iv_device_micro)).getDrawable() != null);
        card(main).findViewById(ViewIds.tv_one_click_snack).performClick();
        View decor = main.getWindow().getDecorView();
        waitFor("the portion wheel", () -> decor.findViewById(IdRes2.tv_confirm) != null); // at 1
        decor.findViewById(IdRes2.tv_confirm).performClick();
        waitFor("feedPet on the device", () -> device.received.contains("feedPet"));
        // The count is read again from the card after feedPet, so it proves the card refreshed
        // rather than just the device receiving the command.
        waitFor("the card counts the portion", () -> text(card(main), ViewIds.tv_delivered_count).equals("1"));
        app.pause().stop().destroy(); // the tab stops listening for list refreshes
    }

    /** The first feeder's card on the device tab. */
    private static View card(MainActivity main) {
        layout(main);
        return ((RecyclerView) main.findViewById(ViewIds.rv_devices)).getChildAt(0);
    }

    /** The plan screen lists the device's times, the day's total and what was delivered. */
    @Test
    public void planShowsTimesTotalAndDelivered() {
        FeedingCommands.deliver(device, 2, LocalDateTime.now(), 3, false); // fed 3 portions today
        FeedPlanActivity plan = openPlan();
        // Rows show startTime as HH:mm, so 800 and 900 appear as 08:00 and 09:00, and the total is
        // 2 + 1 copies = 3.
        assertEquals(List.of("08:00", "09:00"), rowTimes(plan));
        assertEquals("3", text(plan, ViewIds.tv_food_total));
        waitFor("delivered today", () -> text(plan, ViewIds.tv_food_delivered).equals("3"));
    }

    /** "+" opens the editor; the chosen time and portions join the plan the device holds. */
    @Test
    public void addTime() {
        FeedPlanActivity plan = openPlan();
        plan.findViewById(ViewIds.tv_add_plan).performClick();
        FeedPlanEditActivity edit = editor(plan);
        // Each picker is confirmed at its initial value: the current time, then the portion
        // wheel's default of 2.
        item(edit, ViewIds.div_time).performClick();
        edit.getWindow().getDecorView().findViewById(IdRes2.tv_confirm).performClick(); // the time now
        item(edit, ViewIds.div_num).performClick();
        edit.getWindow().getDecorView().findViewById(IdRes2.tv_confirm).performClick(); // the wheel's 2 portions
        String time = text(edit.findViewById(ViewIds.div_time), IdRes2.tv_content); // HH:mm, as chosen
        save(plan, edit);
        // A shown time such as "08:30" becomes 830 once the colon is dropped, matching the
        // device's startTime encoding.
        int hhmm = Integer.parseInt(time.replace(":", ""));
        // The message supplier prints the plan as it stands, so a timeout shows what the device
        // actually holds.
        waitFor(() -> "the device holds " + time + " x2: " + storedPlan(), () -> storedPlan().getAsJsonArray("data").asList().stream()
                .map(JsonElement::getAsJsonObject).anyMatch(t -> t.get("startTime").getAsInt() == hhmm && t.get("copies").getAsInt() == 2));
        waitFor("the new row", () -> rowTimes(plan).contains(time));
    }

    /** A row opens the editor; a time already planned is refused, another is saved, delete removes. */
    @Test
    public void editRefuseDuplicateAndDelete() {
        FeedPlanActivity plan = openPlan();
        // Row 0 is 08:00; one hour on is 09:00, which row 1 already holds, so the editor must
        // refuse the save.
        moveRowOneHour(plan, 0); // 08:00 -> 09:00, which is planned already
        waitFor(() -> "the app's refusal, not " + latestToast(), () -> "已存在同样时间".equals(latestToast()));
        // After the refusal the device still holds both original times in their original order.
        assertEquals(List.of(800, 900), planTimes());
        moveRowOneHour(plan, 1); // 09:00 -> 10:00
        waitFor(() -> "the device holds 08:00, 10:00: " + planTimes(), () -> planTimes().equals(List.of(800, 1000)));
        // After 09:00 moved to 10:00 the plan is 08:00, 10:00, so row 0 is still 08:00 and is the
        // one deleted.
        row(plan, 0).performClick();
        FeedPlanEditActivity edit = editor(plan);
        edit.findViewById(ViewIds.tv_delete).performClick();
        edit.getWindow().getDecorView().findViewById(IdRes2.tv_confirm).performClick();
        // Deleting finishes the editor through its confirm dialog, not through save, so only the
        // result hand-back is needed.
        handBack(plan, edit);
        waitFor(() -> "the device holds 10:00 alone: " + planTimes(), () -> planTimes().equals(List.of(1000)));
        waitFor("the one row left", () -> rowTimes(plan).equals(List.of("10:00")));
    }

    /** The plan editor's rules: the plan's last time can't be deleted, nor an eleventh added; each with the app's message. */
    @Test
    public void lastTimeStaysAndTenAtMost() {
        // A plan with a single time, so the delete below hits the rule that the last time stays.
        device.set("feeding_plan", new JsonPrimitive("{\"status\":1,\"data\":[{\"startTime\":800,\"copies\":2}]}"));
        FeedPlanActivity plan = openPlan();
        row(plan, 0).performClick();
        editor(plan).findViewById(ViewIds.tv_delete).performClick();
        waitFor(() -> "the app's refusal, not " + latestToast(), () -> "Delete disappear".equals(latestToast()));
        assertEquals(List.of(800), planTimes());

        StringBuilder ten = new StringBuilder("{\"status\":1,\"data\":[");
        // Builds ten entries from 1000 to 1900, one per hour, adding a comma before every entry
        // after the first.
        for (int h = 10; h < 20; h++) ten.append(h > 10 ? "," : "").append("{\"startTime\":").append(h * 100).append(",\"copies\":1}");
        device.set("feeding_plan", new JsonPrimitive(ten + "]}"));
        FeedPlanActivity full = openPlan();
        full.findViewById(ViewIds.tv_add_plan).performClick();
        waitFor(() -> "the app's limit, not " + latestToast(), () -> "最多只能添加 10 个".equals(latestToast()));
        // A refused "+" must not start the editor, so no activity-for-result is pending.
        assertEquals(null, shadowOf(full).getNextStartedActivityForResult());
    }

    /** The switch turns the plan off (after confirming) and on again, on the device. */
    @Test
    public void planOffAndOn() {
        FeedPlanActivity plan = openPlan();
        // The switch is found inside the settings item's view, which holds the plan status.
        View sw = plan.findViewById(ViewIds.siv_plan_status).findViewById(IdRes2.sc_switch);
        // Turning the plan off asks for confirmation, which the next click accepts; turning it
        // back on below needs no dialog.
        tap(sw);
        plan.getWindow().getDecorView().findViewById(IdRes2.tv_confirm).performClick();
        waitFor("the device's plan off", () -> storedPlan().get("status").getAsInt() == 0);
        waitFor("the switch off", () -> !((android.widget.CompoundButton) sw).isChecked());
        tap(sw);
        waitFor("the device's plan on", () -> storedPlan().get("status").getAsInt() == 1);
        // Switching the plan off and on changes only its status: both planned times remain on the
        // device.
        assertEquals(2, storedPlan().getAsJsonArray("data").size());
    }

    /** The history screen opens on today's records; yesterday's bar shows yesterday's. */
    @Test
    public void historyByDay() {
        // One delivery yesterday at 08:00 of 2 portions and one today of 1, so each day's bar
        // shows a different count.
        FeedingCommands.deliver(device, 1, LocalDateTime.now().minusDays(1).withHour(8).withMinute(0), 2, false);
        FeedingCommands.deliver(device, 2, LocalDateTime.now(), 1, false);
        FeedPlanActivity plan = openPlan();
        plan.findViewById(ViewIds.tv_feed_detail).performClick();
        FeedDetailActivity detail = open(shadowOf(plan).getNextStartedActivity(), FeedDetailActivity.class);
        waitFor("today's portions", () -> text(detail, ViewIds.tv_copies).equals("1"));
        View chart = detail.findViewById(ViewIds.bar_chart);
        // The chart is taken to have a 16 dp margin on each side and seven bars separated by gaps
        // of 0.8 bar width: 7 + 6 × 0.8 = 11.8 bar widths.
        float margin = 16 * chart.getResources().getDisplayMetrics().density;
        float bar = (chart.getWidth() - 2 * margin) / 11.8f; // seven bars, gaps of 0.8 bar
        // Bar i starts at margin + i × 1.8 × bar; for i = 5, the sixth bar, the center adds bar /
        // 2. With a width of 1080 and density 1: bar = 1048 / 11.8 ≈ 88.8 and x ≈ 16 + 799.3 +
        // 44.4 ≈ 859.7.
        float x = margin + 5 * 1.8f * bar + bar / 2; // the middle of the sixth bar: yesterday
        tap(chart, x, chart.getHeight() / 2f);
        waitFor("yesterday's portions", () -> text(detail, ViewIds.tv_copies).equals("2"));
        RecyclerView list = detail.findViewById(ViewIds.rv_plan);
        waitFor("yesterday's one record", () -> list.getAdapter().getItemCount() == 1);
    }

    /** The desiccant screen shows the days left; reset starts a new pack. */
    @Test
    public void desiccantDaysLeftAndReset() {
        // The desiccant screen is opened from its route keyed by the feeder's uuid.
        Activity screen = open(PageRouter.DeviceRoutes.INSTANCE.deviceUuid(uuid).getIntent(), DesiccantActivity.class);
        TextView remain = screen.findViewById(ViewIds.tv_remain);
        waitFor("3 days left", () -> remain.getText().toString().equals("3"));
        screen.findViewById(ViewIds.tv_reset).performClick();
        waitFor("a new pack's 30 days", () -> remain.getText().toString().equals("30"));
        // The reset must reach the server's copy of the device as well: more than 29 days left,
        // checked in milliseconds.
        assertTrue(server.devices.get(uuid).get("desiccantLeftTime").getAsLong() > 29 * DAY);
    }

    /** Device settings' portion row opens the wheel; the size picked goes to the device and shows on the row. */
    @Test
    public void defaultPortionSize() throws Exception {
        DeviceSettingActivity screen = settings();
        View row = screen.findViewById(ViewIds.div_feeding_portions);
        waitFor("the device's portion size", () -> text(row, IdRes2.tv_content).equals("1"));
        item(screen, ViewIds.div_feeding_portions).performClick();
        View wheel = popup(screen).findViewById(ViewIds.wheel);
        // Drags the wheel leftwards from x = 600 to 360 in 40 px steps, then releases; the release
        // is stamped 200 ms after the press.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 10, 0));
        for (int x = 560; x >= 360; x -= 40) wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 360, 10, 0));
        // Advancing the main looper clock by a second lets the wheel's scroll finish before its
        // value is confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the wheel settles on a number
        popup(screen).findViewById(IdRes2.tv_confirm).performClick();
        // Only "larger than 1" is asserted, since the exact size depends on where the drag leaves
        // the wheel.
        waitFor("a larger size on the device", () -> device.get("feeding_portions").getAsInt() > 1);
        waitFor("the row shows the device's size", () -> text(row, IdRes2.tv_content).equals(device.get("feeding_portions").getAsString()));
    }

    /** Record a meal call (hold to record, name it), pick it for the device, set the volume, delete it. */
    @Test
    public void mealCallSound() throws Exception {
        // 1500 ms is above the one-second minimum that tooShortTakeIsRefused checks.
        DeviceSettingActivity screen = recordPopup();
        hold(screen, 1500);
        popup(screen).findViewById(ViewIds.iv_finish).performClick();
        PopupCommonJudgeEditBinding name = PopupCommonJudgeEditBinding.bind(popup(screen).getPopupImplView());
        name.etInput.setText("Dinner bell");
        name.tvConfirm.performClick();
        // Two rows means the new take has joined the one row already listed; the failure message
        // shows the rows and this feeder's stored objects.
        waitFor(60, () -> "the named take listed (rows " + list(screen).getChildCount() + ", stored " + server.objects.keySet()
                .stream().filter(k -> k.contains(uuid)).toList() + ")", () -> list(screen).getChildCount() == 2); // encoded, uploaded
        assertEquals("Dinner bell", text(list(screen).getChildAt(1), ViewIds.tv_name));
        // The upload is found by the storage key prefix built from the model name and the feeder's
        // uuid.
        String key = server.objects.keySet().stream().filter(k -> k.startsWith("data/cpp/audio/Furspark_BigEye/" + uuid + "/")).findFirst().orElseThrow();
        byte[] mp3 = server.objects.get(key);
        // Java bytes are signed, so & 0xff is needed before comparing the first byte with 0xff,
        // the first byte of an MP3 frame header.
        assertTrue(mp3.length > 1000 && (mp3[0] & 0xff) == 0xff); // an MP3 frame

        list(screen).getChildAt(1).performClick(); // make it the meal call
        waitFor("the meal call chosen", () -> ((CompoundButton) list(screen).getChildAt(1).findViewById(ViewIds.cb_selected)).isChecked());
        // The device must receive exactly the bytes that were uploaded.
        assertArrayEquals(mp3, FeedingCommands.voices.get(uuid));

        SeekBar volume = popup(screen).findViewById(ViewIds.sb_volume);
        volume.setProgress(70);
        // The expected value is read back from the bar after the tap, since releasing the touch
        // may move the progress away from the 70 set above.
        tap(volume, volume.getWidth() * 0.7f, volume.getHeight() / 2f); // lets go at 70 %
        waitFor("the device's volume", () -> device.get("speaker_switch").getAsInt() == volume.getProgress() && volume.getProgress() > 1);

        // Deleting a row takes two clicks: the delete action, then the swipe confirmation.
        list(screen).getChildAt(1).findViewById(IdRes2.tv_delete).performClick();
        list(screen).getChildAt(1).findViewById(IdRes2.swipe_confirm).performClick();
        waitFor("the take deleted", () -> list(screen).getChildCount() == 1 && !server.objects.containsKey(key));
        // With its chosen take gone, the device's custom voice flag is back to 0.
        assertEquals(0, device.get("custom_feeding_voice").getAsInt()); // back to the built-in call
        assertFalse(FeedingCommands.voices.containsKey(uuid));
    }

    /** The meal call's rule: a take shorter than a second is refused with the app's message; the next press records anew. */
    @Test
    public void tooShortTakeIsRefused() throws Exception {
        DeviceSettingActivity screen = recordPopup();
        // A 300 ms press is shorter than a second, so the app only shows its toast and keeps
        // nothing.
        hold(screen, 300);
        assertEquals("Record too short", latestToast());
        hold(screen, 1200);
        // The second press must write a fresh recording of more than 1000 bytes to the temp path.
        assertTrue(new File(StoragePaths2.INSTANCE.tempRecordPath()).length() > 1000);
    }

    /** Device settings → voice → "add": the record popup, with the microphone allowed and hearing a tone. */
    private DeviceSettingActivity recordPopup() throws Exception {
        AppBackend.uploadConfig();
        // Recording needs RECORD_AUDIO granted, otherwise the popup cannot capture.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int n;
            @Override
            public int readInShortArray(short[] pcm, int offset, int size, boolean blocking) {
                // Sleeps as long as real audio takes to arrive: 44,100 Hz × 2 channels = 88,200
                // samples a second, so a read of 4,410 samples waits 50 ms.
                SystemClock.sleep(size * 1000L / 88_200); // as fast as 44.1 kHz stereo comes in
                // A sine wave of amplitude 8000, 0.06 radians per sample; n persists between reads
                // so the wave never jumps.
                for (int i = 0; i < size; i++) pcm[offset + i] = (short) (8000 * Math.sin(n++ * 0.06));
                return size;
            }
        });
        DeviceSettingActivity screen = settings();
        // Waits until the device has been asked for its settings, so the voice item opens on
        // loaded data.
        waitFor("the settings from the device", () -> device.received.contains("querySettings"));
        item(screen, ViewIds.div_voice_setting).performClick();
        // list() returns null until the voice popup has inflated its list.
        waitFor("the voice settings", () -> list(screen) != null);
        popup(screen).findViewById(ViewIds.tv_add_sound).performClick();
        return screen;
    }

    /** Holds the record button for ms. */
    private static void hold(Activity screen, long ms) {
        // The press is dispatched straight to the record button, with a real-time wait between
        // down and up.
        View press = popup(screen).findViewById(ViewIds.press_view);
        long t = SystemClock.uptimeMillis();
        press.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        long until = System.currentTimeMillis() + ms;
        // Waits on wall-clock time rather than the looper's clock, because the recording threads
        // run in real time.
        waitFor("held", () -> System.currentTimeMillis() > until);
        press.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling the main looper lets the release handler run before the caller inspects toasts or
        // files.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device settings screen, opened from the live view (the card's route) by its settings button. */
    private DeviceSettingActivity settings() throws InterruptedException {
        // Blocks on the repository's suspend query to get the stored Device that the live-view
        // route needs.
        Device stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> DeviceDataRepo.INSTANCE.queryDeviceByUuid(uuid, c));
        ActivityController<CameraLiveActivity> live = Robolectric.buildActivity(CameraLiveActivity.class,
                resolved(PageRouter.DeviceRoutes.INSTANCE.deviceInfo(stored, "").getIntent(), CameraLiveActivity.class)).setup();
        live.get().findViewById(ViewIds.iv_setting).performClick();
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] next = {null};
        waitFor("the settings route", () -> { // past the live view's connect-failure route (no camera here)
            Intent i = shadowOf(live.get()).getNextStartedActivity();
            // Only the intent whose action is the device-data route is kept; any other started
            // activity is taken off the queue and ignored.
            if (i != null && RouteKeys.RouteConstants.DEVICE_DATA_OPTIONAL_ACTION.equals(i.getAction())) next[0] = i;
            return next[0] != null;
        });
        // The live view is paused and stopped before the settings screen is built.
        live.pause().stop();
        return open(next[0], DeviceSettingActivity.class);
    }

    /** The voice settings' list of meal calls, laid out; null before the popup shows it. */
    private static RecyclerView list(Activity screen) {
        layout(screen);
        return screen.getWindow().getDecorView().findViewById(ViewIds.rv_record);
    }

    /** The popup showing on top. */
    private static BasePopupView popup(Activity screen) {
        // Searches the decor children from the top down and returns the first popup not dismissed;
        // throws AssertionError when none is showing.
        layout(screen);
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View v = decor.getChildAt(i);
            if (v instanceof BasePopupView && !((BasePopupView) v).isDismiss()) return (BasePopupView) v;
        }
        throw new AssertionError("no popup");
    }

    /**
     * The plan loads from the device asynchronously, so the screen is returned only once it lists
     * at least one row.
     */
    private FeedPlanActivity openPlan() {
        FeedPlanActivity plan = open(PageRouter.DeviceRoutes.INSTANCE.uuidDevData(uuid, null).getIntent(), FeedPlanActivity.class);
        waitFor("the plan's rows", () -> ((RecyclerView) plan.findViewById(ViewIds.rv_plan)).getAdapter().getItemCount() > 0);
        return plan;
    }

    /**
     * Opens the row's editor, picks the next hour on the time wheel, confirms, then saves and
     * hands the result back.
     */
    private void moveRowOneHour(FeedPlanActivity plan, int index) {
        row(plan, index).performClick();
        FeedPlanEditActivity edit = editor(plan);
        item(edit, ViewIds.div_time).performClick();
        View picker = edit.getWindow().getDecorView();
        nextHour(picker);
        picker.findViewById(IdRes2.tv_confirm).performClick();
        save(plan, edit);
    }

    /**
     * Stores the requested intent for handBack and starts the editor from a copy of it, so the
     * editor's changes to its intent don't reach `requested`.
     */
    private FeedPlanEditActivity editor(FeedPlanActivity plan) {
        requested = shadowOf(plan).getNextStartedActivityForResult().intent;
        return open(new Intent(requested), FeedPlanEditActivity.class);
    }

    private void save(FeedPlanActivity plan, FeedPlanEditActivity edit) {
        edit.findViewById(ViewIds.tv_save).performClick();
        handBack(plan, edit);
    }

    /** Hands the editor's result back to the plan screen, as Android does when it finishes. */
    private void handBack(FeedPlanActivity plan, FeedPlanEditActivity edit) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
        shadowOf(plan).receiveResult(requested, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The picker's hour wheel: the next hour. */
    private static void nextHour(View decor) {
        // Clicks item 2 of wheel 6 inside the picker's first child, which the method's comment
        // calls the hour wheel.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) decor.findViewById(IdRes2.custom_date_time_picker)).getChildAt(0);
        ((ViewGroup) wheels.getChildAt(6)).getChildAt(2).performClick();
    }

    /**
     * Times are returned in the order the device stores them, which the tests compare with exact
     * lists.
     */
    private List<Integer> planTimes() {
        List<Integer> times = new ArrayList<>();
        storedPlan().getAsJsonArray("data").forEach(e -> times.add(e.getAsJsonObject().get("startTime").getAsInt()));
        return times;
    }

    /**
     * Parses the device's current property on every call, so each poll sees fresh data.
     */
    private JsonObject storedPlan() {
        return JsonParser.parseString(device.get("feeding_plan").getAsString()).getAsJsonObject();
    }

    /** The tappable row of a settings item (the item's inflated content). */
    private static View item(Activity screen, int itemId) {
        // Returns the settings item's first child, the inflated view that takes clicks.
        return ((ViewGroup) screen.findViewById(itemId)).getChildAt(0);
    }

    /**
     * Lays the window out before reading the child at index, so the row views exist.
     */
    private static View row(Activity screen, int index) {
        RecyclerView list = screen.findViewById(ViewIds.rv_plan);
        layout(screen);
        return list.getChildAt(index);
    }

    private static List<String> rowTimes(Activity screen) {
        RecyclerView list = screen.findViewById(ViewIds.rv_plan);
        layout(screen);
        List<String> times = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) times.add(text(list.getChildAt(i), ViewIds.tv_time));
        return times;
    }

    /**
     * Measures and lays out the whole window at exactly 1080 × 1920, so RecyclerView children and
     * popups exist and have sizes for index lookups and touch coordinates.
     */
    private static void layout(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Throws NullPointerException if no view has the id, or ClassCastException if it isn't a
     * TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tap(View v) {
        tap(v, 1, 1);
    }

    /**
     * Sends a press and a release at the same point 50 ms apart, then idles the main looper so
     * click handlers run before the next check.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no toast has shown or its view lacks a message TextView; otherwise the
     * latest toast's text.
     */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** Starts the screen the app's route resolves to, as Android would. */
    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        return Robolectric.buildActivity(expected, resolved(intent, expected)).setup().get();
    }

    /**
     * Checks that the package manager maps the intent to the expected activity, so a wrong route
     * fails here; the intent itself is returned unchanged.
     */
    private static Intent resolved(Intent intent, Class<? extends Activity> expected) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(expected.getName(), info.activityInfo.name);
        return intent;
    }
}
