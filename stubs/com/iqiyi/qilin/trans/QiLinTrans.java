package com.iqiyi.qilin.trans;

import android.content.Context;

import com.iqiyi.qilin.trans.log.TransLogger;

import org.json.JSONObject;

/**
 * Stand-in for the QiLin trans SDK's QiLinTrans: an ad attribution service, not rebuilt here. It
 * takes the calls and sends nothing, printing each init and uploadTrans. setDebug switches the
 * package's TransLogger to debug output.
 */
public class QiLinTrans {

    /**
     * With debug on, TransLogger logs everything from debug up (level 1); off, it logs nothing.
     */
    public static void setDebug(TransParam.LogLevel level, boolean debug, String extra) {
        TransLogger.setLevel(debug ? 1 : 0);
    }

    public static void init(Context context, String appId, String channelId, String deviceId) {
        System.out.println("[stand-in QiLin] init app " + appId + " channel " + channelId);
    }

    public static void onResume() {
    }

    public static void onDestroy() {
    }

    public static void uploadTrans(String event) {
        System.out.println("[stand-in QiLin] uploadTrans " + event);
    }

    public static void uploadTrans(String event, JSONObject params) {
        System.out.println("[stand-in QiLin] uploadTrans " + event + " " + params);
    }
}
