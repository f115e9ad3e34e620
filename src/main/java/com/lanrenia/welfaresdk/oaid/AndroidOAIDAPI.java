/*
 * A process-wide singleton that starts an OAID lookup through MiitHelper, caches the result in
 * SPUtil under the key DEVICE_OAID and serves it back from that cache. getDeviceId builds the
 * helper once and asks it for ids. The helper's callback posts a delayed write to the main thread,
 * so the cache fills about two seconds after an id arrives. getOAID only reads the cache and never
 * waits for the lookup. initApplication separately loads the msaoaidsec native library.
 */
package com.lanrenia.welfaresdk.oaid;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lanrenia.welfaresdk.SPUtil;

public class AndroidOAIDAPI {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private volatile static AndroidOAIDAPI INSTANCE;
    private OAIDCallback oaidCallback;
    private MiitHelper miitHelper;
    /**
     * Becomes true as soon as getDeviceId has issued a request, not when an id has been stored.
     */
    private Boolean isInit = false;

    public static AndroidOAIDAPI getInstance() {
        if (INSTANCE == null) {
            synchronized (AndroidOAIDAPI.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AndroidOAIDAPI();
                }

            }
        }
        return INSTANCE;
    }

    public void initApplication(final Application application) {
        attachBaseContext(application);
    }

    /**
     * 获取设备标识
     */
    public void getDeviceId(final Application application) {
        // The helper is built only once, so later calls reuse the first callback, and with it the
        // first Application passed in.
        if (null == miitHelper) {
            miitHelper = new MiitHelper((new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String ids) {
                    Log.d("oaid", "OnIdsAvalid() called with: ids = [" + ids + "]");
                    //异步返回结果，需要一定的等待时间。
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A value is written only while the stored one is empty, so the first
                            // non-empty id is kept; an empty id leaves the slot open for a later
                            // result.
                            if (TextUtils.isEmpty(SPUtil.get(application, "DEVICE_OAID"))) {
                                SPUtil.save(application, "DEVICE_OAID", ids);
                            }
                        }
                    }, 2000);
                }
            }));
        }
        miitHelper.getDeviceIds(application);
        isInit = true;
    }

    public Boolean getIsInit() {
        return isInit;
    }

    public void attachBaseContext(Context context) {
        // Linkage failures are Errors rather than Exceptions, so both are caught to keep a missing
        // library from crashing the caller.
        try {
            System.loadLibrary("msaoaidsec");
        } catch (java.lang.Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback runs synchronously on the caller's thread and gets "" until the delayed save
     * has happened, for example within two seconds of the first getDeviceId.
     */
    public void getOAID(Context context, OAIDCallback callback) {
        if (TextUtils.isEmpty(SPUtil.get(context, "DEVICE_OAID", ""))) {
            callback.onResult("");
        } else {
            callback.onResult(SPUtil.get(context, "DEVICE_OAID", ""));
        }
    }

    public interface OAIDCallback {
        void onResult(String oaid);
    }
}
