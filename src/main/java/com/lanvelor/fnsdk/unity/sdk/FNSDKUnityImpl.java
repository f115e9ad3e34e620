/*
 * Lets a game engine call SDKYX by name, with arguments in JSON, and sends each asynchronous
 * result back as JSON. invoke checks the name against FUNCS, parses role and order data with Gson,
 * then runs the SDK call on the UI thread and returns "" at once. The notifiers that init installs
 * turn every SDK outcome into a call to send. send builds {"func","status","data"} and offers it
 * first to the invoker's back holder, then to the FNBack. init must come before invoke, because
 * invoke needs the activity, and setInvoker must come before init for invoker.init to run.
 */
package com.lanvelor.fnsdk.unity.sdk;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.lanrenia.sdk.api.SDKException;
import com.lanrenia.sdk.api.SDKYX;
import com.lanrenia.sdk.api.SDKYXNotifier;
import com.lanrenia.sdk.api.bean.LoginResult;
import com.lanrenia.sdk.api.listener.ExitNotifier;
import com.lanrenia.sdk.api.listener.InitNotifier;
import com.lanrenia.sdk.api.listener.LoginNotifier;
import com.lanrenia.sdk.api.listener.LogoutNotifier;
import com.lanrenia.sdk.api.listener.PayNotifier;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.lib.sdk.FNBack;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.unity.core.FNUnityInvoker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge between a game engine and SDKYX. The engine calls the SDK's public calls by name,
 * with their arguments as JSON, and each result goes back as one JSON text
 * {"func", "status", "data"} through the invoker's back holder, or to the FNBack when the holder
 * does not take it.
 */
public class FNSDKUnityImpl {

    /**
     * Used both to parse the engine's arguments and to serialise results.
     */
    private static final Gson GSON = new Gson();
    /**
     * The names invoke knows: login, reconnection, logout and exit take no data, reportRoleData
     * takes a GameRoleInfo and pay takes {"role": GameRoleInfo, "order": OrderInfo}, all as
     * fields in JSON. getSDKVersion answers at once.
     */
    private static final List<String> FUNCS = Arrays.asList("login", "reconnection", "logout",
            "exit", "reportRoleData", "pay", "getSDKVersion");

    private static FNSDKUnityImpl instance;

    /**
     * Optional; while it is null, every result goes to back.
     */
    private FNUnityInvoker invoker;
    private FNBack back;
    private Activity activity;

    private FNSDKUnityImpl() {
    }

    public static synchronized FNSDKUnityImpl getInstance() {
        if (instance == null) {
            instance = new FNSDKUnityImpl();
        }
        return instance;
    }

    public void setInvoker(FNUnityInvoker invoker) {
        this.invoker = invoker;
    }

