/*
 * Keeps process-wide static state that onLauncherCreate and startWithConfigure fill in. Every
 * public event method builds an ordered params map and funnels it into onEvent, which adds the
 * common fields and writes one log line. The order of calls matters: events logged before
 * onLauncherCreate carry debug false and no oaid or versions, and events before a successful
 * startWithConfigure carry none of the configuration's ids.
 */
package com.lanrenia.sdk.analy.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lanrenia.sdk.analy.api.data.RoleInfoBean;
import com.lanrenia.welfaresdk.utils.ChannelUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The in-house analytics agent. Its reporting server cannot be reached from this build, so each
 * event is written to the device log (tag "AnalyAgent") as one JSON line and goes no further.
 */
public class AnalyAgent {

    /**
     * Every event line and every diagnostic uses this tag.
     */
    private static final String TAG = "AnalyAgent";
    /**
     * Gson leaves null values out by default, so a null oaid or uid simply has no key in the JSON
     * line. A RoleInfoBean is written out by its fields.
     */
    private static final Gson GSON = new Gson();

    /**
     * The agent's own diagnostics. Events are logged whatever its value.
     */
    private static boolean logDebug;
    /**
     * Set at launch: marks the events as test data.
     */
    private static boolean debug;
    /**
     * These three stay null until onLauncherCreate sets them.
     */
    private static String oaid;
    private static String versionCode;
    private static String versionName;
    /**
     * Null until a startWithConfigure call succeeds. A refused call leaves any earlier
     * configuration in place.
     */
    private static AnalyConfig config;

    public static void setDeubg(boolean isDebug) {
        logDebug = isDebug;
    }

    /**
     * The fields are stored before the launch event is logged, so that event already carries them.
     * The context is not used.
     */
    public static void onLauncherCreate(Context context, boolean isDebug, String deviceOaid, String sdkVersionCode, String sdkVersionName) {
        debug = isDebug;
        oaid = deviceOaid;
        versionCode = sdkVersionCode;
        versionName = sdkVersionName;
        onEvent("launch", null);
    }

    /**
     * Takes the configuration the events are sent under. Without an app id it is refused and the
     * notifier gets -1; otherwise 0.
     */
    public static void startWithConfigure(Context context, AnalyConfig analyConfig, ConfigNotifier notifier) {
        int status;
        String info;
        // TextUtils.isEmpty treats null and "" alike, so a config with appId "" is refused just
        // like a missing config.
        if (analyConfig == null || TextUtils.isEmpty(analyConfig.appId)) {
            status = -1;
            info = "appId is empty";
        } else {
            config = analyConfig;
            status = 0;
            info = "start success, channel " + analyConfig.channelId;
        }
        debugLog("startWithConfigure: " + status + " " + info);
        // The notifier is optional; without one the status is only visible in the debug log.
        if (notifier != null) {
            notifier.onFinish(status, info);
        }
    }

    /**
     * The APK's channel, or "unknown" when it has none.
     */
    public static String getChannelID(Context context) {
        String channel = ChannelUtil.getChannel(context);
        // Covers both a null and an empty channel from ChannelUtil.
        return TextUtils.isEmpty(channel) ? "unknown" : channel;
    }

    public static void onResume(Context context) {
        // The page is the context's simple class name, so GameActivity gives params
        // {"page":"GameActivity"}.
        onEvent("resume", params("page", context.getClass().getSimpleName()));
    }

    public static void onPause(Context context) {
        onEvent("pause", params("page", context.getClass().getSimpleName()));
    }

    public static void onLogin(String uid, String uname) {
        onEvent("login", account(uid, uname));
    }

    public static void onLoginWithPhone(String uid, String uname) {
        onEvent("login_phone", account(uid, uname));
    }

    public static void onRegister(String uid, String uname) {
        onEvent("register", account(uid, uname));
    }

    public static void onLogout(String uid, String uname) {
        onEvent("logout", account(uid, uname));
    }

    public static void onExitApp(String uid, String uname) {
        onEvent("exit", account(uid, uname));
    }

    public static void onPayment(String uid, String uname, String orderId, String productId, String amount, String currencyCode, String roleId, String serverId, RoleInfoBean roleInfo) {
        // Keys follow insertion order: uid, uname, then the order fields, with the role bean
        // nested last.
        Map<String, Object> params = account(uid, uname);
        params.put("order_id", orderId);
        params.put("product_id", productId);
        params.put("amount", amount);
        params.put("currency", currencyCode);
        params.put("role_id", roleId);
        params.put("server_id", serverId);
        params.put("role", roleInfo);
        onEvent("payment", params);
    }

    public static void setGameRoleInfo(String uid, String uname, String serverId, String roleId, String roleName, String level, String vipLevel, RoleInfoBean roleInfo) {
        Map<String, Object> params = account(uid, uname);
        params.put("server_id", serverId);
        params.put("role_id", roleId);
        params.put("role_name", roleName);
        params.put("level", level);
        params.put("vip_level", vipLevel);
        params.put("role", roleInfo);
        onEvent("role", params);
    }

    private static Map<String, Object> account(String uid, String uname) {
        // Starts every account event with uid and then uname, in that order.
        Map<String, Object> params = params("uid", uid);
        params.put("uname", uname);
        return params;
    }

    private static Map<String, Object> params(String key, Object value) {
        // A LinkedHashMap keeps the keys in the order they were put, so the JSON keys come out in
        // a stable order.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(key, value);
        return params;
    }

    /**
     * Events before startWithConfigure go out without the configuration's ids.
     */
    private static void onEvent(String event, Map<String, Object> params) {
        // The common fields come first, then the configuration's ids, and the event's own params
        // last under "params".
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("event", event);
        // Wall-clock milliseconds at logging time, not at the moment the event happened.
        record.put("time", System.currentTimeMillis());
        record.put("debug", debug);
        record.put("oaid", oaid);
        record.put("version_code", versionCode);
        record.put("version_name", versionName);
        if (config != null) {
            record.put("app_id", config.appId);
            record.put("tg_key", config.tgKey);
            record.put("channel", config.channelId);
            record.put("platform", config.platform);
            record.put("sdk_type", config.sdkType);
            record.put("auto_report", config.autoReport);
        } else {
            // Reported only when logDebug is on; the event itself is still logged below.
            debugLog(event + " before startWithConfigure");
        }
        // The launch event passes null, so its line has no params key.
        if (params != null) {
            record.put("params", params);
        }
        // Logged at info level whatever logDebug says.
        Log.i(TAG, GSON.toJson(record));
    }

    private static void debugLog(String msg) {
        if (logDebug) {
            Log.d(TAG, msg);
        }
    }

    /**
     * The ids the events are sent under. The two numbers and the flag are sent along as given; the
     * activity is not kept.
     */
    public static class AnalyConfig {
        /**
         * Private, yet onEvent and startWithConfigure read these fields directly, since an outer
         * class may access a nested class's private members.
         */
        private final String appId;
        private final String tgKey;
        private final String channelId;
        private final int platform;
        private final int sdkType;
        private final boolean autoReport;

        public AnalyConfig(Activity activity, String appId, String tgKey, String channelId, int platform, int sdkType, boolean autoReport) {
            this.appId = appId;
            this.tgKey = tgKey;
            this.channelId = channelId;
            this.platform = platform;
            this.sdkType = sdkType;
            this.autoReport = autoReport;
        }
    }
}
