/*
 * Calls MqttMgr directly against MqttDevice. listedDevice logs in, seeds the backend, drops any
 * connections left from other tests and loads the device list through DeviceViewModel. That list
 * load is what connects MQTT, and the device receiving "xp2pNew" shows the app has reached it.
 * MqttMgr's suspend functions are called from Java through runBlocking with an empty context; the
 * continuation it supplies is passed as their last argument. query waits 2000 ms for a reply and
 * yields null when none comes.
 */
package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.mqtt.MqttMgr;
import com.beltetix.cpp.device.data.DevUpdateData;
import com.beltetix.cpp.device.viewmodel.DeviceViewModel;
import com.beltetix.cpp.mqtt.data.MqttResponseBean;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.StartRunner;
import stub.device.MqttDevice;

/** The device list reaching MqttMgr, and settings over MQTT against the device stand-in. */
@RunWith(StartRunner.class)
public class DeviceMqttTest {

    @Test
    public void listConnectsMqttAndSettingsRoundTrip() throws Exception {
        String uuid = "dev-mqtt-1";
        MqttDevice device = listedDevice("mqtt-user", uuid);

        // A result code of 0 is the reply the test expects, checked before the settings data is
        // read.
        MqttResponseBean settings = query(uuid);
        assertEquals(0, settings.getResultCode());
        // Each setting comes back as an object whose "Value" holds the number, so camera_switch is
        // read one level down.
        assertEquals(1, settings.getData().getAsJsonObject("camera_switch").get("Value").getAsInt());

        // Of the 22 DevUpdateData arguments only two are set. The assertions below show where they
        // land: the fourth, 0, ends up as camera_switch, and the tenth, 1, as child_lock.
        MqttResponseBean saved = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                MqttMgr.Companion.getInstance().updateDevice(uuid, new DevUpdateData(null, null, null, 0,
                        null, null, null, null, null, 1, null, null, null, null, null, null, null, null, null, null, null, null), c));
        assertTrue(saved.isSuccess());
        assertEquals(0, device.get("camera_switch").getAsInt());
        assertEquals(1, device.get("child_lock").getAsInt());

        device.online = false; // an offline device answers nothing: the app gets no reply
        // The null comes only after query's 2000 ms wait has run out with no reply.
        assertNull(query(uuid));
    }

    @Test
    public void settingsStillArriveAfterTheConnectionDrops() throws Exception {
        String uuid = "dev-mqtt-drop";
        listedDevice("mqtt-drop-user", uuid);
        // A first successful query shows the connection works before it is dropped.
        assertEquals(0, query(uuid).getResultCode());

        assertTrue(MqttDevice.dropClient(MqttMgr.Companion.getClientId())); // the client reconnects on its own
        MqttResponseBean settings = null;
        // Retries every 200 ms for up to 8 s. Each unanswered query itself waits 2000 ms, so a
        // reconnect that never delivers replies allows about four tries.
        for (long end = System.currentTimeMillis() + 8000; settings == null && System.currentTimeMillis() < end; Thread.sleep(200)) {
            settings = query(uuid);
        }
        // A null here means no try inside the 8 s window got a reply.
        assertNotNull("no reply after the reconnect: the reply topic was not subscribed again", settings);
        assertEquals(0, settings.getResultCode());
    }

    /** The user's device, once the device list has connected MQTT and the device has heard from the app. */
    private static MqttDevice listedDevice(String user, String uuid) {
        // Each test uses its own user and device id, so records left by other tests do not match.
        DeviceJobs.logIn(user);
        DeviceJobs.server().addDevice(user, uuid, "Furspark_BigEye");
        MqttDevice device = MqttDevice.find(uuid);
        MqttMgr.Companion.getInstance().disconnectAll(); // no connection left from another test's list
        // A fresh DeviceViewModel outside any screen is enough to start the list load that
        // connects MQTT.
        new DeviceViewModel().queryDeviceList();
        // Returning before the device has heard from the app would let the first query race the
        // connection.
        DeviceJobs.waitFor(() -> device.received.contains("xp2pNew"));
        return device;
    }

    /**
     * The second argument is left null and the timeout is 2000. A missing reply gives null, not an
     * exception.
     */
    private static MqttResponseBean query(String uuid) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                MqttMgr.Companion.getInstance().queryDevData(uuid, null, 2000, c));
    }
}
