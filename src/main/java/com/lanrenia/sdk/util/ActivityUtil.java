/*
 * Keeps two separate static registries of activities, and neither registry sees the other's
 * entries. The first is keyed by a caller-given Class and holds one activity per key;
 * addActivity(Activity, Class), getActivity, isActivityExist, removeActivity and removeAllActivity
 * use it. The second is keyed by class name and holds a list of every added instance;
 * addActivity(Activity), removeActivity_, clearUp and clearActivity use it. The two start helpers
 * apply a transition animation right after each start.
 */
package com.lanrenia.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity 管理类
 */
public final class ActivityUtil {
    /**
     * It is declared as HashMap but holds a LinkedHashMap, so removeAllActivity finishes
     * activities in the order they were added. Putting an existing key again replaces the activity
     * but keeps its place in that order.
     */
    private static HashMap<Class<?>, Activity> activities = new LinkedHashMap<>();
    private static final Map<String, List<Activity>> mActivityMap = new HashMap<>();

    public static void addActivity(Activity activity, Class<?> cls) {
        // The key is cls, not activity.getClass(). removeActivity removes by runtime class, so
        // pass the activity's own class if it is to be removed later.
        activities.put(cls, activity);
    }

    public static <T extends Activity> boolean isActivityExist(Class<T> cls) {
        Activity activity = getActivity(cls);
        // True only if an activity is registered and is neither finishing nor destroyed.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 获取某个 activity 当前的实体 activity
     *
     * @param cls {@link Class}
     * @param <T> T 是 {@link Activity} 子类
     * @return 返回 cls 对应的 {@link Activity}
     */
    @SuppressWarnings("all")
    public static <T extends Activity> T getActivity(Class<T> cls) {
        // Unchecked cast of whatever was registered under cls. Returns null when nothing was
        // registered.
        return (T) activities.get(cls);
    }

    public static void removeActivity(Activity activity) {
        // containsValue scans every entry. The removal then uses the activity's runtime class as
        // the key.
        if (activities.containsValue(activity)) {
            activities.remove(activity.getClass());
        }
    }

    public static void removeAllActivity() {
        if (activities != null && activities.size() > 0) {
            for (Map.Entry<Class<?>, Activity> entry : activities.entrySet()) {
                // Activities that are already finishing are skipped. Every entry is dropped
                // afterwards.
                if (!entry.getValue().isFinishing()) {
                    entry.getValue().finish();
                }
            }
            activities.clear();
        }

    }

    /**
     * 添加到列表
     *
     * @param activity {@link Activity}
     */
    public static void addActivity(Activity activity) {
        String activityName = activity.getClass().getName();
        List<Activity> mActivities = mActivityMap.get(activityName);

        // 判断该类名的列表是否已创建
        if (mActivities == null) {
            mActivities = new ArrayList<>();
            // The list for a class name is created on first use.
            mActivityMap.put(activityName, mActivities);
        }

        // There is no duplicate check. Adding the same instance twice stores it twice, and
        // removeActivity_ removes only the first occurrence.
        mActivities.add(activity);
    }
    /**
     * 移除该 Activity
     *
     * @param activity {@link Activity}
     */
    public static void removeActivity_(Activity activity) {

        String activityName = activity.getClass().getName();
        List<Activity> mActivities = mActivityMap.get(activityName);

        if (mActivities != null) {
            // The key stays in the map even when its list becomes empty.
            mActivities.remove(activity);
        }
    }

    /**
     * 把所有 Activity  清除
     */
    public static void clearUp() {
        for (String key : mActivityMap.keySet()) {
            List<Activity> mActivities = mActivityMap.get(key);
            if (mActivities == null || mActivities.isEmpty()) {
                continue;
            }

            // 清除  Activity
            for (Activity activity : mActivities) {
                if (activity != null) {
                    // Finishes every non-null tracked instance, then empties each list and the map
                    // itself.
                    activity.finish();
                }
            }

            // 清除  栈
            mActivities.clear();
        }

        // 清除  栈
        mActivityMap.clear();
    }

    /**
     * 清除某个 Activity 栈内集合
     *
     * @param activityName {@link Activity} 名称
     */
    public static void clearActivity(String activityName) {
        List<Activity> mActivities = mActivityMap.get(activityName);

        if (mActivities != null) {
            // An empty list returns early. An unknown name does nothing. The key is kept after its
            // list is cleared.
            if (mActivities.isEmpty()) {
                return;
            }

            // 清除 Activity
            for (Activity activity : mActivities) {
                if ((null != activity)) {
                    activity.finish();
                }
            }

            // 清除  栈
            mActivities.clear();
        }
    }
    public static void startActivity(Context context, Intent intent, int enterAnim, int exitAnim) {
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(enterAnim, exitAnim);
    }
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode ,int enterAnim, int exitAnim) {
        activity.startActivityForResult(intent, requestCode);
        // Called right after the start so that these animations replace the default transition.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
