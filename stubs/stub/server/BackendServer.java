// Stand-in for the app's backend REST server (the Retrofit APIs of network2/RetrofitClient): not a
// library; a small in-memory server on 127.0.0.1 for the start command and the tests.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Replies use the app's BaseApiResponse shape: {"error_code": 0, "error_info": data}; a failure carries
 * a non-zero error_code and a message string in error_info. The *ApiRoutes classes add their routes with {@link #route}.
 */
public final class BackendServer {

    /** One request as a route sees it. */
    public static final class Call {
        public final String method, path, body;
        public final Map<String, String> query, form;
        public final List<String> params;
        public final String username;

        Call(String method, String path, String body, Map<String, String> query, Map<String, String> form,
                List<String> params, String username) {
            this.method = method; this.path = path; this.body = body; this.query = query;
            this.form = form; this.params = params; this.username = username;
        }

        public JsonObject json() {
            JsonElement e = body.isEmpty() ? null : JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    /** A route's answer: the whole JSON body. */
    public interface Route extends Function<Call, JsonElement> {}

    private static final class Entry {
        final String method; final Pattern pattern; final boolean needsLogin; final Route route;
        Entry(String method, Pattern pattern, boolean needsLogin, Route route) {
            this.method = method; this.pattern = pattern; this.needsLogin = needsLogin; this.route = route;
        }
    }

    private static BackendServer running;

    private final HttpServer http;
    private final String baseUrl;
    private final List<Entry> routes = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final AtomicLong nextDeviceId = new AtomicLong(1000);
    /** The MQTT broker the devices and the app meet on (getMqttServer hands out its port). */
    private final io.moquette.broker.Server broker = new io.moquette.broker.Server();

    // ---- state ----
    /** username -> password */
    public final Map<String, String> accounts = new ConcurrentHashMap<>();
    /** session id -> username */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** product id -> product (the fields of the app's ProductInfo) */
    public final Map<Long, JsonObject> products = new ConcurrentHashMap<>();
    /** CDN rules {ohost, nhost, crop} */
    public final List<JsonObject> cdnMap = new ArrayList<>();
    /** Upload settings handed out by getUploadToken */
    public final JsonObject uploadConfig = new JsonObject();
    /** Last client info reported per username (or imei when logged out) */
    public final Map<String, JsonObject> clientInfo = new ConcurrentHashMap<>();
    /** Temporary upload keys getUploadToken handed out: accessKeyId -> {accessKeySecret, securityToken, expiration} */
    public final Map<String, JsonObject> uploadKeys = new ConcurrentHashMap<>();
    /** Stored objects served under /oss/ and /cdn/ (path after the prefix -> bytes); an upload to a bucket keeps "bucket/key" */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Released versions per model (app "cpp_app_android" or a device model): the newVer object checkVersion hands out */
    public final Map<String, JsonObject> releases = new ConcurrentHashMap<>();
    /** username -> profile (the fields of the app's UserInfoResponse); accounts holds the passwords */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** uuid -> bound device (the fields of the app's DeviceBean), with its owner's username under "owner"; no
     *  "cloudPackage" (no package) unless a test gives the device one, which the device list then carries */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** uuid -> the events a camera reported (the fields of the app's DevEventBean: id, uuid, time in s, type, eventFiles {path, thumbPath, type}); their media under objects */
    public final Map<String, List<JsonObject>> deviceEvents = new ConcurrentHashMap<>();
    /** bind token -> {owner, expire, status (0 waiting, 1 bound), uuid once bound} */
    public final Map<String, JsonObject> bindTokens = new ConcurrentHashMap<>();
    /** story id -> story (the fields of the app's StoryBean as story/create posts them, topics as TopicSimpleBean,
     *  the author's username under "owner"); the viewer's marks and the counts are filled in when answered */
    public final Map<Long, JsonObject> stories = new ConcurrentHashMap<>();
    /** comment id -> comment (the fields of the app's CommentBean: "fragId" its story; "parentId" 0, or the
     *  first-level comment it replies under; "replyTo" the username answered; "owner") */
    public final Map<Long, JsonObject> comments = new ConcurrentHashMap<>();
    /** story id -> usernames that like it / that keep it as a favourite; comment id -> usernames that like it */
    public final Map<Long, Set<String>> storyLikes = new ConcurrentHashMap<>(), storyFavourites = new ConcurrentHashMap<>(),
            commentLikes = new ConcurrentHashMap<>();
    /** topic id -> topic (the fields of the app's TopicBean; 2 is "same city") */
    public final Map<Long, JsonObject> topics = new ConcurrentHashMap<>();
    /** username -> the usernames that user follows */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** pet id -> pet (the fields of the app's UpdatePetInfoBody), with its owner's username under "owner" */
    public final Map<Long, JsonObject> pets = new ConcurrentHashMap<>();
    /** Ids handed out to stories, comments and pets */
    public final AtomicLong nextId = new AtomicLong(100);
    /** share id -> a device shared by its owner: {id, uuid, owner, guest (username once known), phone, email,
     *  guestName, ownerName, status (0 invited, 1 declined, 2 shared), createTime, lastTime, unread} */
    public final Map<Long, JsonObject> shares = new ConcurrentHashMap<>();
    /** order id -> a cloud-storage order (the fields of the app's OrderBean, with "type" 0 order / 1 deduction); billing
     *  stands in unpaid (status 0): only a test sets an order paid */
    public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    /** WeChat auth codes not yet exchanged -> openid; access tokens the WeChat or Weibo sign-in gave -> openid or uid */
    public final Map<String, String> oauthCodes = new ConcurrentHashMap<>(), oauthTokens = new ConcurrentHashMap<>();
    /** id -> reminder (the app's PetRemindBean fields, status kept as done or not) with "owner";
     *  id -> record (PetRecordBean fields) with "owner" */
    public final Map<Long, JsonObject> reminds = new ConcurrentHashMap<>(), records = new ConcurrentHashMap<>();
    /** Every "METHOD path" served, in order; the requests' threads add to it while a test reads it */
    public final List<String> log = java.util.Collections.synchronizedList(new ArrayList<>());

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        seed();
        startRoutes();
        startBroker();
        http.start();
    }

    /** Starts the server once per class loader and returns its base URL (ends with "/"). */
    public static synchronized String start() {
        return instance().baseUrl;
    }

    public static synchronized BackendServer instance() {
        if (running == null) {
            try {
                running = new BackendServer();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.broker.stopServer();
            running = null;
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Adds an account and opens a session for it; returns the session id (the JSESSIONID). */
    public String openSession(String username, String password) {
        accounts.put(username, password);
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, username);
        return session;
    }

    /** Adds an account named by its phone, with a profile holding that phone, as a phone registration leaves it. */
    public void addPhoneAccount(String phone, String password) {
        accounts.put(phone, password);
        JsonObject profile = new JsonObject();
        profile.addProperty("phone", phone);
        users.put(phone, profile);
    }

    /** The MQTT broker's TCP port on 127.0.0.1. */
    public int mqttPort() {
        return broker.getPort();
    }

    /**
     * Binds a device to a user: fills {@link #devices} with the app's DeviceBean fields plus "owner"
     * and powers on the device's MQTT side ({@link stub.device.MqttDevice}). Returns the device entry.
     */
    public JsonObject addDevice(String owner, String uuid, String model) {
        long now = System.currentTimeMillis();
        JsonObject d = new JsonObject();
        d.addProperty("id", nextDeviceId.incrementAndGet());
        d.addProperty("deviceName", uuid);
        d.addProperty("productId", model);
        d.addProperty("online", 1);
        d.addProperty("loginTime", now);
        d.addProperty("updateTime", now);
        d.addProperty("nickname", model);
        d.addProperty("role", 0);
        d.addProperty("model", model);
        d.addProperty("uuid", uuid);
        d.addProperty("tutkUid", ("UID" + uuid.replace("-", "")).toUpperCase());
        d.addProperty("sn", "SN" + uuid);
        d.addProperty("version", "1.0.0");
        d.addProperty("cipherKey", Integer.toHexString(uuid.hashCode()));
        d.addProperty("owner", owner);
        devices.put(uuid, d);
        if (stub.device.MqttDevice.find(uuid) == null) stub.device.MqttDevice.register(uuid, model);
        return d;
    }

    /**
     * The device's side of the QR bind: a device that read the bind token reports itself. Returns the
     * token's status (1 bound to the token's owner, 3 already bound to another user), -1 for an unknown
     * or expired token.
     */
    public int confirmBind(String token, String uuid, String model) {
        return DeviceApiRoutes.confirmBind(this, token, uuid, model);
    }

    /** The enterprise WeChat account's side of the notification binding: a user sent it the app's code. */
    public boolean enterWechatCode(String code) {
        return DeviceApiRoutes.enterWechatCode(code);
    }

    /** The WeChat sign-in service when the user allows the app: a one-time auth code for openid. */
    public String wechatAuthorize(String openid) {
        return AccountApiRoutes.authorize(this, openid, true);
    }

    /** The Weibo sign-in service when the user allows the app: an access token for uid. */
    public String weiboAuthorize(String uid) {
        return AccountApiRoutes.authorize(this, uid, false);
    }

    /** Keeps a story that owner posts (the fields of the app's StoryCreateBody; topics as topic ids); returns it. */
    public JsonObject addStory(String owner, JsonObject body) {
        JsonObject story = body.deepCopy();
        long id = nextId.incrementAndGet();
        story.addProperty("id", id);
        story.addProperty("owner", owner);
        story.addProperty("status", 0);
        story.addProperty("remoteLink", "/story/" + id);
        if (!story.has("commitDate") || story.get("commitDate").isJsonNull()) {
            story.addProperty("commitDate", System.currentTimeMillis());
        }
        JsonArray named = new JsonArray();
        if (story.has("topics") && story.get("topics").isJsonArray()) {
            for (JsonElement t : story.getAsJsonArray("topics")) {
                JsonObject topic = topics.get(t.getAsLong());
                if (topic == null) continue;
                JsonObject simple = new JsonObject();
                simple.addProperty("topicId", t.getAsLong());
                simple.add("topicName", topic.get("title"));
                simple.add("supportedStory", topic.get("supportedStory"));
                named.add(simple);
            }
        }
        story.add("topics", named);
        stories.put(id, story);
        return story;
    }

    /** Adds a route: path is a regex over the request path, its groups become {@link Call#params}. */
    public void route(String method, String path, boolean needsLogin, Route route) {
        synchronized (routes) {
            routes.add(new Entry(method, Pattern.compile(path), needsLogin, route));
        }
    }

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", 0);
        o.add("error_info", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_info", message);
        return o;
    }

    /** A wrapper {"data": list}, the shape of the app's *ListResponse / *MappingResponse classes. */
    public static JsonObject dataOf(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        JsonObject o = new JsonObject();
        o.add("data", a);
        return o;
    }

    private void seed() {
        long now = System.currentTimeMillis();
        String[][] catalogue = {
                {"1", "Furspark_BigEye", "BigEye Feeder"},
                {"2", "Furspark_BigEye_US", "BigEye Feeder (US)"},
                {"3", "Furspark_BigEye_JP", "BigEye Feeder (JP)"}};
        for (String[] p : catalogue) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Long.parseLong(p[0]));
            o.addProperty("model", p[1]);
            o.addProperty("marketName", p[2]);
            o.addProperty("bigLogo", baseUrl + "cdn/product/3x/" + p[1] + ".png");
            o.addProperty("miniLogo", baseUrl + "cdn/product/1x/" + p[1] + ".png");
            o.addProperty("status", 1);
            o.addProperty("marketTime", now);
            o.addProperty("updateTime", now);
            products.put(Long.parseLong(p[0]), o);
            objects.put("product/3x/" + p[1] + ".png", png(96));
            objects.put("product/1x/" + p[1] + ".png", png(32));
        }
        JsonObject rule = new JsonObject();
        rule.addProperty("ohost", baseUrl.substring("http://".length()) + "oss/");
        rule.addProperty("nhost", baseUrl.substring("http://".length()) + "cdn/");
        rule.addProperty("crop", "?x-oss-process=image/resize,w_300");
        cdnMap.add(rule);
        for (String t : new String[]{"img", "video", "data"}) {
            uploadConfig.addProperty(t + "Cdn", baseUrl + "cdn/" + t); // the app joins "<cdn>/<key>"
            uploadConfig.addProperty(t + "Bucket", t);
        }
        uploadConfig.addProperty("endpoint", baseUrl + "oss/");
    }

    private void startRoutes() {
        route("GET", "/?iotv/api/v1/product/list/(-?\\d+)", false, c -> {
            long since = Long.parseLong(c.params.get(0));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : products.values()) {
                if (since < 0 || p.get("updateTime").getAsLong() > since) list.add(p);
            }
            list.sort((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
            return ok(dataOf(list));
        });
        route("GET", "/staticData/api/v1/cdnconfig/mapping", false, c -> ok(dataOf(cdnMap)));
        route("POST", "/staticData/api/v1/cloud/mgr/getUploadToken", false, c -> {
            JsonObject req = c.json();
            if (!req.has("cloudType")) return fail(1, "cloudType missing");
            JsonObject info = uploadConfig.deepCopy();
            info.addProperty("cloudType", req.get("cloudType").getAsInt());
            info.addProperty("expiration", System.currentTimeMillis() + 3_600_000L);
            // a temporary key for the OSS client, which signs each upload with it
            JsonObject key = new JsonObject();
            key.addProperty("accessKeySecret", UUID.randomUUID().toString());
            key.addProperty("securityToken", UUID.randomUUID().toString());
            key.add("expiration", info.get("expiration"));
            String keyId = "STS." + UUID.randomUUID().toString().replace("-", "");
            uploadKeys.put(keyId, key);
            info.addProperty("accessKeyId", keyId);
            for (String f : new String[]{"accessKeySecret", "securityToken"}) info.add(f, key.get(f));
            return ok(info);
        });
        route("POST", "/version/api/v3/version/checkVersion", false, c -> {
            // Each asked-for model whose released version differs from the one reported gets its
            // newVer; an empty list means nothing is newer.
            List<JsonObject> newer = new ArrayList<>();
            for (JsonElement e : c.json().getAsJsonArray("data")) {
                JsonObject asked = e.getAsJsonObject();
                JsonObject release = releases.get(asked.get("model").getAsString());
                if (release == null || release.get("version").equals(asked.get("version"))) continue;
                JsonObject item = asked.deepCopy();
                item.add("newVer", release);
                newer.add(item);
            }
            return ok(dataOf(newer));
        });
        route("POST", "/account/api/v3/terminal/updateClientInfo", false, c -> {
            JsonObject info = c.json();
            String user = info.has("username") && !info.get("username").isJsonNull()
                    && !info.get("username").getAsString().isEmpty()
                    ? info.get("username").getAsString() : c.username;
            String key = user != null ? user : info.has("imei") ? info.get("imei").getAsString() : "";
            clientInfo.put(key, info);
            return ok(new JsonObject());
        });
        CommonApiRoutes.install(this);
        AccountApiRoutes.install(this);
        MeApiRoutes.install(this);
        PetApiRoutes.install(this);
        DeviceApiRoutes.install(this);
    }

    private void startBroker() throws IOException {
        java.util.Properties p = new java.util.Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "0");
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("websocket_port", "disabled");
        broker.startServer(new io.moquette.broker.config.MemoryConfig(p));
        stub.device.MqttDevice.attach(broker);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            synchronized (log) {
                log.add(method + " " + path);
            }
            Matcher file = Pattern.compile("/(oss|cdn)/([^?]+)").matcher(path);
            if (file.matches()) {
                serveObject(ex, method, file.group(2), raw);
                return;
            }
            // the OSS client puts an object at /<bucket>/<key> on the endpoint's host; the CDN serves it as <bucket>/<key>
            Matcher upload = Pattern.compile("/([^/]+)/(.+)").matcher(path);
            if (method.equals("PUT") && upload.matches() && uploadConfig.entrySet().stream()
                    .anyMatch(b -> b.getKey().endsWith("Bucket") && b.getValue().getAsString().equals(upload.group(1)))) {
                putObject(ex, upload.group(1) + "/" + upload.group(2), raw);
                return;
            }
            Entry found = null;
            Matcher m = null;
            synchronized (routes) {
                for (Entry e : routes) {
                    Matcher mm = e.pattern.matcher(path);
                    if (e.method.equals(method) && mm.matches()) {
                        found = e;
                        m = mm;
                        break;
                    }
                }
            }
            if (found == null) {
                send(ex, 404, fail(404, "no such endpoint: " + method + " " + path));
                return;
            }
            String username = sessions.get(cookie(ex, "JSESSIONID"));
            if (found.needsLogin && username == null) {
                send(ex, 200, fail(629144, "not logged in")); // the app logs in again on 629144
                return;
            }
            List<String> params = new ArrayList<>();
            for (int i = 1; i <= m.groupCount(); i++) params.add(m.group(i));
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? decode(body) : new LinkedHashMap<>();
            Call call = new Call(method, path, body, decode(ex.getRequestURI().getRawQuery()), form, params, username);
            JsonElement reply;
            try {
                reply = found.route.apply(call);
            } catch (RuntimeException e) {
                reply = fail(2, "bad request: " + e.getMessage());
            }
            send(ex, 200, reply);
        } finally {
            ex.close();
        }
    }

    /** The object store's PutObject as the OSS client sends it (path style, "OSS keyId:signature" with the key's token). */
    private void putObject(HttpExchange ex, String key, byte[] raw) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject issued = auth == null || !auth.startsWith("OSS ") ? null
                : uploadKeys.get(auth.substring(4, Math.max(4, auth.indexOf(':'))));
        if (issued == null || issued.get("expiration").getAsLong() < System.currentTimeMillis()
                || !issued.get("securityToken").getAsString().equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
            byte[] error = "<Error><Code>InvalidAccessKeyId</Code></Error>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(403, error.length);
            ex.getResponseBody().write(error);
            return;
        }
        objects.put(key, raw);
        try {
            byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(raw);
            ex.getResponseHeaders().set("ETag", "\"" + String.format("%032X", new java.math.BigInteger(1, md5)) + "\"");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        ex.sendResponseHeaders(200, -1);
    }

    private void serveObject(HttpExchange ex, String method, String key, byte[] raw) throws IOException {
        if (method.equals("PUT") || method.equals("POST")) {
            objects.put(key, raw);
            ex.sendResponseHeaders(200, -1);
            return;
        }
        int at = key.lastIndexOf('@');
        if (at > 0 && objects.containsKey(key.substring(0, at))) {
            // the image service's answers on a stored picture: "@imageAve" its average colour, "@info" its size
            send(ex, 200, imageInfo(objects.get(key.substring(0, at)), key.substring(at + 1)));
            return;
        }
        byte[] data = objects.get(key);
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", key.endsWith(".png") ? "image/png" : "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static JsonObject imageInfo(byte[] data, String op) throws IOException {
        java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
        JsonObject o = new JsonObject();
        if (img == null) return o;
        if (op.equals("info")) {
            o.addProperty("width", img.getWidth());
            o.addProperty("height", img.getHeight());
            o.addProperty("size", data.length);
            return o;
        }
        long r = 0, g = 0, b = 0, n = (long) img.getWidth() * img.getHeight();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int p = img.getRGB(x, y);
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
        }
        o.addProperty("RGB", String.format("0x%02X%02X%02X", r / n, g / n, b / n));
        return o;
    }

    private void send(HttpExchange ex, int status, JsonElement reply) throws IOException {
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        }
        return "";
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return map;
    }

    /** A plain square PNG of the given size, drawn here (product logos of the seeded catalogue). */
    private static byte[] png(int size) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                img.setRGB(x, y, (x - size / 2) * (x - size / 2) + (y - size / 2) * (y - size / 2) < size * size / 4
                        ? 0xFF0D9FFB : 0x00000000);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
