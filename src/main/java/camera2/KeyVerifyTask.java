/*
 * Checks a vendor key against a remote server on a background thread and reports the outcome
 * through a ResultCallback. doInBackground posts the vendor and the host application's package
 * name, which currentApplication finds by reflection. It returns the raw response body, or an
 * empty string on a non-200 status or an I/O error. onPostExecute then parses that body as JSON on
 * the main thread and passes code, end time and message to the callback. As with any AsyncTask,
 * each instance can be executed only once.
 */
package camera2;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyVerifyTask extends AsyncTask<String, Void, String> {

    public final String tag = "TKCameraKeyTask";
    public ResultCallback callback = null;
    /**
     * Timeout in milliseconds, used for both the connect and the read timeout.
     */
    public final int timeOut = 20000;
    public String vendor;


    /**
     * Hostname that the connection's HostnameVerifier compares against, so it must equal the host
     * in the request URL for the TLS session to be accepted.
     */
    public final String host = "keyserver.example";

    public KeyVerifyTask(String vendor, ResultCallback resultCallback) {
        TutkLog.logInfo(tag, "TKCameraKeyTask初始化");
        this.vendor = vendor;
        this.callback = resultCallback;
    }


    /**
     * Reaches the process's Application through the hidden ActivityThread statics, so no Context
     * has to be passed in; if any reflective step fails it prints the error and returns null.
     */
    public static Application currentApplication() {
        try {
            @SuppressLint("PrivateApi")
            Class<?> at = Class.forName("android.app.ActivityThread");
            Object cat = at.getMethod("currentActivityThread").invoke(null);
            Object app = at.getMethod("getApplication").invoke(cat);
            return (Application) app;
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException
                | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String doInBackground(String... params) {
        StringBuilder result = new StringBuilder();
        try {
            URL url = new URL("https://keyserver.example/api/verifytime/");
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setReadTimeout(timeOut);
            connection.setConnectTimeout(timeOut);
            connection.setRequestMethod("POST");
            connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Accepts the session only when the hostname equals host exactly, using
                    // case-sensitive String.equals.
                    return (host.equals(hostname));
                }
            });
            // send the vendor and the package name
            Context context = currentApplication();
            // Without a context the request is still sent, but with no body.
            if (context != null) {
                String packetName = context.getPackageName();
                OutputStream out = connection.getOutputStream();
                // Form body built by plain concatenation, so vendor and package name are not
                // URL-encoded; getBytes uses the platform default charset.
                out.write(("vendor=" + vendor + "&pgkname=" + packetName).getBytes()
                );
                out.flush();
                out.close();
            }
            connection.connect();
            // Any status other than 200 leaves result empty, and onPostExecute will then fail to
            // parse it.
            if (connection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                int len;
                byte[] buf = new byte[1024];
                while ((len = in.read(buf)) != -1) {
                    result.append(new String(buf, 0, len));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    @Override
    public void onCancelled(String result) {
        super.onCancelled(result);
    }

    @Override
    public void onPostExecute(String result) {
        TutkLog.logInfo(tag, "response:" + result);
        try {
            // An empty or non-JSON body throws JSONException, which is only printed, so the
            // callback is not called in that case.
            JSONObject jsonObject = new JSONObject(result.toString());
            long endTime;
            // A missing or null endtime becomes -1, as does a missing code, and msg stays null;
            // endtime arrives as a string and is parsed to a long, so "1700000000" becomes
            // 1700000000L.
            if (!jsonObject.isNull("endtime")) {
                endTime = Long.valueOf(jsonObject.getString("endtime")).longValue();

            } else {
                endTime = -1;
            }
            String msg = null;
            if (!jsonObject.isNull("msg")) {
                msg = jsonObject.getString("msg");
            }
            int code = -1;
            if (!jsonObject.isNull("code")) {
                code = jsonObject.getInt("code");
            }
            if (callback != null) {
                callback.result(code, endTime, msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
