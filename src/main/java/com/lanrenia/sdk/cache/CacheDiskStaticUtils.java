/*
 * Stores key-value pairs on disk, one file per key and kind, under cacheUtils in the app's cache
 * directory. Strings are written as UTF-8 bytes; Serializable objects use Java object streams. The
 * file name is a kind prefix plus the sanitized key. Every public method is static synchronized,
 * so calls within the process run one at a time. Utils.init must have been called first, because
 * resolving the directory goes through Utils.getApp, which throws otherwise.
 */
package com.lanrenia.sdk.cache;

import com.lanrenia.welfaresdk.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 磁盘缓存(键值)：字符串与可序列化对象各存一个文件，位于应用缓存目录 cacheUtils 下。
 * 字符串与对象分开存放，按一种类型存的值不会被当作另一种类型读出。
 */
public class CacheDiskStaticUtils {

    /**
     * The two prefixes give the same key separate files for strings and objects.
     */
    private static final String TYPE_STRING = "st_";
    private static final String TYPE_SERIALIZABLE = "se_";

    /**
     * The result of mkdirs is not checked; if the directory cannot be made, the later file
     * operations fail and are logged.
     */
    private static File getCacheDir() {
        File dir = new File(Utils.getApp().getCacheDir(), "cacheUtils");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File getFile(String type, String key) {
        // Every character other than a letter, digit, underscore, dot or hyphen becomes "_".
        // Example: key "a/b c" with the string prefix gives "st_a_b_c". Keys that differ only in
        // such characters end up in the same file.
        return new File(getCacheDir(), type + key.replaceAll("[^\\w.-]", "_"));
    }

    public static synchronized void put(String key, String value) {
        // A null value deletes the stored file, so put(key, null) behaves like a removal for that
        // kind.
        if (value == null) {
            getFile(TYPE_STRING, key).delete();
            return;
        }
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates any existing file, so the new value replaces the old one
            // entirely. An IOException is only logged.
            out = new FileOutputStream(getFile(TYPE_STRING, key));
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            LogUtils.e("CacheDiskStaticUtils put " + key + ": " + e.getMessage());
        } finally {
            close(out);
        }
    }

    public static synchronized void put(String key, Serializable value) {
        if (value == null) {
            getFile(TYPE_SERIALIZABLE, key).delete();
            return;
        }
        ObjectOutputStream out = null;
        try {
            // The whole object graph must be Serializable; a NotSerializableException is an
            // IOException and is logged like any other write failure.
            out = new ObjectOutputStream(new FileOutputStream(getFile(TYPE_SERIALIZABLE, key)));
            out.writeObject(value);
        } catch (IOException e) {
            LogUtils.e("CacheDiskStaticUtils put " + key + ": " + e.getMessage());
        } finally {
            close(out);
        }
    }

    /**
     * 返回 put(key, Serializable) 存入的对象；没有或读取失败时返回 null
     */
    public static synchronized Object getSerializable(String key) {
        File file = getFile(TYPE_SERIALIZABLE, key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The caller receives a plain Object and has to cast it to the type it stored.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            LogUtils.e("CacheDiskStaticUtils getSerializable " + key + ": " + e.getMessage());
            // An unreadable file, whether corrupt or of a class no longer present, is deleted so
            // that later reads return null straight away.
            file.delete();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Removes both the string and the object entry for the key.
     */
    public static synchronized void remove(String key) {
        getFile(TYPE_STRING, key).delete();
        getFile(TYPE_SERIALIZABLE, key).delete();
    }

    /**
     * Close failures are swallowed, so a failed close never hides the result or the logged error
     * of the main operation.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
