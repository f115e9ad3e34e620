/*
 * Polls the account-status endpoint every ten minutes and logs the user out when the reply marks
 * them as not a normal user. startUserStatusTask cancels any earlier task before it schedules a
 * new one on the shared Timer, so repeated calls leave one poll running. The poll's task is
 * cancelled on logout. A network error only shows a toast and the schedule continues. The logout
 * listener is always run on the main thread, whichever thread the response arrives on.
 */
package com.lanrenia.sdk.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanrenia.sdk.api.SDKYXNotifier;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.OkHttpUtil;
import com.lanrenia.sdk.net.RemoteApi;
import com.lanrenia.sdk.net.ZsrCallBack;
import com.lanrenia.sdk.net.bean.PublicBean;
import com.lanrenia.sdk.util.ToastUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * description ： 用户相关操作辅助类
 */
public class UserHelper {

    private static final String TAG = "UserHelper";


    private volatile static UserHelper INSTANCE;

    /**
     * 10 * 60 * 1000 = 600000 ms, so polls are ten minutes apart.
     */
    private final long TIME_INTERVAL=10*60*1000;
    private TimerTask timerTask;

    /**
     * One Timer lives for the whole singleton. Only its tasks are cancelled, never the timer
     * itself, so startUserStatusTask can schedule again after a logout.
     */
    private Timer timer = new Timer();

    private UserHelper(){

    }

    /**
     * Double-checked locking. The volatile field makes sure other threads see a fully built
     * instance.
     */
    public static UserHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (UserHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserHelper();
                }
            }
        }
        return INSTANCE;
    }

    public void startUserStatusTask(){
        resetTimeTask();

        timerTask=new TimerTask() {
            @Override
            public void run() {
                getUserStatus();
            }
        };

        // A delay of 0 runs the first status check at once; later checks follow every
        // TIME_INTERVAL ms.
        timer.schedule(timerTask,0, TIME_INTERVAL);
    }

    /**
     * 重置定时任务
     */
    private void resetTimeTask(){
        if (timerTask!=null){
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 获取用户状态
     */
    private void getUserStatus(){
        OkHttpUtil.getInstance().sendGet(CacheHelper.getInstance().getApplicationContext(),RemoteApi.ACCOUNT_STATUS ,new HashMap<>(), new ZsrCallBack<PublicBean>() {
            @Override
            public void onError(Exception e) {
                ToastUtil.showShort(CacheHelper.getInstance().getApplicationContext(),e.getMessage());
            }

            @Override
            public void onResponse(PublicBean publicBean) {
                // Any reply whose isNormalUser() is false leads straight to logout.
                if (!publicBean.isNormalUser()){

                    logout();
                }
            }
        });
    }

    private void logout(){
        ToastUtil.showShort(CacheHelper.getInstance().getApplicationContext(),"该账号已注销");

        // Stops further polls so logout is not repeated. A later startUserStatusTask call restarts
        // them.
        resetTimeTask();
        AccountHelper.getInstance().clearLoginStatus();
        notifyLogoutSuccess();
    }


    private void notifyLogoutSuccess(){
        // Already on the main thread: the listener is called directly. Otherwise a Handler on the
        // main looper runs it. Its handleMessage ignores the message, so the 1 passed below is
        // arbitrary.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            SDKYXNotifier.getInstance().getLogoutNotifier().onSuccess();
        } else {
            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    SDKYXNotifier.getInstance().getLogoutNotifier().onSuccess();
                }
            };
            handler.sendEmptyMessage(1);
        }
    }
}
