/*
 * Holds the SDK's folder name under Pictures and saves a bitmap there as a PNG. On Android 10 and
 * later it saves through MediaStore; earlier versions write a file and ask the media scanner to
 * index it.
 */
package com.lanrenia.sdk.util;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.lanrenia.welfaresdk.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * SDK 的存储目录与图片保存
 */
public class StorageUtil {

    /**
     * 相对于公共存储的 SDK 目录，例如 "7477SDK/com.example.game"
     */
    private static String mAppRootPath = "";

    /**
     * Null becomes "", which puts images straight into Pictures.
     */
    public static void setAppRootPath(Application application, String rootPath) {
        mAppRootPath = rootPath == null ? "" : rootPath;
    }

    /**
     * 把图片(PNG)保存到相册的 Pictures/<SDK 目录> 下，成功返回 true
     */
    public static boolean saveImage2AppPictures(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // Millisecond timestamp name, so two saves in the same millisecond share a name.
        String fileName = "IMG_" + System.currentTimeMillis() + ".png";
        OutputStream out = null;
        File file = null;
        try {
            // MediaStore insert with RELATIVE_PATH; a null uri means no entry was created and the
            // method returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + mAppRootPath);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                out = context.getContentResolver().openOutputStream(uri);
            } else {
                // Creates the folder when it is missing; failing to create it returns false before
                // any stream opens.
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mAppRootPath);
                if (!dir.exists() && !dir.mkdirs()) {
                    return false;
                }
                file = new File(dir, fileName);
                out = new FileOutputStream(file);
            }
            // PNG is lossless, so the quality value of 100 has no effect.
            boolean saved = out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Only the file branch needs a scan request; the MediaStore branch has already
            // registered the image.
            if (saved && file != null) {
                // 通知相册
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            return saved;
        } catch (Exception e) {
            // Any exception is logged and reported as false.
            LogUtils.e("saveImage2AppPictures: " + e.getMessage());
            return false;
        } finally {
            // The stream is closed on every path, and close errors are ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
