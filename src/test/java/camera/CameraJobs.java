package camera;

import static start.Wait.waitFor;

import android.content.Intent;
import android.media.MediaFormat;
import android.widget.TextView;
import android.widget.Toast;

import app.camera.CameraManager;
import app.prefs.AccountPrefs;
import app.mqtt.MqttMgr;
import app.res.ViewIds;
import app.route.intents.PageRouter;
import com.beltetix.common.database.entities.Device;
import com.beltetix.common.database.entities.VFile;
import com.beltetix.cpp.device.preview.CameraLiveActivity;
import com.beltetix.cpp.device.viewmodel.DeviceViewModel;
import com.beltetix.cpp.pet.data.PetDataRepo;
import com.tutk.IOTC.VideoMonitor;
import com.beltetix.common.database.entities.User;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tutk.IOTC.TUTKGlobalAPIs;

import java.io.IOException;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import stub.device.MqttDevice;
import stub.server.BackendServer;
import start.AppBackend;

/** What the camera job tests share: a logged-in owner of one bound camera feeder, on the stand-ins. */
public final class CameraJobs {
    public static final String UUID = "cam-uuid-1";
    /** The camera's P2P id, as the backend hands it out. */
    public static String uid;

    private CameraJobs() {}

    /** Logs "owner" in against the backend stand-in and binds the camera to them; returns the app's Device. */
    public static Device boundCamera(BackendServer server) throws IOException {
        AppBackend.point();
        String session = server.openSession("owner", "secret1");
        AccountPrefs.Companion.getInstance().setUser(new User("owner", "13800000001", "Owner", session, ""));
        JsonObject dev = server.addDevice("owner", UUID, "Furspark_BigEye").deepCopy();
        dev.remove("owner");
        uid = dev.get("tutkUid").getAsString();
        stub.device.Device.register(uid, dev.get("cipherKey").getAsString(), null);
        return new Gson().fromJson(dev, Device.class);
    }

    /**
     * The phone's H.264 decoder, which Robolectric lacks: each frame the camera sends comes out as a
     * gray 1080p YUV picture, so the live monitor shows it.
     */
    public static void phoneDecoder() {
        int picture = 1920 * 1080 * 3 / 2;
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(64, picture, (in, out) -> {
            in.position(in.limit());
            while (out.remaining() > 0) out.put((byte) 0x80);
        }));
    }

    /** The camera reports [count] pet events, one a minute from 10:00 today, each a 15 s clip with its cover in the object store. */
    public static void cameraEvents(BackendServer server, int count) {
        List<JsonObject> events = new java.util.ArrayList<>();
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.set(java.util.Calendar.HOUR_OF_DAY, 10);
        at.set(java.util.Calendar.MINUTE, 0);
        at.set(java.util.Calendar.SECOND, 0);
        for (int i = 0; i < count; i++) {
            String stamp = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(at.getTime());
            String clip = "event/" + UUID + "/15_" + stamp + "_0.mp4", cover = "event/" + UUID + "/" + stamp + ".jpg";
            server.objects.put(clip, ("clip " + i).getBytes());
            server.objects.put(cover, ("cover " + i).getBytes());
            JsonObject file = new JsonObject();
            file.addProperty("path", server.baseUrl() + "cdn/" + clip);
            file.addProperty("thumbPath", server.baseUrl() + "cdn/" + cover);
            file.addProperty("type", 1);
            com.google.gson.JsonArray files = new com.google.gson.JsonArray();
            files.add(file);
            JsonObject event = new JsonObject();
            event.addProperty("id", 500 + i);
            event.addProperty("uuid", UUID);
            event.addProperty("time", at.getTimeInMillis() / 1000);
            event.addProperty("type", 11203);
            event.add("eventFiles", files);
            events.add(event);
            at.add(java.util.Calendar.MINUTE, 1);
        }
        server.deviceEvents.put(UUID, events);
    }

    /**
     * The state an accepted licence leaves the SDK in: the test's own call, never the app's. Tests set it
     * at their start and take it back at their end, each time with no camera session open (the app's
     * CameraManager keeps its session from page to page, and from test to test).
     */
    public static void licenceAccepted(boolean accepted) {
        CameraManager.getInstance().disconnect(0);
        TUTKGlobalAPIs.setLicensedStateForTest(accepted);
    }

    /** Opens the live page of the camera as its card does and waits until it shows the camera's picture. */
    public static ActivityController<CameraLiveActivity> openLive(Device device, boolean waitForPicture) {
        Intent intent = PageRouter.DeviceRoutes.INSTANCE.deviceInfo(device, "").getIntent();
        ActivityController<CameraLiveActivity> page = Robolectric.buildActivity(CameraLiveActivity.class, intent).setup();
        VideoMonitor monitor = page.get().findViewById(ViewIds.video_monitor);
        if (waitForPicture) waitFor(() -> "live picture shown (session up: " + CameraManager.getInstance().isConnected()
                + ", last toast: " + latestToast() + ")", () -> monitor.getVideoWidth() == 1920);
        return page;
    }

    /** The device list the device tab loads, which connects the app's MQTT to the bound feeder. */
    public static MqttDevice mqttConnected() {
        new DeviceViewModel().queryDeviceList();
        waitFor("MQTT up", () -> {
            try {
                return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                        MqttMgr.Companion.getInstance().queryDevData(UUID, null, 500, c)) != null;
            } catch (InterruptedException e) {
                return false;
            }
        });
        return MqttDevice.find(UUID);
    }

    /** The rows of the app's local album (Room), photos or videos. */
    public static List<? extends VFile> album(boolean videos) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                videos ? PetDataRepo.INSTANCE.queryAllVideo(c) : PetDataRepo.INSTANCE.queryAllImage(c));
    }

    /** The text of the toast shown last (the app's toasts carry their text in a styled view). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }
}