    /**
     * Routes the SDK's notifiers to the engine, then starts SDKYX on the UI thread.
     */
    public void init(FNParam param, FNBack callback) {
        // The notifiers are set before SDKYX init is started, so the init result already has a
        // notifier to reach.
        back = callback;
        activity = param.getActivity();
        if (invoker != null) {
            invoker.init(activity);
        }
        setNotifiers();
        // runOnUiThread runs the block at once when already on the UI thread, and otherwise queues
        // it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKYX.getInstance().init(activity);
            }
        });
    }

    /**
     * Exact, case-sensitive match against FUNCS.
     */
    public boolean isSupport(String funcName) {
        return FUNCS.contains(funcName);
    }

    /**
     * Returns the SDK version for getSDKVersion and "" for the calls whose results come back
     * later. An unknown name, bad data or a call before init gives null.
     */
    public String invoke(final String funcName, String data) {
        if (!isSupport(funcName)) {
            LogUtil.e("invoke: unsupported function " + funcName);
            return null;
        }
        // Answered before the activity check, so this works even before init.
        if ("getSDKVersion".equals(funcName)) {
            return SDKYX.getSDKVersion();
        }
        if (activity == null) {
            LogUtil.e("invoke: " + funcName + " before init");
            return null;
        }
        // For login, reconnection, logout and exit, data is never read and both stay null.
        GameRoleInfo role = null;
        OrderInfo order = null;
        try {
            if ("reportRoleData".equals(funcName)) {
                // Gson returns null for null or empty data, and the missing-data check below then
                // rejects it; "{}" yields an object with default fields.
                role = GSON.fromJson(data, GameRoleInfo.class);
            } else if ("pay".equals(funcName)) {
                // For example {"role":{...},"order":{...}}; a missing key gives a null element,
                // which parses to null.
                JsonObject json = GSON.fromJson(data, JsonObject.class);
                if (json != null) {
                    role = GSON.fromJson(json.get("role"), GameRoleInfo.class);
                    order = GSON.fromJson(json.get("order"), OrderInfo.class);
                }
            }
        } catch (JsonParseException e) {
            LogUtil.e("invoke: bad data for " + funcName + ": " + e.getMessage());
            return null;
        }
        // Both calls need the role, and pay the order too.
        if ((role == null && ("reportRoleData".equals(funcName) || "pay".equals(funcName)))
                || (order == null && "pay".equals(funcName))) {
            LogUtil.e("invoke: missing data for " + funcName);
            return null;
        }
        // Final copies, so the UI-thread block can capture them.
        final GameRoleInfo roleInfo = role;
        final OrderInfo orderInfo = order;
        // The call may run after invoke has returned ""; its outcome reaches the engine only
        // through the notifiers.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKYX sdk = SDKYX.getInstance();
                switch (funcName) {
                    case "login":
                        sdk.login(activity);
                        break;
                    case "reconnection":
                        sdk.reconnection(activity);
                        break;
                    case "logout":
                        sdk.logout(activity);
                        break;
                    case "exit":
                        sdk.exit(activity);
                        break;
                    case "reportRoleData":
                        sdk.reportRoleData(activity, roleInfo);
                        break;
                    case "pay":
                        sdk.pay(activity, roleInfo, orderInfo);
                        break;
                    default:
                        break;
                }
            }
        });
        return "";
    }

    /**
     * Each outcome's func name matches the invoke name that caused it, except "init", which comes
     * from init and is not a FUNCS entry.
     */
    private void setNotifiers() {
        SDKYXNotifier.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                send("init", "success", null);
            }

            @Override
            public void onFailed(SDKException e) {
                send("init", "failed", error(e));
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                send("login", "success", loginResult);
            }

            @Override
            public void onCancel() {
                send("login", "cancel", null);
            }

            @Override
            public void onFailed(SDKException e) {
                send("login", "failed", error(e));
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                send("logout", "success", null);
            }

            @Override
            public void onFailed(SDKException e) {
                send("logout", "failed", error(e));
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                send("exit", "success", null);
            }

            @Override
            public void onCancel() {
                send("exit", "cancel", null);
            }

            @Override
            public void onFailed(SDKException e) {
                send("exit", "failed", error(e));
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String msg, String channel, String tradeNo) {
                // HashMap iteration order decides the key order of these data fields in the JSON.
                Map<String, String> data = new HashMap<>();
                data.put("msg", msg);
                data.put("channel", channel);
                data.put("trade_no", tradeNo);
                send("pay", "success", data);
            }

            @Override
            public void onCancel(String msg) {
                Map<String, String> data = new HashMap<>();
                data.put("msg", msg);
                send("pay", "cancel", data);
            }

            @Override
            public void onFailed(String msg, String status, String error) {
                Map<String, String> data = new HashMap<>();
                data.put("msg", msg);
                data.put("status", status);
                data.put("error", error);
                send("pay", "failed", data);
            }
        });
    }

    /**
     * Turns an SDK error into {"code","msg"} for the data field.
     */
    private static Map<String, String> error(SDKException e) {
        Map<String, String> data = new HashMap<>();
        data.put("code", e.getErrorCode());
        data.put("msg", e.getErrorMsg());
        return data;
    }

    private void send(String func, String status, Object data) {
        // LinkedHashMap keeps func, status, data in that order in the output.
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("func", func);
        result.put("status", status);
        result.put("data", data);
        // With default Gson settings, null map values are left out, so a login cancel becomes
        // {"func":"login","status":"cancel"}.
        String json = GSON.toJson(result);
        // back is used only when there is no invoker or the holder returns false; with neither
        // taking the result, it is dropped.
        if ((invoker == null || !invoker.getCallback().back(json)) && back != null) {
            back.onBack(json);
        }
    }
}
