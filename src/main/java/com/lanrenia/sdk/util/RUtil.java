/*
 * Turns resource names into ids in the application's own package, so resources can be found by
 * name. init must run first.
 */
package com.lanrenia.sdk.util;

import android.app.Application;
import android.content.Context;

/**
 * 按名称查找资源 id(在应用包内)，使用前须先 init
 */
public class RUtil {

    /**
     * Holds the Application, so it stays valid for the whole process.
     */
    private static Context mContext;

    public static void init(Application application) {
        mContext = application;
    }

    private static int getId(String name, String type) {
        // Calling before init fails loudly instead of with a null context.
        if (mContext == null) {
            throw new IllegalStateException("RUtil.init(Application) has not been called");
        }
        // getIdentifier returns 0 when no resource of that name and type exists.
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    public static int layout(String name) {
        return getId(name, "layout");
    }

    public static int id(String name) {
        return getId(name, "id");
    }

    public static int style(String name) {
        return getId(name, "style");
    }

    public static int string(String name) {
        return getId(name, "string");
    }

    public static int drawable(String name) {
        return getId(name, "drawable");
    }

    public static int color(String name) {
        return getId(name, "color");
    }

    /**
     * 动画(anim)资源
     */
    public static int adnim(String name) {
        // Looks up the "anim" type; the method name stays as it is.
        return getId(name, "anim");
    }
}
