/*
 * Fans out every app lifecycle, account, payment and role event to each subscribed analytics
 * observer. Each callback passes its arguments on unchanged and calls observers in the order they
 * subscribed. Subscribing ignores null and skips an observer that is already in the list, judged
 * by equals. An observer that throws stops the loop, so observers later in the list miss that
 * event.
 */
package com.lanrenia.welfaresdk.helper.analysis;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lanrenia.welfaresdk.utils.LogUtils;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalysisSubject implements IAnalysisSubject {

    /**
     * Observers are subscribed from network threads (the launcher's observers once the device
     * check answers) while the UI thread dispatches, so each dispatch loops over a snapshot.
     */
    private final List<IBaseAnalysisObserver> list = new CopyOnWriteArrayList<>();

    /**
     * Returns the live list, not a copy, so anything a caller adds through it skips the null and
     * duplicate checks in subscribeAnalysis.
     */
    public List<IBaseAnalysisObserver> getList() {
        return list;
    }

    @Override
    public void subscribeAnalysis(IBaseAnalysisObserver observer) {
        // A null observer is logged and dropped, which keeps every dispatch loop free of null
        // checks.
        if (observer == null) {
            LogUtils.d("分析观察者不能为空");
            return;
        }
        // The contains check keeps an observer from receiving each event twice if it is subscribed
        // again.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    @Override
    public void unsubscribeAnalysis(IBaseAnalysisObserver observer) {
        // Removing an observer that was never subscribed leaves the list unchanged.
        list.remove(observer);
    }

    @Override
    public void onApplicationCreate(Application application, AppInitParams params) {
        // Observers that subscribe after this dispatch has run never receive onApplicationCreate
        // for this process.
        for (IBaseAnalysisObserver observer : list) {
            observer.onApplicationCreate(application,params);
        }
    }

    @Override
    public void onLauncherCreate(Context context) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onLauncherCreate(context);
        }
    }

    @Override
    public void onCreate(Context context) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onCreate(context);
        }
    }

    @Override
    public void onResume(Context context) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onResume(context);
        }
    }

    @Override
    public void onPause(Context context) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onPause(context);
        }
    }


    @Override
    public void onFragmentResume(Context context, String pageId) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onFragmentResume(context, pageId);
        }

    }

    @Override
    public void onFragmentPause(Context context, String pageId) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onFragmentPause(context, pageId);
        }
    }

    @Override
    public void onDestroy(Context context) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onDestroy(context);
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onActivityResult(context, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // No context is passed here, so an observer that needs an Activity to act on a permission
        // result must have kept one from an earlier callback.
        for (IBaseAnalysisObserver observer : list) {
            observer.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onAccountLogin(Context context, String userId, String extension) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onAccountLogin(context, userId, extension);
        }
    }

    @Override
    public void onLoginByPhone(Context context, String userId, String extension) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onLoginByPhone(context, userId, extension);
        }
    }

    @Override
    public void onRegister(Context context, String userId, String extension) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onRegister(context, userId, extension);
        }
    }

    @Override
    public void onPaymentSuccess(Context context, String userId, String order, OrderInfo orderInfo, GameRoleInfo roleInfo, boolean isSinglePayInApp) {
        // The order and amounts are passed through as they are; each observer decides which amount
        // to report and in what unit.
        for (IBaseAnalysisObserver observer : list) {
            observer.onPaymentSuccess(context, userId, order, orderInfo, roleInfo, isSinglePayInApp);
        }

    }

    @Override
    public void onPlayerInfoChange(Context context, String userId, String serverId, String serverName, String roleId, String roleName, int roleLevel, String partyName, int vipLevel, GameRoleInfo roleInfo) {
        for (IBaseAnalysisObserver observer : list) {
            // Role fields arrive both as separate arguments and inside roleInfo; observers may
            // read either.
            observer.onPlayerInfoChange(context, userId, serverId, serverName, roleId, roleName, roleLevel, partyName, vipLevel, roleInfo);
        }
    }

    @Override
    public void onLogout(String userId, String userName) {
        // Unlike most events, logout carries no context.
        for (IBaseAnalysisObserver observer : list) {
            observer.onLogout(userId, userName);
        }
    }

    @Override
    public void onExitApp(Context context, String userId, String extension) {
        for (IBaseAnalysisObserver observer : list) {
            observer.onExitApp(context, userId, extension);
        }

    }
}
