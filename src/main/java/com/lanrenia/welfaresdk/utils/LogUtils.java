/*
 * Static logging wrapper that writes through android.util.Log under a single tag, and only while
 * the debug flag is on. initLog sets the flag and tag through getInstance, and only the first call
 * takes effect. Setting the system property debug.logswitch.enable to "1" forces debug on,
 * whatever the caller passes. Until initLog runs, the flag is false and every call is silent.
 */
package com.lanrenia.welfaresdk.utils;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

//日志类，内部区别开发和发布版本
public class LogUtils {
    private static String MTAG = "LogUtils";
    /**
     * Defaults to false, so every level method is a no-op until initialisation sets it.
     */
    private static boolean MIsDebug;
    public static final int ERROR = 1;
    public static final int WARN = 2;
    public static final int INFO = 3;
    public static final int DEBUG = 4;
    public static final int VERBOSE = 5;
    private static volatile LogUtils utils;


    //初始化日志输出级别和TAG标签
    public static void initLog(boolean isDebug, Context context, String tag){
        // Only the exact value "1" turns logging on; it can force debug on but never off.
        if(getProperty("debug.logswitch.enable", "0").equals("1")){
            isDebug = true;
        }
        getInstance(isDebug, tag);
    }

    public static String getProperty(String key,String defaultValue)
    {
        String value = defaultValue;
        try
        {
            // SystemProperties is reached through reflection, and any failure returns
            // defaultValue.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get =
                    c.getMethod("get",String.class,String.class);
            value = (String)(get.invoke(c, key,defaultValue));
        }catch(Exception e){
            // This message goes through i(), so it only appears if debug was already on. During
            // the first initLog it is silent.
            i("getProperty exception: "+e.getMessage());
        }
        return value;
    }

    /**
     * Only the call that creates the instance sets MIsDebug and MTAG; later calls with other
     * values change nothing.
     */
    private static LogUtils getInstance(boolean isDebug, String tag){
        if (utils == null){
            synchronized (LogUtils.class){
                if (utils == null){
                    utils = new LogUtils();
                    MIsDebug = isDebug;
                    MTAG = tag;
                }
            }
        }
            return utils;
    }

    //按级别输出日志
    public static void log(String message, Throwable e, int level) {

        log(message, level);
    }
    //按级别输出日志
    public static void log(String message, int level) {
        // Levels outside 1 to 5 fall through the switch and log nothing.
        switch (level){
            case ERROR:
                e(message);
                break;
            case WARN:
                w(message);
                break;
            case INFO:
                i(message);
                break;
            case DEBUG:
                d(message);
                break;
            case VERBOSE:
                v(message);
                break;
        }

    }

    public static void v(String message) {
        if (MIsDebug){
            Log.v(MTAG, message);
        }
    }
    public static void d(String message){
        if (MIsDebug){
            Log.d(MTAG, message);
        }
    }
    public static void i(String message){
        if (MIsDebug){
            Log.i(MTAG, message);
        }
    }
    public static void w(String message){
        if (MIsDebug){
            Log.w(MTAG, message);
        }
    }

    public static void e(String message){
        if (MIsDebug){
            Log.e(MTAG, message);
        }
    }
}
