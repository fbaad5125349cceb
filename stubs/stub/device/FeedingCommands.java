// Device stand-in, feeding side: the feeder's MQTT commands for feeding (feedPet, queryFeedRecord,
// feedingVoice), registered with MqttDevice's command registry. Not a real feeder: it keeps, per
// device, the deliveries of the last days ({"date": yyyyMMdd, "data": [{status, type, time HHmm,
// surplus_grain, copies}]}, the shape the app's FeedPlanUtils parses), runs the saved feeding plan
// when its times come, and keeps the meal-call sound it was told to fetch (an empty path: the built-in one).
package stub.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class FeedingCommands {

    /** Record types: 1 a plan time, 2 fed from the app. */
    static final int PLAN = 1, SNACK = 2;
    private static final int DAYS_KEPT = 7;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** uuid -> day -> that day's records. */
    private static final Map<String, TreeMap<String, JsonArray>> records = new ConcurrentHashMap<>();
    /** uuid -> the last moment the plan was run up to. */
    private static final Map<String, LocalDateTime> planRunTo = new ConcurrentHashMap<>();
    /** uuid -> the custom meal-call sound the device fetched. */
    public static final Map<String, byte[]> voices = new ConcurrentHashMap<>();

    static {
        MqttDevice.handle("feedPet", (d, data) -> {
            runPlan(d);
            int portions = data.has("feeding_portions") ? data.get("feeding_portions").getAsInt() : 1;
            boolean empty = grain(d) == 3;
            deliver(d, SNACK, LocalDateTime.now(), portions, empty);
            if (empty) throw new MqttDevice.Failure(1, "food exhausted");
            return null;
        });
        MqttDevice.handle("queryFeedRecord", (d, data) -> {
            runPlan(d);
            JsonArray days = new JsonArray();
            String first = LocalDate.now().minusDays(DAYS_KEPT - 1).format(DAY);
            synchronized (records) {
                for (Map.Entry<String, JsonArray> e : log(d).tailMap(first).entrySet()) {
                    JsonObject day = new JsonObject();
                    day.addProperty("date", e.getKey());
                    day.add("data", e.getValue().deepCopy());
                    days.add(day);
                }
            }
            JsonObject out = new JsonObject();
            out.add("data", days);
            return out;
        });
        MqttDevice.handle("feedingVoice", (d, data) -> {
            String path = data.get("downloadPath").getAsString();
            if (path.isEmpty()) { // back to the built-in sound
                voices.remove(d.uuid);
                d.set("custom_feeding_voice", new JsonPrimitive(0));
                return null;
            }
            byte[] sound;
            try (InputStream in = new URL(path).openStream()) {
                sound = in.readAllBytes();
            } catch (Exception e) {
                throw new MqttDevice.Failure(2, "download failed: " + path);
            }
            if (!md5(sound).equalsIgnoreCase(data.get("md5").getAsString())) {
                throw new MqttDevice.Failure(3, "md5 mismatch");
            }
            voices.put(d.uuid, sound);
            d.set("custom_feeding_voice", new JsonPrimitive(1));
            return null;
        });
    }

    private FeedingCommands() {}

    private static TreeMap<String, JsonArray> log(MqttDevice d) {
        return records.computeIfAbsent(d.uuid, k -> new TreeMap<>());
    }

    private static int grain(MqttDevice d) {
        JsonElement g = d.get("surplus_grain");
        return g == null ? 0 : g.getAsInt();
    }

    /** Dispenses (or, with an empty bowl, fails to) and writes the record. */
    public static void deliver(MqttDevice d, int type, LocalDateTime at, int copies, boolean empty) {
        JsonObject r = new JsonObject();
        r.addProperty("status", empty ? 0 : 1);
        r.addProperty("type", type);
        r.addProperty("time", at.getHour() * 100 + at.getMinute());
        r.addProperty("surplus_grain", grain(d));
        r.addProperty("copies", copies);
        synchronized (records) {
            log(d).computeIfAbsent(at.format(DAY), k -> new JsonArray()).add(r);
        }
    }

    /** Feeds each plan time of today that came since the last run, when the plan is on. */
    private static void runPlan(MqttDevice d) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime from = planRunTo.put(d.uuid, now);
        if (from == null) return; // powered on just now
        if (!from.toLocalDate().equals(now.toLocalDate())) from = now.toLocalDate().atStartOfDay();
        JsonElement saved = d.get("feeding_plan");
        if (saved == null || saved.getAsString().isEmpty()) return;
        JsonObject plan = JsonParser.parseString(saved.getAsString()).getAsJsonObject();
        if (!plan.has("status") || plan.get("status").getAsInt() != 1 || !plan.has("data")) return;
        for (JsonElement e : plan.getAsJsonArray("data")) {
            JsonObject p = e.getAsJsonObject();
            int hhmm = p.get("startTime").getAsInt();
            LocalDateTime at = now.toLocalDate().atTime(hhmm / 100, hhmm % 100);
            if (at.isAfter(from) && !at.isAfter(now)) deliver(d, PLAN, at, p.get("copies").getAsInt(), grain(d) == 3);
        }
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
