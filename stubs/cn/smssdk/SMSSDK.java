// Stand-in for MobTech SMSSDK (cn.smssdk.SMSSDK), not served by any registry: called members only.
// No SMS is sent: each request issues a fresh 4-digit code for that country+phone, kept here
// (tests read it with getIssuedCode), and a submitted code is checked against it. Results go to
// every registered EventHandler on the main thread, as the SDK's own do.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> issued = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            if (handlers.contains(handler)) return;
            handlers.add(handler);
        }
        handler.onRegister();
    }

    public static void unregisterEventHandler(EventHandler handler) {
        boolean removed;
        synchronized (handlers) {
            removed = handlers.remove(handler);
        }
        if (removed) handler.onUnregister();
    }

    public static void unregisterAllEventHandler() {
        List<EventHandler> all;
        synchronized (handlers) {
            all = new ArrayList<>(handlers);
            handlers.clear();
        }
        for (EventHandler h : all) h.onUnregister();
    }

    public static void getVerificationCode(String country, String phone) {
        fire(EVENT_GET_VERIFICATION_CODE, country, phone, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        fire(EVENT_SUBMIT_VERIFICATION_CODE, country, phone, code);
    }

    /** The code last issued to this phone and not yet used, or null (the stand-in's "inbox"). */
    public static String getIssuedCode(String country, String phone) {
        synchronized (issued) {
            return issued.get(country + "/" + phone);
        }
    }

    private static void fire(final int event, String country, String phone, String code) {
        final int result;
        final Object data;
        String key = country + "/" + phone;
        if (phone == null || !phone.matches("\\d{5,20}") || country == null || !country.matches("\\d{1,4}")) {
            result = RESULT_ERROR;
            data = new Throwable("{\"status\":400,\"detail\":\"invalid phone number\"}");
        } else if (event == EVENT_GET_VERIFICATION_CODE) {
            synchronized (issued) {
                issued.put(key, String.format("%04d", random.nextInt(10000)));
            }
            result = RESULT_COMPLETE;
            data = Boolean.TRUE;
        } else {
            boolean ok;
            synchronized (issued) {
                ok = code != null && code.equals(issued.get(key));
                if (ok) issued.remove(key);
            }
            if (ok) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("country", country);
                map.put("phone", phone);
                result = RESULT_COMPLETE;
                data = map;
            } else {
                result = RESULT_ERROR;
                data = new Throwable("{\"status\":400,\"detail\":\"wrong verification code\"}");
            }
        }
        final List<EventHandler> targets;
        synchronized (handlers) {
            targets = new ArrayList<>(handlers);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventHandler h : targets) {
                h.beforeEvent(event, null);
                h.afterEvent(event, result, data);
            }
        });
    }
}
