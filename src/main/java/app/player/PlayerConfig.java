/*
 * Holds process-wide static player settings that the players read directly, such as liveMode
 * choosing the transport and port, and logEnabled gating frame logs; cacheDir is built from
 * dataDir once at class load, so changing dataDir later does not move it.
 */
package app.player;

import android.os.Environment;

/** 播放器配置 */
public class PlayerConfig {
	/** 是否直播模式 */
	public static boolean liveMode;
	public static boolean testMode;
	public static boolean debugEnabled;
	public static boolean traceEnabled;
	public static boolean dumpEnabled;
	/** 日志输出开关 */
	public static boolean logEnabled;
	/** 刷新次数开关 */
	public static boolean refreshCountEnabled;

	public static int lastError = -1;
	public static int lastStatus = -1;
	public static int decodeType = -1;

	/** 数据文件目录 */
	public static String dataDir = Environment.getDataDirectory()
			.getAbsolutePath() + "/Android/data/com.example.player/tmp/";
	/** 缓存文件目录 */
	public static String cacheDir = dataDir + "cache/";

	/** 获取缓存文件目录 */
	public static String getCacheDir() {
		return cacheDir;
	}
}
