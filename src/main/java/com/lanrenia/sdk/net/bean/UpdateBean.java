/*
 * Holds update details in public fields and offers a static lookup of a publish date stored in the
 * host app's generated BuildConfig class.
 */
package com.lanrenia.sdk.net.bean;

import android.content.Context;

import com.lanrenia.welfaresdk.utils.LogUtils;

import java.lang.reflect.Field;

public class UpdateBean {


    public String url;
    public String update_time;
    public String size;
    public String content;


    public static String getPublishDate(Context context) {
        String publishDate = "";
        try {
            // Builds the class name from the running package name, so the lookup works only when
            // BuildConfig is in that package; any failure is logged and the method returns the
            // empty default.
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            Field field = clazz.getField("publilsh_date");
            publishDate = field.get(null).toString();
        } catch (Exception e) {

            LogUtils.e("\u6ca1\u6709\u914d\u7f6e\u51fa\u5305\u65f6\u95f4");
        }

        return publishDate;
    }
}
