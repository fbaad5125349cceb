/*
 * Asynchronous logger that writes each entry both to a rolling text file and to logcat. The level
 * methods filter against minLevel and call log, which appends a LogRecord to the shared queue
 * under its lock and starts or wakes worker. The worker drains the queue, formats each line,
 * appends it through getLogFilePath and appendToFile, then mirrors it to logcat. Files are named
 * prefix, creation time and suffix, so sorting names sorts by age; resolveLogFile reuses the
 * newest until it passes maxFileSize and trims old files to maxFileCount.
 */
package app.common;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class VLog {

	public static String logDir = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/Android/data/com.example.cameraclient/log/";

	public static String filePrefix = "vlog_";

	public static String fileSuffix = ".txt";

	/**
	 * Null until the first write, then the name within logDir of the file being appended to.
	 */
	public static String currentFileName;

	/**
	 * 512 KiB, checked before every write.
	 */
	public static long maxFileSize = 512 * 1024L;

	public static long maxTotalSize = 512 * 1024L;

	public static int minLevel = Log.INFO;

	public static String sysLogPath = logDir + "app_sys.txt";

	/**
	 * Falls back to "\n" when the named system property is absent.
	 */
	public static final String lineSeparator = System.getProperty("line.seperator", "\n");

	public static int maxFileCount = 10;

	public static java.text.SimpleDateFormat timeFormat = new java.text.SimpleDateFormat("yy/MM/dd/ HH:mm:ss.SSS");

	/**
	 * Names in yyyyMMddHHmmss form sort lexicographically in time order.
	 */
	public static java.text.SimpleDateFormat nameFormat = new java.text.SimpleDateFormat("yyyyMMddHHmmss");

	public static String uiTag = "[UI]";

	/**
	 * Shared with worker; every add and remove synchronizes on this list.
	 */
	public static final LinkedList<LogRecord> queue = new LinkedList<LogRecord>();

	/**
	 * A single loop drains the queue. VStepRunnable keeps it alive for a while after the queue
	 * empties, so bursts of entries reuse the same thread.
	 */
	public static final VStepRunnable worker = new VStepRunnable("log_thread") {
		public LogRecord current;

		@Override
		public void doWork() {
			while (!getQueue().isEmpty()) {
				// Refreshes the activity time for each record so a long drain is not taken as
				// stalled by start, which would interrupt it.
				markActive();
				synchronized (getQueue()) {
					current = (LogRecord) getQueue().removeFirst();
				}
				if (current == null) {
					return;
				}
				if (current.message == null) {
					current.message = "msg-null";
				}
				// The stack trace joins the message, so both file and logcat show it; a null
				// message with a throwable becomes "msg-null" plus the trace.
				if (current.throwable != null) {
					current.message = current.message + lineSeparator + stackTraceOf(current.throwable);
				}

				// Tag "net" becomes "[net]"; a null or empty tag becomes "[tag-null]".
				if (current.tag != null && (0 != current.tag.length())) {
					current.tag = "[" + current.tag + "]";
				} else {
					current.tag = "[tag-null]";
				}
				// Produces a line such as "[time][UI][net][INFO][main] hello".
				write("[" + getDateFormat().format(current.timestamp) + "]" + uiTag + current.tag
						+ levelName(current.level) + "[" + current.threadName + "] " + current.message + lineSeparator);

				// LOGCAT
				String tag = uiTag + "[" + current.threadName + "]" + current.tag;
				// ASSERT goes to Log.e and unknown levels go to Log.v; level filtering already
				// happened when the record was queued.
				switch (current.level) {
				case Log.VERBOSE:
					Log.v(tag, current.message);
					break;
				case Log.DEBUG:
					Log.d(tag, current.message);
					break;
				case Log.INFO:
					Log.i(tag, current.message);
					break;
				case Log.WARN:
					Log.w(tag, current.message);
					break;
				case Log.ERROR:
					Log.e(tag, current.message);
					break;
				case Log.ASSERT:
					Log.e(tag, current.message);
					break;
				default:
					Log.v(tag, current.message);
					break;
				}
			}
		}
	};

	public static void setLogDir(String dir) {
		// "/sdcard/logs" becomes "/sdcard/logs/". currentFileName is kept, so later writes use the
		// same file name in the new directory.
		logDir = dir.endsWith("/") ? dir : dir + "/";
		sysLogPath = logDir + "app_sys.txt";
	}

	public static void setDebugMode(boolean enable) {
		minLevel = enable ? Log.VERBOSE : Log.INFO;
	}

	/**
	 * Every level method returns 0 when a record was queued and -1 when the level is below
	 * minLevel, in which case no record is created.
	 */
	public static int verbose(String tag, String message) {
		if (isLoggable(Log.VERBOSE)) {
			return log(Log.VERBOSE, tag, message, null);
		}

		return -1;
	}

	public static int debug(String tag, String message) {
		if (isLoggable(Log.DEBUG)) {
			return log(Log.DEBUG, tag, message, null);
		}

		return -1;
	}

	public static int debug(String tag, int code) {
		if (isLoggable(Log.DEBUG)) {
			return log(Log.DEBUG, tag, String.valueOf(code), null);
		}

		return -1;
	}

	public static int info(String tag, String message) {
		if (isLoggable(Log.INFO)) {
			return log(Log.INFO, tag, message, null);
		}

		return -1;
	}

	public static int info(String tag, String message, Throwable throwable) {
		if (isLoggable(Log.INFO)) {
			return log(Log.INFO, tag, message, throwable);
		}

		return -1;
	}

	public static int warn(String tag, String message) {
		if (isLoggable(Log.WARN)) {
			return log(Log.WARN, tag, message, null);
		}

		return -1;
	}

	public static int warn(String tag, String message, Throwable throwable) {
		if (isLoggable(Log.WARN)) {
			return log(Log.WARN, tag, message, throwable);
		}

		return -1;
	}

	/**
	 * The message is null here; the worker replaces it with "msg-null" before appending the trace.
	 */
	public static int warn(String tag, Throwable throwable) {
		if (isLoggable(Log.WARN)) {
			return log(Log.WARN, tag, null, throwable);
		}

		return -1;
	}

	public static int error(String tag, String message) {
		if (isLoggable(Log.ERROR)) {
			return log(Log.ERROR, tag, message, null);
		}

		return -1;
	}

	public static int error(String tag, String message, Throwable throwable) {
		if (isLoggable(Log.ERROR)) {
			return log(Log.ERROR, tag, message, throwable);
		}

		return -1;
	}

	public static int error(String tag, Throwable throwable) {
		if (isLoggable(Log.ERROR)) {
			return log(Log.ERROR, tag, null, throwable);
		}

		return -1;
	}

	public static int v(String tag, String message) {
		return verbose(tag, message);
	}

	public static int d(String tag, String message) {
		return debug(tag, message);
	}

	public static int e(String tag, String message) {
		return error(tag, message);
	}

	public static int e(String tag, Throwable throwable) {
		return error(tag, throwable);
	}

	/**
	 * Writes straight to logcat, bypassing queue and file, which lets VStepRunnable report on the
	 * log worker itself without enqueueing records.
	 */
	public static int println(int level, String tag, String message) {
		return Log.println(level, tag, message == null ? "msg-null" : message);
	}

	public static void setExecutor(ExecutorService executor) {
		// Takes effect the next time the worker starts from idle.
		worker.setExecutor(executor);
	}

	public static void setMaxFileSize(long maxFileSize) {
		VLog.maxFileSize = maxFileSize;
		// maxTotalSize follows as five times the per-file limit.
		VLog.maxTotalSize = maxFileSize * 5;
	}

	public static void setFilePrefix(String prefix) {
		// "cam" becomes "cam_"; resolveLogFile only counts and deletes files with this prefix.
		VLog.filePrefix = prefix + "_";
	}

	public static void setMaxFileCount(int n) {
		maxFileCount = n;
	}

	public static int log(int level, String tag, String message, Throwable throwable) {
		LogRecord rec = new LogRecord(level, tag, message, throwable);
		synchronized (queue) {
			queue.add(rec);
		}
		// Starts the worker if it is idle, otherwise wakes it from its sleep.
		worker.start();
		return 0;
	}

	public static void write(String logLine) {
		appendToFile(logLine);
	}

	public static SimpleDateFormat getDateFormat() {
		return timeFormat;
	}

	/**
	 * Opens the file in append mode for each line and closes it again; open and write failures are
	 * dropped silently.
	 */
	public static void appendToFile(String logLine) {
		FileWriter writer = null;
		try {
			File file = new File(getLogFilePath());
			writer = new FileWriter(file, true);
			writer.append(logLine);
		} catch (IOException e) {

		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					Log.e("VLog", "Close file handler falied.", e);
				}
			}
		}
	}

	public static String stackTraceOf(Throwable t) {
		return Log.getStackTraceString(t);
	}

	public static boolean isLoggable(int level) {
		// Android levels rise from VERBOSE 2 to ASSERT 7, so with minLevel INFO (4) a DEBUG (3)
		// entry is rejected.
		return level >= minLevel;
	}

	public static String levelName(int level) {
		return levelTag(level);
	}

	public static String levelTag(int level) {
		String result;

		switch (level) {
		case Log.VERBOSE:
			result = "[VERBOSE]";
			break;
		case Log.DEBUG:
			result = "[DEBUG]";
			break;
		case Log.INFO:
			result = "[INFO]";
			break;
		case Log.WARN:
			result = "[WARN]";
			break;
		case Log.ERROR:
			result = "[ERROR]";
			break;
		case Log.ASSERT:
			result = "[ASSERT]";
			break;
		default:
			result = "[UNKNOW]";
			break;
		}

		return result;
	}

	public static String currentLogPath() {
		return logDir + currentFileName;
	}

	public static LinkedList getQueue() {
		return queue;
	}

	public static String getLogFilePath() {
		if (currentFileName == null) {
			resolveLogFile();
		} else {
			String path = currentLogPath();
			File file = new File(path);
			long length = file.length();
			// A size above the limit, e.g. 524289 bytes against 524288, triggers a fresh resolve.
			if (length > maxFileSize) {
				resolveLogFile();
			}
		}
		return currentLogPath();
	}

	public static String resolveLogFile() {
		File dir = new File(logDir);
		File[] files = dir.listFiles();
		// listFiles gives null when the directory does not exist, so it is created and a new file
		// name is chosen.
		if (files == null) {
			dir.mkdirs();
			currentFileName = filePrefix + nameFormat.format(System.currentTimeMillis()) + fileSuffix;
			Log.v("VLog", "getLogFile null:" + maxFileSize + " " + currentLogPath());
			return currentFileName;
		} else {
			List<String> fileNames = new ArrayList<String>();
			for (int j = 0; j < files.length; j++) {
				if (!files[j].isDirectory() && files[j].getName().startsWith(filePrefix)) {
					fileNames.add(files[j].getName());
				}
			}

			// Sorted descending, newest first, so index 0 is the file to reuse and the tail holds
			// the oldest.
			if (fileNames.size() > 1) {
				sortLogFiles(fileNames, false);
			}

			// With maxFileCount 10 and 12 files, indices 10 and 11, the two oldest, are deleted.
			deleteOldLogs(maxFileCount, fileNames);

			if (fileNames.isEmpty()) {
				currentFileName = filePrefix + nameFormat.format(System.currentTimeMillis()) + fileSuffix;
				return currentFileName;
			} else {
				currentFileName = fileNames.get(0);
				String path = currentLogPath();
				// When the newest file is full, one more old file is removed so the new file keeps
				// the total at maxFileCount: 10 files become 9 plus the new one.
				if (new File(path).length() > maxFileSize) {
					deleteOldLogs(maxFileCount - 1, fileNames);
					currentFileName = filePrefix + nameFormat.format(System.currentTimeMillis()) + fileSuffix;
					return currentFileName;
				} else {
					return currentFileName;
				}
			}
		}
	}

	/**
	 * With ascending false the comparator reverses natural String order.
	 */
	public static void sortLogFiles(List<String> files, final boolean ascending) {
		Collections.sort(files, new Comparator() {
			@Override
			public int compare(Object object, Object anotherObject) {
				return compareNames(((String) object), ((String) anotherObject));
			}

			public int compareNames(String n1, String n2) {
				if (n1.compareTo(n2) > 0) {
					return ascending ? 1 : -1;
				} else if (n1.compareTo(n2) < 0) {
					return ascending ? -1 : 1;
				} else {
					return 0;
				}
			}
		});
	}

	/**
	 * Deletes names from index allowCount onward, both on disk and in the list; when allowCount is
	 * at or above the size, nothing happens.
	 */
	public static void deleteOldLogs(int allowCount, List<String> files) {
		List<String> removeFiles = new ArrayList<String>();
		for (int i = allowCount; i < files.size(); i++) {
			String file = files.get(i);
			removeFiles.add(file);
			FileUtils2.delete(logDir + file);
		}
		if (removeFiles.size() > 0) {
			files.removeAll(removeFiles);
		}
	}
}
