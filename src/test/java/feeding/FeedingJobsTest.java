package feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.drawable.IdRes2;
import app.mqtt.MqttMgr;
import app.prefs.AccountPrefs;
import app.res.ViewIds;
import app.route.intents.PageRouter;
import com.beltetix.common.database.entities.User;
import com.beltetix.cpp.device.DesiccantActivity;
import com.beltetix.cpp.device.FeedDetailActivity;
import com.beltetix.cpp.device.FeedPlanActivity;
import com.beltetix.cpp.device.FeedPlanEditActivity;
import com.beltetix.cpp.device.viewmodel.DeviceViewModel;
import com.beltetix.cpp.home.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import start.StartRunner;
import stub.device.FeedingCommands;
import stub.device.MqttDevice;
import stub.server.BackendServer;

/** The feeding jobs, each driven from the screen the app opens for it, against the stand-ins. */
@RunWith(StartRunner.class)
public class FeedingJobsTest {

    private static final long DAY = 86_400_000L;
    private BackendServer server;
    private MqttDevice device;
    private final String uuid = "feeder-" + System.nanoTime();
    /** A user of this test alone: the backend stand-in keeps its state across tests. */
    private final String user = "owner-" + uuid;
    /** The editor's intent as the plan screen started it. */
    private Intent requested;

