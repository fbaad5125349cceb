// Stand-in for the backend's AccountApi endpoints (com/beltetix/cpp/me/account/data/AccountApi): routes on BackendServer, one section an area.
package stub.server;

import static stub.server.BackendServer.fail;
import static stub.server.BackendServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

final class AccountApiRoutes {

    private AccountApiRoutes() {}

    static void install(BackendServer s) {
        account(s);
    }

    // ---- account ----
    /** The app's codes: 65540 no such user (AccountViewModel); for the others the app shows its own refusal. */
    static final int NO_SUCH_USER = 65540, WRONG_PASSWORD = 65538, ALREADY_REGISTERED = 65537;

    private static void account(BackendServer s) {
        // Form fields; from 1 sends the phone and password base64-encoded, 5 the password only.
        s.route("POST", "/login", false, c -> {
            int from = Integer.parseInt(c.form.getOrDefault("from", "1"));
            String name = c.form.getOrDefault("username", "");
            String password = c.form.getOrDefault("password", "");
            if (from == 3 || from == 4) {
                // WeChat (3) or Weibo (4): the access token must be one the sign-in service gave that openid or uid
                String openid = c.form.getOrDefault("openid", "");
                if (openid.isEmpty() || !openid.equals(s.oauthTokens.get(c.form.getOrDefault("accessToken", "")))) {
                    return fail(WRONG_PASSWORD, "Authorization failed");
                }
                s.users.computeIfAbsent(openid, k -> new JsonObject());
                return ok(loginReply(s, openid, s.openSession(openid, password)));
            }
            if (from == 1) name = decode(name);
            if (from == 1 || from == 5) password = decode(password);
            String username = findAccount(s, name);
            if (username == null) return fail(NO_SUCH_USER, "User does not exist");
            if (!s.accounts.get(username).equals(password)) return fail(WRONG_PASSWORD, "Wrong password");
            return ok(loginReply(s, username, s.openSession(username, password)));
        });
        // The WeChat sign-in service's token exchange (api.weixin.qq.com, pointed here by config.info): a code
        // from authorize() is good once; the reply is WeChat's own shape, not the backend's.
        s.route("GET", "/sns/oauth2/access_token", false, c -> {
            JsonObject r = new JsonObject();
            String openid = c.query.getOrDefault("appid", "").isEmpty() ? null : s.oauthCodes.remove(c.query.getOrDefault("code", ""));
            if (openid == null || !"authorization_code".equals(c.query.get("grant_type"))) {
                r.addProperty("errcode", "40029");
                r.addProperty("errmsg", "invalid code");
                return r;
            }
            String token = java.util.UUID.randomUUID().toString();
            s.oauthTokens.put(token, openid);
            r.addProperty("access_token", token);
            r.addProperty("openid", openid);
            r.addProperty("expires_in", "7200");
            r.addProperty("scope", "snsapi_userinfo");
            return r;
        });
        // Logging out needs no live session: the app clears its user as the request leaves, which may then
        // carry no session; answering that with 629144 would have the app log in again by itself.
        s.route("GET", "/logout", false, c -> {
            if (c.username != null) s.sessions.values().removeIf(c.username::equals);
            return ok("");
        });
        s.route("POST", "/account/api/v1/cpp/acct/check/phone", false, c -> {
            JsonObject r = new JsonObject();
            r.addProperty("hasRegistered", findAccount(s, decode(c.json().get("phone").getAsString())) != null);
            return ok(r);
        });
        s.route("POST", "/account/api/v1/cpp/acct/register/phone", false, c -> {
            JsonObject b = c.json();
            String phone = decode(b.get("phone").getAsString());
            if (findAccount(s, phone) != null) return fail(ALREADY_REGISTERED, "Already registered");
            s.addPhoneAccount(phone, decode(b.get("password").getAsString()));
            JsonObject profile = s.users.get(phone);
            profile.addProperty("pcode", b.has("pcode") ? b.get("pcode").getAsString() : "");
            profile.addProperty("nickname", b.has("nickname") ? b.get("nickname").getAsString() : "");
            return ok("");
        });
        s.route("POST", "/account/api/v1/cpp/acct/resetPassword/phone", false, c -> {
            JsonObject b = c.json();
            String username = findAccount(s, decode(b.get("phone").getAsString()));
            if (username == null) return fail(NO_SUCH_USER, "User does not exist");
            s.accounts.put(username, decode(b.get("password").getAsString()));
            return ok("");
        });
        s.route("POST", "/account/api/v1/cpp/acct/resetPassword/oldpwd", true, c -> {
            JsonObject b = c.json();
            if (!s.accounts.get(c.username).equals(decode(b.get("oldpwd").getAsString()))) {
                return fail(WRONG_PASSWORD, "Wrong current password");
            }
            s.accounts.put(c.username, decode(b.get("password").getAsString()));
            return ok("");
        });
        s.route("GET", "/account/api/v3/account/destroy", true, c -> {
            s.accounts.remove(c.username);
            s.users.remove(c.username);
            s.sessions.values().removeIf(c.username::equals);
            s.devices.values().removeIf(d -> d.has("owner") && d.get("owner").getAsString().equals(c.username));
            return ok("");
        });
        s.route("PUT", "/account/api/v1/cpp/acct/bindPhone", true, c -> {
            JsonObject b = c.json();
            String phone = b.get("phone").getAsString();
            if (b.get("verifyCode").getAsString().isEmpty()) return fail(65539, "Verification code error");
            String holder = findAccount(s, phone);
            if (holder != null && !holder.equals(c.username)) return fail(ALREADY_REGISTERED, "Phone already bound");
            s.users.computeIfAbsent(c.username, k -> new JsonObject()).addProperty("phone", phone);
            JsonObject r = new JsonObject();
            r.addProperty("id", userId(c.username));
            r.addProperty("username", c.username);
            r.addProperty("phone", phone);
            return ok(r);
        });
    }

