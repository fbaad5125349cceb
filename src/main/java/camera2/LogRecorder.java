/*
 * Copies this process's logcat output into a file until told to stop. One shared LogRecorder,
 * reached through obtain, owns at most one ConsoleReader thread. start stops any running reader,
 * then builds a new one that creates a timestamped directory under the given path, opens
 * Console.txt there, and starts it. The reader runs a logcat command in a child process and
 * appends each non-empty line containing the process id to that file. stop clears its running
 * flag, waits up to one second for it and then interrupts it.
 */
package camera2;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogRecorder {

    public ConsoleReader recorder;

    /**
     * Returns the single instance created when the nested holder class is first loaded.
     */
    public static LogRecorder obtain() {
        return LoggerHolder.getInstance();
    }

    public LogRecorder() {
    }

    public static final class LoggerHolder {
        public static final LogRecorder instance = new LogRecorder();

        public static LogRecorder getInstance() {
            return instance;
        }
    }

    /**
     * The fragment has leading and trailing slashes, a date part then a time part, so appending it
     * to a base path adds two nested directory levels.
     */
    public final String timestamp() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("/yyyy-MM-dd/HH:mm:ss/");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));

    }

    public void start(String path) {
        // Calling stop first means repeated start calls never leave two readers writing; recorder
        // is then always null, so a fresh reader is built each time.
        stop();
        if (recorder == null) {
            String pid = String.valueOf(android.os.Process.myPid());
            recorder = new ConsoleReader(pid, path);
        }
        recorder.start();
    }

    public void stop() {
        if (recorder != null) {
            recorder.cancel();
            try {
                // The reader may still be blocked in readLine, so after waiting up to 1000 ms it
                // is interrupted; the field is cleared whether or not the thread has ended.
                recorder.join(1000);
                recorder.interrupt();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recorder = null;
        }
    }

    public class ConsoleReader extends Thread {
        public BufferedReader reader = null;
        public volatile boolean running = true;
        public final String command;
        public FileOutputStream output = null;
        public Process process;
        public final String pid;

        public ConsoleReader(String pid, String path) {
            this.pid = pid;
            try {
                //create file
                path += timestamp();
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs(); // 创建
                }
                // If the file cannot be opened, output stays null and run reads lines but writes
                // none.
                output = new FileOutputStream(path + "Console.txt");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            command = "logcat | grep \"(" + this.pid + ")\"";
        }

        public void cancel() {
            running = false;
        }

        @Override
        public void run() {
            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                // The flag is checked only between lines, so after cancel the loop ends once the
                // next readLine returns; a null from readLine counts as empty, and the loop keeps
                // polling.
                while (running) {
                    String line = reader.readLine();
                    if (TextUtils.isEmpty(line))
                        continue;
                    if (output != null && line.contains(pid)) {
                        line += "\n";
                        output.write(line.getBytes());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs however the loop ends: the logcat process is destroyed, then the reader and
                // the file are closed and their fields set to null.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    reader = null;
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    output = null;
                }
            }
        }
    }

}