    @Before
    public void loggedInWithAFeeder() throws IOException {
        server = BackendServer.instance();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("config_info");
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "config.info"))) {
            w.write("base_url=" + server.baseUrl() + "\n");
        }
        String session = server.openSession(user, "secret1");
        AccountPrefs.Companion.getInstance().setUser(new User(user, "13800000000", "Alice", session, ""));
        server.addDevice(user, uuid, "Furspark_BigEye").addProperty("desiccantLeftTime", 2 * DAY + DAY / 2);
        device = MqttDevice.find(uuid);
        device.set("feeding_plan", new JsonPrimitive("{\"status\":1,\"data\":[{\"startTime\":800,\"copies\":2},{\"startTime\":900,\"copies\":1}]}"));
        MqttMgr.Companion.getInstance().disconnectAll(); // no connection left from another test's list
        new DeviceViewModel().queryDeviceList(); // as the device tab does: the list connects MQTT
        waitFor(() -> device.received.contains("xp2pNew"));
    }

    /** F1 and F2: "feed now" on the device card dispenses the chosen portions; the card's count of today grows. */
    @Test
    public void feedNowFromTheCard() {
        server.addDevice(user, uuid + "-2", "Furspark_BigEye"); // two feeders: the device tab lists cards
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        waitFor(() -> MqttDevice.find(uuid + "-2").received.contains("xp2pNew")); // the tab's list reached MQTT
        waitFor(() -> text(card(main), ViewIds.tv_delivered_count).equals("0"));
        card(main).findViewById(ViewIds.tv_one_click_snack).performClick();
        main.getWindow().getDecorView().findViewById(IdRes2.tv_confirm).performClick(); // the portion wheel: 1
        waitFor(() -> device.received.contains("feedPet"));
        waitFor(() -> text(card(main), ViewIds.tv_delivered_count).equals("1"));
        app.pause().stop().destroy(); // the tab stops listening for list refreshes
    }

    /** The first feeder's card on the device tab. */
    private static View card(MainActivity main) {
        layout(main);
        return ((RecyclerView) main.findViewById(ViewIds.rv_devices)).getChildAt(0);
    }

    /** F3 (and F2): the plan screen lists the device's times, the day's total and what was delivered. */
    @Test
    public void planShowsTimesTotalAndDelivered() {
        FeedingCommands.deliver(device, 2, LocalDateTime.now(), 3, false); // fed 3 portions today
        FeedPlanActivity plan = openPlan();
        assertEquals(List.of("08:00", "09:00"), rowTimes(plan));
        assertEquals("3", text(plan, ViewIds.tv_food_total));
        waitFor(() -> text(plan, ViewIds.tv_food_delivered).equals("3"));
    }

    /** F4: "+" opens the editor; the chosen time and portions join the plan the device holds. */
    @Test
    public void addTime() {
        FeedPlanActivity plan = openPlan();
        plan.findViewById(ViewIds.tv_add_plan).performClick();
        FeedPlanEditActivity edit = editor(plan);
        item(edit, ViewIds.div_time).performClick();
        edit.getWindow().getDecorView().findViewById(IdRes2.tv_confirm).performClick(); // the time now
        item(edit, ViewIds.div_num).performClick();
        edit.getWindow().getDecorView().findViewById(IdRes2.tv_confirm).performClick(); // the wheel's 2 portions
        save(plan, edit);
        waitFor(() -> planTimes().size() == 3);
        waitFor(() -> rowTimes(plan).size() == 3);
    }

    /** F5: a row opens the editor; a time already planned is refused, another is saved, delete removes. */
    @Test
    public void editRefuseDuplicateAndDelete() {
        FeedPlanActivity plan = openPlan();
        moveRowOneHour(plan, 0); // 08:00 -> 09:00, which is planned already
        waitFor(() -> "已存在同样时间".equals(latestToast()));
        assertEquals(List.of(800, 900), planTimes());
        moveRowOneHour(plan, 1); // 09:00 -> 10:00
        waitFor(() -> planTimes().equals(List.of(800, 1000)));
        row(plan, 0).performClick();
        FeedPlanEditActivity edit = editor(plan);
        edit.findViewById(ViewIds.tv_delete).performClick();
        edit.getWindow().getDecorView().findViewById(IdRes2.tv_confirm).performClick();
        handBack(plan, edit);
        waitFor(() -> planTimes().equals(List.of(1000)));
        waitFor(() -> rowTimes(plan).equals(List.of("10:00")));
    }

    /** F6: the switch turns the plan off (after confirming) and on again, on the device. */
    @Test
    public void planOffAndOn() {
        FeedPlanActivity plan = openPlan();
        View sw = plan.findViewById(ViewIds.siv_plan_status).findViewById(IdRes2.sc_switch);
        tap(sw);
        plan.getWindow().getDecorView().findViewById(IdRes2.tv_confirm).performClick();
        waitFor(() -> storedPlan().get("status").getAsInt() == 0);
        waitFor(() -> !((android.widget.CompoundButton) sw).isChecked());
        tap(sw);
        waitFor(() -> storedPlan().get("status").getAsInt() == 1);
        assertEquals(2, storedPlan().getAsJsonArray("data").size());
    }

    /** F7: the history screen opens on today's records; yesterday's bar shows yesterday's. */
    @Test
    public void historyByDay() {
        FeedingCommands.deliver(device, 1, LocalDateTime.now().minusDays(1).withHour(8).withMinute(0), 2, false);
        FeedingCommands.deliver(device, 2, LocalDateTime.now(), 1, false);
        FeedPlanActivity plan = openPlan();
        plan.findViewById(ViewIds.tv_feed_detail).performClick();
        FeedDetailActivity detail = open(shadowOf(plan).getNextStartedActivity(), FeedDetailActivity.class);
        waitFor(() -> text(detail, ViewIds.tv_copies).equals("1"));
        View chart = detail.findViewById(ViewIds.bar_chart);
        float margin = 16 * chart.getResources().getDisplayMetrics().density;
        float bar = (chart.getWidth() - 2 * margin) / 11.8f; // seven bars, gaps of 0.8 bar
        float x = margin + 5 * 1.8f * bar + bar / 2; // the middle of the sixth bar: yesterday
        tap(chart, x, chart.getHeight() / 2f);
        waitFor(() -> text(detail, ViewIds.tv_copies).equals("2"));
        RecyclerView list = detail.findViewById(ViewIds.rv_plan);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /** F10: the desiccant screen shows the days left; reset starts a new pack. */
    @Test
    public void desiccantDaysLeftAndReset() {
        Activity screen = open(PageRouter.DeviceRoutes.INSTANCE.deviceUuid(uuid).getIntent(), DesiccantActivity.class);
        TextView remain = screen.findViewById(ViewIds.tv_remain);
        waitFor(() -> remain.getText().toString().equals("3"));
        screen.findViewById(ViewIds.tv_reset).performClick();
        waitFor(() -> remain.getText().toString().equals("30"));
        assertTrue(server.devices.get(uuid).get("desiccantLeftTime").getAsLong() > 29 * DAY);
    }

    private FeedPlanActivity openPlan() {
        FeedPlanActivity plan = open(PageRouter.DeviceRoutes.INSTANCE.uuidDevData(uuid, null).getIntent(), FeedPlanActivity.class);
        waitFor(() -> ((RecyclerView) plan.findViewById(ViewIds.rv_plan)).getAdapter().getItemCount() > 0);
        return plan;
    }

    private void moveRowOneHour(FeedPlanActivity plan, int index) {
        row(plan, index).performClick();
        FeedPlanEditActivity edit = editor(plan);
        item(edit, ViewIds.div_time).performClick();
        View picker = edit.getWindow().getDecorView();
        nextHour(picker);
        picker.findViewById(IdRes2.tv_confirm).performClick();
        save(plan, edit);
    }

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
        ViewGroup wheels = (ViewGroup) ((ViewGroup) decor.findViewById(IdRes2.custom_date_time_picker)).getChildAt(0);
        ((ViewGroup) wheels.getChildAt(6)).getChildAt(2).performClick();
    }

    private List<Integer> planTimes() {
        List<Integer> times = new ArrayList<>();
        storedPlan().getAsJsonArray("data").forEach(e -> times.add(e.getAsJsonObject().get("startTime").getAsInt()));
        return times;
    }

    private JsonObject storedPlan() {
        return JsonParser.parseString(device.get("feeding_plan").getAsString()).getAsJsonObject();
    }

    /** The tappable row of a settings item (the item's inflated content). */
    private static View item(Activity screen, int itemId) {
        return ((ViewGroup) screen.findViewById(itemId)).getChildAt(0);
    }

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

    private static void layout(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tap(View v) {
        tap(v, 1, 1);
    }

    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** Starts the screen the app's route resolves to, as Android would. */
    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(expected.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Lets background work (backend, MQTT) finish while the main thread keeps running. */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("the screen got its answer in time", done.getAsBoolean());
    }
}
