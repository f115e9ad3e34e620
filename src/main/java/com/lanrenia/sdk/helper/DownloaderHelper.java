/*
 * Looks up an optional installer module by reflection and falls back to a DownloaderApi whose
 * methods only log when that module cannot be loaded. getHelper resolves the api on first use;
 * isDownloadMoudleExist does the lookup and leaves api non-null either way. save and get call the
 * module's preference helper reflectively, logging any failure. install hands an APK file to the
 * system package installer through an ACTION_VIEW intent.
 */
package com.lanrenia.sdk.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.lantero.installer.subject.DownloaderApi;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.io.File;
import java.lang.reflect.Method;

public class DownloaderHelper {

    private static DownloaderApi api;

    public static DownloaderApi getHelper() {
        if (api == null) {
            isDownloadMoudleExist();
        }

        return api;
    }

    /**
     * Each call repeats the lookup and replaces api, even when one is already set. It returns true
     * only when getInstance was found, invoked and cast to DownloaderApi; any exception on the
     * way, including a failed cast, leads to the logging stub.
     */
    public static boolean isDownloadMoudleExist() {
        try {
            Class clazz = Class.forName("com.lantero.installer.api.ApkDownloader");

            Method getInstance = clazz.getDeclaredMethod("getInstance");
            // invoke(null, ...) because getInstance is static and needs no receiver.
            api = (DownloaderApi) getInstance.invoke(null);
            return true;
        } catch (Exception e) {
            LogUtils.i("强制更新模块不存在！err: \n" + e.getMessage());
        }

        api = new DownloaderApi() {
            @Override
            public void download(Context context, String title, String description) {
                LogUtils.i("强制更新模块不存在！");
            }

            @Override
            public void install() {
                LogUtils.i("强制更新模块不存在！");
            }
        };
        return false;
    }

    public static void save(Context context,String key,String text) {
        try {
            Class clazz = Class.forName("com.lantero.installer.api.util.SPUtil");

            Method save = clazz.getDeclaredMethod("save",Context.class,String.class,String.class);
            save.invoke(null,context,key,text);
        } catch (Exception e) {
            LogUtils.i("SPUtil不存在！err: \n" + e.getMessage());
        }
    }

    /**
     * Returns null when the class or method is missing, the call throws, or the result is not a
     * String.
     */
    public static String get(Context context,String key) {
        String value = null;
        try {
            Class clazz = Class.forName("com.lantero.installer.api.util.SPUtil");

            Method get = clazz.getDeclaredMethod("get",Context.class,String.class);
            value = (String) get.invoke(null,context,key);
        } catch (Exception e) {
            LogUtils.i("SPUtil不存在！err: \n" + e.getMessage());
            value = null;
        }
        return value;
    }

    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "com.com.lantero.installer.fileprovider", apk);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        // No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity.
        context.startActivity(intent);
    }
}