    /**
     * The sign-in service's side when a user allows the app in the WeChat (wechat true: a one-time auth
     * code) or Weibo app (an access token) for the account openid or uid.
     */
    static String authorize(BackendServer s, String openid, boolean wechat) {
        String issued = java.util.UUID.randomUUID().toString();
        (wechat ? s.oauthCodes : s.oauthTokens).put(issued, openid);
        return issued;
    }

    /** The account a login name stands for: a username, or the phone of a user's profile. */
    static String findAccount(BackendServer s, String name) {
        if (s.accounts.containsKey(name)) return name;
        for (Map.Entry<String, JsonObject> u : s.users.entrySet()) {
            JsonElement phone = u.getValue().get("phone");
            if (phone != null && !phone.isJsonNull() && phone.getAsString().equals(name) && s.accounts.containsKey(u.getKey())) {
                return u.getKey();
            }
        }
        return null;
    }

    /** The fields of the app's LoginResponse. */
    static JsonObject loginReply(BackendServer s, String username, String session) {
        JsonObject profile = s.users.getOrDefault(username, new JsonObject());
        JsonObject r = new JsonObject();
        r.addProperty("system_time", System.currentTimeMillis());
        r.addProperty("user_id", userId(username));
        r.addProperty("phone", profile.has("phone") ? profile.get("phone").getAsString() : "");
        r.addProperty("session", session);
        r.addProperty("session_timeout", "1800");
        r.addProperty("username", username);
        r.addProperty("first_time", 0);
        r.addProperty("nickname", profile.has("nickname") ? profile.get("nickname").getAsString() : "");
        r.addProperty("termscode", "0");
        r.addProperty("termslink", "");
        r.addProperty("termstoken", "");
        r.addProperty("verifyToken", "");
        return r;
    }

    static long userId(String username) {
        return username.hashCode() & 0x7fffffffL;
    }

    static String decode(String base64) {
        return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
    }
}
