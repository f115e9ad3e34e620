/*
 * Bridges the MdidSdkHelper identifier SDK to an AppIdsUpdater callback. getDeviceIds first tries,
 * once per instance, to initialise the SDK certificate from an asset. It then calls InitSdk with
 * this object as the listener and branches on the returned code. For codes logged as failures it
 * calls onSupport itself with a fresh IdSupplierImpl, so the updater is still invoked
 * synchronously. For the async and sync codes it leaves delivery to the SDK calling onSupport.
 * onSupport logs every id and forwards only the OAID, blanked to "" when the supplier is not
 * supported.
 */
package com.lanrenia.welfaresdk.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.lanrenia.welfaresdk.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MiitHelper implements IIdentifierListener {
    /**
     * The asset name is the package name plus this suffix, e.g. "com.example.app.cert.pem".
     */
    public static final String ASSET_FILE_NAME_CERT = ".cert.pem";
    private final static String TAG = "MittHelper";
    /**
     * Holds the same updater as appIdsUpdater; onSupport null-checks appIdsUpdater but invokes
     * through this field.
     */
    private AppIdsUpdater _listener;
    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater idUpdater) {
        _listener = idUpdater;
        appIdsUpdater = idUpdater;
    }

    // define a function type
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    /**
     * 是否允许sdk的log
     */
    public boolean isSDKLogOn = true;

    // 获取证书
    public static String loadPemFromAssetFile(Context ctx, String assetName) {
        // Each line is re-joined with '\n', including after the last one. On IOException "" is
        // returned and then handed to InitCert as the certificate.
        try {
            InputStream is = ctx.getAssets().open(assetName);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException ex) {
            Logger.e(TAG, "loadPemFromAssetFile failed");
            return "";
        }
    }

    /**
     * 证书是否初始化成功
     */
    private boolean isCertInit =false;

    /**
     * @param cxt Application context
     */
    public void getDeviceIds(Context cxt) {
        if (!isCertInit) {
            try {
                isCertInit = MdidSdkHelper.InitCert(cxt, loadPemFromAssetFile(cxt,  cxt.getPackageName() + ASSET_FILE_NAME_CERT));
            } catch (java.lang.Error e) {
                Logger.w(TAG, "MdidSdkHelper.InitCert error " + e.getMessage());
                e.printStackTrace();
            }
            if (!isCertInit) {
                Logger.w(TAG, "getDeviceIds: cert init failed");
            }
        }

        // Runs even when certificate setup failed; the SDK then reports that through its return
        // code. A -1 from initSdk falls into the unknown-code branch, so the updater is not
        // called.
        int errCode = initSdk(cxt);
        IdSupplierImpl idSupplier = new IdSupplierImpl();
        // These failure branches call onSupport directly with an IdSupplierImpl, so the listener
        // hears back even though the SDK gives no callback.
        if (errCode == 1008616) {
            Logger.w(TAG, "cert not init or check not pass");
            onSupport(idSupplier);
        } else if (errCode == 1008612) {
            Logger.w(TAG, "device not supported");
            onSupport(idSupplier);
        } else if (errCode == 1008613) {
            Logger.w(TAG, "failed to load config file");
            onSupport(idSupplier);
        } else if (errCode == 1008611) {
            Logger.w(TAG, "manufacturer not supported");
            onSupport(idSupplier);
        } else if (errCode == 1008614) {
            // No direct call here; the id is left to arrive later through the SDK calling
            // onSupport.
            Logger.i(TAG, "result delay (async)");
        } else if (errCode == 1008610) {
            Logger.i(TAG, "result ok (sync)");
        } else if (errCode == 1008615) {
            Logger.w(TAG, "sdk call error");
            onSupport(idSupplier);
        } else {
            Logger.w(TAG, "getDeviceIds: unknown code: " + errCode);
        }
        Logger.d(TAG, "return value: " + errCode);
    }

    /**
     * 初始化sdk，失败时返回 -1
     * @param cxt    Application context
     * @return int   sdk返回码
     */
    private int initSdk(Context cxt) {
        // Stays -1 only when InitSdk throws an Error.
        int code=-1;
        try {
             code= MdidSdkHelper.InitSdk(cxt,  isSDKLogOn, this);
        }catch (java.lang.Error e){
            Log.e(TAG, "CallFromReflect toString " + e.toString());
        }
        return code;
    }

    /**
     * the interface which sdk will callback
     * @param idSupplier
     */
    @Override
    public void onSupport(IdSupplier idSupplier) {
        // A null supplier ends the call without notifying anyone.
        if(null == idSupplier )
        {
            Logger.w(TAG, "onSupport: supplier is null");
            return;
        }

        if(null == appIdsUpdater ){
            return;
        }

        boolean isSupport = idSupplier.isSupported();
        boolean isLimit = idSupplier.isLimited();
        String oaid = idSupplier.getOAID();
        String vaid = idSupplier.getVAID();
        String aaid = idSupplier.getAAID();

        // The builder only feeds the debug log; it does not affect what is forwarded.
        StringBuilder builder = new StringBuilder(1024);
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("limit: ").append(isLimit ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        Logger.d(TAG, "onSupport: ids: \n" + builder.toString());

        // send out
        if(!isSupport){
            oaid = "";
        }

        if (null != _listener) {
            _listener.OnIdsAvalid(oaid);
        }
        else
        {
            Logger.d(TAG, "_listener is null");
        }
    }
}
