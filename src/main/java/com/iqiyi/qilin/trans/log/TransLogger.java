/*
 * Writes log messages to Android logcat and, when enabled, appends them with a timestamp and level
 * letter to a primary and a secondary file. All state is static and is set through the setters.
 * level starts at 0, which silences every method, so setLevel must be called with a value from 1
 * to 3 before anything is logged. The primary file has a size limit, and passing it starts a
 * LogUploadTask; the secondary file has no limit.
 */
package com.iqiyi.qilin.trans.log;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import com.iqiyi.qilin.trans.connect.crypto.ConfDecryptor;
import com.iqiyi.qilin.trans.connect.task.LogUploadTask;
import com.iqiyi.qilin.trans.store.ConfStore;
import com.iqiyi.qilin.trans.util.StringUtils;

public class TransLogger {
    private static final String TAG = "QiLinTransLog";

    /**
     * Lower means more output: 1 lets debug, warn and error through, 2 only warn and error, and 3
     * only error; 0, negative values and 4 or more turn all output off.
     */
    private static int   level;
    private static boolean logFileEnabled;
    private static String logPath;
    private static boolean secondaryLogEnabled;
    private static String secondaryLogPath;

    public static void setLevel(int level) {
        TransLogger.level = level;
    }

    public static void setLogFileEnabled(boolean logFileEnabled) {
        TransLogger.logFileEnabled = logFileEnabled;
    }

    public static void setSecondaryLogEnabled(boolean secondaryLogEnabled) {
        TransLogger.secondaryLogEnabled = secondaryLogEnabled;
    }

    public static void setSecondaryLogPath(String logPath) {
        TransLogger.secondaryLogPath = logPath;
    }

    public static void setLogPath(String logPath) {
        TransLogger.logPath = logPath;
    }

    public static void debug(String message) {
        if (message == null)
            return;
        if (level >= 2 || level <= 0)
            return;

        Log.d(TAG, message);

        writeLog(message, "D");
    }

    public static void warn(String message) {
        if (message == null)
            return;
        if (level >= 3 || level <= 0)
            return;

        Log.w(TAG, message);

        writeLog(message, "W");
    }

    public static void error(String message) {
        if (message == null)
            return;
        if (level >= 4 || level <= 0)
            return;

        Log.e(TAG, message);

        writeLog(message, "E");
    }

    /**
     * Logs only when both message and cause are non-null; the file gets the message and the
     * cause's toString on two separate lines, without the stack trace.
     */
    public static void errorWithCause(String message, Throwable cause) {
        if (message == null || cause == null)
            return;
        if (level >= 4 || level <= 0)
            return;

        Log.e(TAG, message, cause);

        writeLog(message, "E");

        writeLog(cause.toString(), "E");
    }

    /**
     * Creates the parent folders and the file if they are missing, and returns the file, or null
     * if it could not be created. A path with no parent makes new File(null) throw, which the
     * first catch logs.
     */
    private static File createLogFile(String logPath) {
        File logFile = null;
        File path = new File(logPath);
        String dirPath = path.getParent();
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                if (dir.mkdirs())
                    Log.d(TAG, "create log path success");
                else
                    Log.d(TAG, "create log path failed");
            }
        } catch (Exception ex) {
            Log.e(TAG, "create path error", ex);
        }
        try {
            if (path.exists()) {
                logFile = path;
            } else {
                if (path.createNewFile())
                    logFile = path;
            }
        } catch (Exception ex) {
            Log.e(TAG, "create log file error", ex);
        }
        return logFile;
    }

    private static void writeLog(String message, String logType) {
        if (logFileEnabled && StringUtils.isNotEmpty(logPath) && LogConfig.isLogEnabled()) {

            File logFile = createLogFile(logPath);

            // The limit is taken from the "mls" field of the decrypted stored config. It falls
            // back to 3072 when that field is missing, unreadable or not positive, and
            // LogConfig.getMaxLogSize replaces both whenever it is positive.
            int maxLogSize = -1;
            try {
                //get log max size
                String jsonData = ConfStore.getInstance().getConfData();
                if (StringUtils.isNotEmpty(jsonData)) {
                    String data = ConfDecryptor.decrypt(jsonData, LogConfig.getConfKey());
                    JSONObject jsonObj = new JSONObject(data);
                    if (jsonObj.has("mls")) {
                        maxLogSize = jsonObj.getInt("mls");
                    }
                }
            } catch (Exception ex) {
                Log.e(TAG, "get upload domain error");
            }
            if (maxLogSize <= 0) {
                maxLogSize = 3072;
            }
            int confMaxLogSize = LogConfig.getMaxLogSize();
            if (confMaxLogSize > 0) {
                maxLogSize = confMaxLogSize;
            }
            // size limit is in KB
            if (logFile != null && logFile.length() > maxLogSize * 1024) {
                LogUploadTask task = new LogUploadTask(new LogUploadCallback());
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            appendLine(logFile, message, logType);
        }
        if (secondaryLogEnabled && StringUtils.isNotEmpty(secondaryLogPath) && LogConfig.isLogEnabled()) {

            File logFile = createLogFile(secondaryLogPath);
            appendLine(logFile, message, logType);
        }
    }

    /**
     * Synchronized on the class so that writes from different threads do not interleave within a
     * file; any I/O error drops the line without notice. Each line holds the date, time, level
     * letter and message, separated by spaces.
     */
    private static synchronized void appendLine(File file, String message, String logType) {
        if (file == null)
            return;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            Date date = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss:SSS");
            StringBuilder builder = new StringBuilder();
            builder.append(formatter.format(date)).append(" ").append(logType).append(" ").append(message);
            FileWriter fw = new FileWriter(file, true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(builder.toString());
            bw.newLine();
            bw.close();
            fw.close();
        } catch (Exception ignored) {
        }
    }

    public static String getLogPath() {
        return logPath;
    }
}
