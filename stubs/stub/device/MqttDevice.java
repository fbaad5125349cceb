// Device stand-in, MQTT side: a pet feeder as the app's MqttMgr/MqttClientWrapper reach it through the
// embedded broker (Moquette, started by stub.server.BackendServer). Not a real device: it keeps its
// settings as {"key": {"Value": v, "LastUpdate": t}} (the app's DevData) and answers the commands the
// app publishes on iot/msg/<uuid> with a reply on iot/<clientId>/<uuid> carrying the same msgid;
// a device set offline answers nothing.
//
// Commands are looked up by name in a registry. To add commands from another file, write a class in
// this package (e.g. FeedingCommands) whose static initializer calls
//     MqttDevice.handle("feedPet", (device, data) -> { ...; return replyData; });
// and name the class in EXTENSIONS below (loaded once, missing ones skipped). A handler returns the
// reply's data (null for none) and throws MqttDevice.Failure(code, desc) to answer a failure.
package stub.device;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.moquette.broker.Server;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttFixedHeader;
import io.netty.handler.codec.mqtt.MqttMessageType;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttPublishVariableHeader;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MqttDevice {

    /** Files that register more command handlers from their static initializers. */
    private static final String[] EXTENSIONS = {"stub.device.FeedingCommands"};

    /** A command handler: the device and the request's data in, the reply's data out. */
    public interface Handler {
        JsonObject handle(MqttDevice device, JsonObject data);
    }

    /** Thrown by a handler to answer with a non-zero resultCode. */
    public static final class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private static final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private static final Map<String, MqttDevice> devices = new ConcurrentHashMap<>();
    private static volatile Server broker;

    public final String uuid, model;
    public volatile boolean online = true;
    /** The device's settings, in the shape of the app's DevData. */
    private final JsonObject state = new JsonObject();
    /** Every command received while online, by name, in order. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    static {
        handle("querySettings", (d, data) -> d.query(data));
        handle("saveSettings", (d, data) -> {
            for (Map.Entry<String, JsonElement> e : data.entrySet()) d.set(e.getKey(), e.getValue());
            return d.query(null);
        });
        handle("heartBeat", (d, data) -> {
            d.publish("iot/heartBeat/" + d.uuid, reply(d, "heartBeat", "", 0, "ok", null));
            return null;
        });
        handle("queryWifiInfo", (d, data) -> {
            JsonObject wifi = new JsonObject();
            wifi.addProperty("ssid", d.wifiSsid);
            wifi.addProperty("rssi", -48);
            return wifi;
        });
        handle("storageFormat", (d, data) -> { // wipes the card, then reports the result as an MMC warning
            String client = d.lastClient;
            new Thread(() -> {
                pause(500);
                d.set("sd_storage_info", sdInfo(MqttDevice.SD_CARD_KB));
                JsonObject warning = new JsonObject();
                warning.addProperty("error", 5); // format success
                d.publish("iot/" + client + "/" + d.uuid, reply(d, "MSG_MMCWarning", "", 0, "ok", warning));
            }).start();
            return null;
        });
        handle("btButtonMatch", (d, data) -> { // the device pairs with the button pressed in its pairing window
            d.set("btbutton_state", new JsonPrimitive(1));
            return null;
        });
        handle("btButtonUnbind", (d, data) -> {
            d.set("btbutton_state", new JsonPrimitive(0));
            return null;
        });
        handle("upgrade", (d, data) -> { // fetches the released firmware, installs it, reports each step
            JsonObject r = new JsonObject();
            if (d.upgrading) {
                r.addProperty("error", 300);
                return r;
            }
            d.upgrading = true;
            String client = d.lastClient;
            new Thread(() -> {
                JsonObject by = new JsonObject();
                by.addProperty("appClientId", client);
                pause(500);
                d.publish("iot/" + client + "/" + d.uuid, reply(d, "deviceStartUpgrade", "", 0, "ok", by));
                pause(1500); // installing
                stub.server.BackendServer server = stub.server.BackendServer.instance();
                JsonObject release = server.releases.get(d.model), bound = server.devices.get(d.uuid);
                if (release != null && bound != null) bound.add("version", release.get("version"));
                d.upgrading = false;
                d.publish("iot/" + client + "/" + d.uuid, reply(d, "upgradeSuccess", "", 0, "ok", by));
            }).start();
            r.addProperty("error", 0);
            return r;
        });
        handle("factoryReset", (d, data) -> {
            d.defaults();
            return null;
        });
        for (String c : EXTENSIONS) {
            try {
                Class.forName(c);
            } catch (ClassNotFoundException ignored) {
                // not written yet
            }
        }
    }

    /** The SD card's size in KB (about 29.7 GB). */
    static final int SD_CARD_KB = 31_116_288;

    /** The card's capacity and free space in KB, as the device reports them (a JSON string). */
    private static JsonPrimitive sdInfo(int freeKb) {
        return new JsonPrimitive("{\"storage_capacity\":" + SD_CARD_KB + ",\"storage_margin\":" + freeKb + "}");
    }

    /** The app client that sent the last command; an upgrade in progress. */
    volatile String lastClient = "";
    volatile boolean upgrading;

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The Wi-Fi the device joined (from the bind QR code). */
    public volatile String wifiSsid = "";

    private MqttDevice(String uuid, String model) {
        this.uuid = uuid;
        this.model = model;
        defaults();
    }

    /** Adds (or replaces) the handler of a command. */
    public static void handle(String action, Handler handler) {
        handlers.put(action, handler);
    }

    /** A powered-on device with factory settings, answering on the broker. */
    public static MqttDevice register(String uuid, String model) {
        MqttDevice d = new MqttDevice(uuid, model);
        devices.put(uuid, d);
        return d;
    }

    public static MqttDevice find(String uuid) {
        return uuid == null ? null : devices.get(uuid);
    }

    public static void unregister(String uuid) {
        devices.remove(uuid);
    }

    /** Hooks the devices to a started broker: they read what is published to iot/msg/<uuid>. */
    public static void attach(Server server) {
        broker = server;
        server.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "device-stand-in";
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                String topic = msg.getTopicName();
                if (!topic.startsWith("iot/msg/")) return;
                MqttDevice d = find(topic.substring("iot/msg/".length()));
                if (d != null) d.onCommand(msg.getClientID(), msg.getPayload().toString(StandardCharsets.UTF_8));
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        });
    }

    /** Drops a client's connection on the broker, as a short network cut does; the client reconnects itself. */
    public static boolean dropClient(String clientId) {
        Server b = broker;
        return b != null && b.disconnectClient(clientId);
    }

    /**
     * Pairing: the device reads the QR code the app shows (the app's AES-encrypted "t=token&s=ssid&p=password"),
     * joins that Wi-Fi and reports itself to the backend with the token. Returns the backend's bind status
     * (see stub.server.BackendServer#confirmBind); the device is then powered on with factory settings.
     */
    public static int scanQr(String qrPayload, String uuid, String model) {
        String plain = app.camera.AesUtils.decryptPkcs5(qrPayload);
        Map<String, String> fields = new java.util.HashMap<>();
        for (String part : plain == null ? new String[0] : plain.split("&")) {
            String[] kv = part.split("=", 2);
            fields.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        int status = stub.server.BackendServer.instance().confirmBind(fields.getOrDefault("t", ""), uuid, model);
        MqttDevice d = find(uuid);
        if (d != null && status == 1) d.wifiSsid = fields.getOrDefault("s", "");
        return status;
    }

    public synchronized void set(String key, JsonElement value) {
        JsonObject wrap = new JsonObject();
        wrap.add("Value", value);
        wrap.addProperty("LastUpdate", System.currentTimeMillis() / 1000);
        state.add(key, wrap);
    }

    /** The current value of a setting, or null. */
    public synchronized JsonElement get(String key) {
        JsonObject wrap = state.getAsJsonObject(key);
        return wrap == null ? null : wrap.get("Value");
    }

    /** The settings asked for ({"key": 1, …}), all of them for null or {"all": 1}. */
    public synchronized JsonObject query(JsonObject asked) {
        if (asked == null || asked.has("all")) return state.deepCopy();
        JsonObject out = new JsonObject();
        for (String key : asked.keySet()) {
            if (state.has(key)) out.add(key, state.get(key).deepCopy());
        }
        return out;
    }

    private synchronized void defaults() {
        for (String key : state.keySet().toArray(new String[0])) state.remove(key);
        JsonObject info = new JsonObject();
        info.addProperty("audio_codec", "PCM");
        info.addProperty("video_codec", "H264");
        set("dev_info", info);
        String[][] ints = {{"camera_switch", "1"}, {"speaker_switch", "1"}, {"mic_switch", "1"}, {"video_quality", "1"},
                {"child_lock", "0"}, {"feed_remind", "1"}, {"record_enable", "1"}, {"surplus_grain", "1"},
                {"fault_state", "0"}, {"sd_code", "0"}, {"antiFlicker", "50"}, {"daylight_saving_time", "0"},
                {"led_switch", "1"}, {"btbutton_state", "0"}, {"roi_level", "1"}, {"feeding_portions", "1"},
                {"custom_feeding_voice", "0"}};
        for (String[] kv : ints) set(kv[0], new JsonPrimitive(Integer.parseInt(kv[1])));
        set("antiFlickerOption", new JsonPrimitive("50_60"));
        set("time_format", new JsonPrimitive("24"));
        set("sd_storage_info", sdInfo(SD_CARD_KB - 1_200_000));
        set("feeding_plan", new JsonPrimitive("{\"status\":1,\"data\":[]}"));
        set("roi_area", new JsonPrimitive("{\"status\":0,\"pushSwitch\":0,\"type\":0,\"data\":[]}"));
    }

    private void onCommand(String clientId, String payload) {
        if (!online) return;
        JsonObject req;
        try {
            req = JsonParser.parseString(payload).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String action = req.has("action") ? req.get("action").getAsString() : "";
        String msgId = req.has("msgid") ? req.get("msgid").getAsString() : "";
        JsonObject data = req.has("data") && req.get("data").isJsonObject() ? req.getAsJsonObject("data") : new JsonObject();
        received.add(action);
        lastClient = clientId;
        Handler h = handlers.get(action);
        JsonObject reply;
        if (h == null) {
            reply = reply(this, action, msgId, 404, "unknown command", null);
        } else {
            try {
                reply = reply(this, action, msgId, 0, "ok", h.handle(this, data));
            } catch (Failure f) {
                reply = reply(this, action, msgId, f.code, f.getMessage(), null);
            }
        }
        publish("iot/" + clientId + "/" + uuid, reply);
    }

    /** A reply in the app's MqttResponseBean shape. */
    private static JsonObject reply(MqttDevice d, String action, String msgId, int code, String desc, JsonObject data) {
        JsonObject r = new JsonObject();
        r.addProperty("action", action);
        r.addProperty("uuid", d.uuid);
        r.addProperty("time", System.currentTimeMillis() / 1000);
        r.addProperty("isAck", true);
        r.addProperty("msgid", msgId);
        if (data != null) r.add("data", data);
        r.addProperty("needAck", false);
        r.addProperty("resultCode", code);
        r.addProperty("resultDesc", desc);
        return r;
    }

    /** Publishes a message from the device (e.g. an unasked report) on a topic. */
    public void publish(String topic, JsonObject message) {
        Server b = broker;
        if (b == null) return;
        byte[] bytes = message.toString().getBytes(StandardCharsets.UTF_8);
        MqttPublishMessage m = new MqttPublishMessage(
                new MqttFixedHeader(MqttMessageType.PUBLISH, false, MqttQoS.AT_MOST_ONCE, false, 0),
                new MqttPublishVariableHeader(topic, 0), Unpooled.copiedBuffer(bytes));
        b.internalPublish(m, "device-" + uuid);
    }
}
