/*
 * Serves as the host game that ExampleGame drives step by step. Its login, pay, logout and other
 * public methods each hand the call to the SDK singleton together with this activity, and the
 * SDK's answers come back through the notifiers registered in onCreate. The Unreal methods go
 * through FNSDKUnreal instead, and their FNBack results land in the same record. ExampleGame reads
 * that record through the public callbacks list. Lifecycle and permission events are passed on to
 * the SDK after the framework's own handling.
 */
package com.lanrenia.example;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanrenia.sdk.api.SDKException;
import com.lanrenia.sdk.api.SDKYX;
import com.lanrenia.sdk.api.SDKYXNotifier;
import com.lanrenia.sdk.api.bean.LoginResult;
import com.lanrenia.sdk.api.listener.ExitNotifier;
import com.lanrenia.sdk.api.listener.InitNotifier;
import com.lanrenia.sdk.api.listener.LoginNotifier;
import com.lanrenia.sdk.api.listener.LogoutNotifier;
import com.lanrenia.sdk.api.listener.PayNotifier;
import com.lanrenia.sdk.listener.PolicyListener;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanvelor.fnsdk.lib.sdk.FNBack;
import com.lanvelor.fnsdk.lib.sdk.FNParam;
import com.lanvelor.fnsdk.unreal.sdk.FNSDKUnreal;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game's one screen: it registers the SDK's notifiers, calls init, forwards its
 * lifecycle and offers the calls a game makes. Every callback is printed and kept in
 * {@link #callbacks}.
 */
public class GameActivity extends Activity {

    /**
     * Grows in callback order for the activity's whole life and is never cleared, so a reader sees
     * every result since launch, init's included.
     */
    public final List<String> callbacks = new ArrayList<>();

    /**
     * The one sink for every notifier and listener here, which keeps the list and the console
     * output in step. Console lines carry the "[game] " prefix that ExampleGame's own printed
     * results also use.
     */
    private void callback(String text) {
        callbacks.add(text);
        System.out.println("[game] " + text);
    }

    /**
     * Renders a failure as its code and message, so code 5 with message "net" gives "5 net". A
     * null exception prints as "null" instead of throwing.
     */
    private static String error(SDKException e) {
        return e == null ? "null" : e.getErrorCode() + " " + e.getErrorMsg();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before the init call below, so a result that init reports, even
        // straight away, already has a notifier to reach. Each setter returns the value the next
        // setter is called on.
        SDKYXNotifier.getInstance()
                .setInitNotifier(new InitNotifier() {
                    public void onSuccess() {
                        callback("InitNotifier.onSuccess");
                    }

                    public void onFailed(SDKException e) {
                        callback("InitNotifier.onFailed " + error(e));
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    public void onSuccess(LoginResult r) {
                        callback("LoginNotifier.onSuccess uid=" + r.getUid() + " username="
                                + r.getUsername() + " auth=" + r.getAuth());
                    }

                    public void onCancel() {
                        callback("LoginNotifier.onCancel");
                    }

                    public void onFailed(SDKException e) {
                        callback("LoginNotifier.onFailed " + error(e));
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    public void onSuccess() {
                        callback("LogoutNotifier.onSuccess");
                    }

                    public void onFailed(SDKException e) {
                        callback("LogoutNotifier.onFailed " + error(e));
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    public void onSuccess() {
                        callback("ExitNotifier.onSuccess");
                    }

                    public void onCancel() {
                        callback("ExitNotifier.onCancel");
                    }

                    public void onFailed(SDKException e) {
                        callback("ExitNotifier.onFailed " + error(e));
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    public void onSuccess(String cpOrderID, String extrasParams, String sPOrderID) {
                        callback("PayNotifier.onSuccess cpOrderID=" + cpOrderID + " extras="
                                + extrasParams + " orderID=" + sPOrderID);
                    }

                    public void onCancel(String cpOrderID) {
                        callback("PayNotifier.onCancel cpOrderID=" + cpOrderID);
                    }

                    // Only the order id and message are recorded; the trace argument is dropped.
                    public void onFailed(String cpOrderID, String message, String trace) {
                        callback("PayNotifier.onFailed cpOrderID=" + cpOrderID + " " + message);
                    }
                });
        SDKYX.getInstance().init(this);
    }

    /** The role the game reports and pays with: server 1, the given name and level. */
    public GameRoleInfo role(String name, int level) {
        // Server id, server name, VIP level, flag and both times are fixed, and only the name and
        // level vary. The role id is derived from the name, so "Ann" at level 5 gives role id
        // "role-Ann".
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("Server 1");
        role.setGameRoleID("role-" + name);
        role.setGameRoleName(name);
        role.setGameRoleLevel(level);
        role.setVipLevel(0);
        role.setCurrentFlag(GameRoleInfo.ENTER_GAME);
        role.setServerStartTime("1765000000");
        role.setCreateRoleTime("1765000000");
        return role;
    }

    public void login() {
        SDKYX.getInstance().login(this);
    }

    public void reconnection() {
        SDKYX.getInstance().reconnection(this);
    }

    public void reportRoleData(String name, int level) {
        SDKYX.getInstance().reportRoleData(this, role(name, level));
    }

    /** Pays for one product: its price in yuan, its name; the game's order id and extras are made here. */
    public void pay(String roleName, int level, float amount, String product) {
        // ExampleGame's step "pay Ann 5 6.0 Gem pack" arrives here as roleName Ann, level 5,
        // amount 6.0 and product "Gem pack". The product can hold spaces because that step splits
        // into at most five parts.
        OrderInfo order = new OrderInfo();
        // The order id is "cp-" followed by the current time in milliseconds, so two pay calls get
        // distinct ids only when they fall in different milliseconds.
        order.setcPOrderID("cp-" + System.currentTimeMillis());
        order.setProductID("product-1");
        order.setProductName(product);
        order.setProductDesc(product);
        // Price and amount are set to the same figure. The product id and extras are the same for
        // every order.
        order.setPrice(amount);
        order.setAmount(amount);
        order.setExtrasParams("extras-1");
        SDKYX.getInstance().pay(this, role(roleName, level), order);
    }

    public void showPolicy() {
        // Only the agree answer is recorded.
        SDKYX.getInstance().showPolicy(this, new PolicyListener() {
            public void onAgree() {
                callback("PolicyListener.onAgree");
            }
        });
    }

    public void logout() {
        SDKYX.getInstance().logout(this);
    }

    public void exit() {
        SDKYX.getInstance().exit(this);
    }

    /** The Unreal bridge, as an Unreal game calls it. */
    public void unrealInit() {
        // FNBack data is recorded with an "FNBack " prefix. The results of isSupport and invoke
        // below go back to the caller and are not kept in callbacks.
        FNSDKUnreal.init(new FNParam(this), new FNBack() {
            public void onBack(String data) {
                callback("FNBack " + data);
            }
        });
    }

    public boolean unrealIsSupport(String function) {
        return FNSDKUnreal.isSupport(function);
    }

    public String unrealInvoke(String function, String data) {
        return FNSDKUnreal.invoke(function, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In each lifecycle override the framework's method runs first, and then the SDK gets the
        // same event with this activity.
        SDKYX.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKYX.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKYX.getInstance().onDestroy(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ExampleGame's grant builds results of all zeros, the value of
        // PackageManager.PERMISSION_GRANTED, one for each name it allows.
        SDKYX.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKYX.getInstance().onConfigurationChanged(newConfig);
    }
}
