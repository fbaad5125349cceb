/*
 * Wraps android.util.Log behind a global enabled switch and configures the file logs of the native
 * AV, IOTC, global and RDT modules. Each message is logged under a "TUTK_"-prefixed tag, in pieces
 * of at most 3072 characters. configureLogs sends each module's log to its own file inside one new
 * timestamped directory.
 */
package camera2;

import android.util.Log;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.LogLevel;
import com.tutk.IOTC.RDTAPIs;
import com.tutk.IOTC.St_LogAttr;
import com.tutk.IOTC.TUTKGlobalAPIs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TutkLog {

    /**
     * False by default, so nothing is logged until setEnabled(true) is called.
     */
    public static boolean enabled;

    public static void logError(String tag, String msg) {
        if (!enabled) return;
        // Long messages go out as successive chunks under the same tag, so a 7000-character
        // message is written as 3072, 3072 and 856 characters.
        while (msg.length() > 3072) {
            String log = msg.substring(0, 3072);
            Log.e("TUTK_" + tag, log);
            msg = msg.substring(3072);
        }
        Log.e("TUTK_" + tag, msg);
    }


    public static void logInfo(String tag, String msg) {
        if (!enabled) return;
        while (msg.length() > 3072) {
            String log = msg.substring(0, 3072);
            Log.i("TUTK_" + tag, log);
            msg = msg.substring(3072);
        }
        Log.i("TUTK_" + tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        if (!enabled) return;
        while (msg.length() > 3072) {
            String log = msg.substring(0, 3072);
            Log.w("TUTK_" + tag, log);
            msg = msg.substring(3072);
        }
        Log.w("TUTK_" + tag, msg);
    }

    /**
     * Same format as LogRecorder's timestamp: a date part and a time part, each wrapped in
     * slashes.
     */
    public static String timestamp() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("/yyyy-MM-dd/HH:mm:ss/");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }


    /**
     * Writes the logs of each TUTK module into a timestamped directory under the given path.
     */
    public static void configureLogs(String path, LogLevel level) {
        AVIOCTRLDEFs.LOAD_T_LIB = true;

        // Each call creates a new directory, so calls made in different seconds keep separate log
        // sets.
        path += TutkLog.timestamp();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs(); // 创建
        }

        //av plugin logs
        St_LogAttr avLogAttr = new St_LogAttr();
        // Each module gets at most 10 files of 500 * 1024 = 512000 bytes, passed through its
        // Set_Log_Attr call.
        avLogAttr.file_max_count = 10;
        avLogAttr.file_max_size = 500 * 1024;
        avLogAttr.log_level = level;
        avLogAttr.path = path + "AVAPIs.txt";
        AVAPIs.AV_Set_Log_Attr(avLogAttr);

        //IOTC plugin logs
        St_LogAttr iotcLogAttr = new St_LogAttr();
        iotcLogAttr.file_max_count = 10;
        iotcLogAttr.file_max_size = 500 * 1024;
        iotcLogAttr.log_level = level;
        iotcLogAttr.path = path + "IOTC.txt";
        IOTCAPIs.IOTC_Set_Log_Attr(iotcLogAttr);

        //global logs
        St_LogAttr globalLogAttr = new St_LogAttr();
        globalLogAttr.file_max_count = 10;
        globalLogAttr.file_max_size = 500 * 1024;
        globalLogAttr.log_level = level;
        globalLogAttr.path = path + "Global.txt";
        TUTKGlobalAPIs.TUTK_Set_Log_Attr(globalLogAttr);

        //RDT logs
        St_LogAttr rdtLogAttr = new St_LogAttr();
        rdtLogAttr.file_max_count = 10;
        rdtLogAttr.file_max_size = 500 * 1024;
        rdtLogAttr.log_level = level;
        rdtLogAttr.path = path + "RDT.txt";
        RDTAPIs.RDT_Set_Log_Attr(rdtLogAttr);
    }


}
