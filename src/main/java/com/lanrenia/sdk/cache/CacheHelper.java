/*
 * Holds process-wide SDK state in one lazily created CacheHelper that callers reach through
 * getHelper() or getInstance(). It caches login and user data, server status and app info, feature
 * switches, and lists of tasks, rewards and logs. Most list and bean setters also notify observers
 * registered through Subject. They pass a per-field integer code when given a value, and use the
 * code-less notification when the value is cleared to null. User info, auth and login account are
 * kept in step, and the status, app-info and user beans are created empty on first read, so their
 * getters never return null.
 */
package com.lanrenia.sdk.cache;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lanrenia.sdk.api.bean.LoginResult;
import com.lanrenia.sdk.common.Constant;
import com.lanrenia.sdk.net.bean.AppInfoBean;
import com.lanrenia.sdk.net.bean.InviteCodeBean;
import com.lanrenia.sdk.net.bean.InviteInfo;
import com.lanrenia.sdk.net.bean.MoneyLog;
import com.lanrenia.sdk.net.bean.RedPacketPublishBean;
import com.lanrenia.sdk.net.bean.RedPacketTask;
import com.lanrenia.sdk.net.bean.RewardBean;
import com.lanrenia.sdk.net.bean.RewardListBean;
import com.lanrenia.sdk.net.bean.RewardWithdrawalBean;
import com.lanrenia.sdk.net.bean.SendLogBean;
import com.lanrenia.sdk.net.bean.StatusBean;
import com.lanrenia.sdk.net.bean.UpdateBean;
import com.lanrenia.sdk.net.bean.UserInfo;
import com.lanrenia.sdk.net.bean.WelfareInfoBean;
import com.lanrenia.sdk.ui.observer.Subject;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.AppInitParams;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;

import java.util.List;

public class CacheHelper extends Subject {
    private boolean ifTTSupport;
    private boolean ifKSSupport;
    private boolean ifGDTSupport;
    private boolean ifQLSupport;
    private boolean ifShowAss;
    //账号是否可以登录
    private boolean canLogin = true;
    /**
     * Both start as empty strings, so callers see "" rather than null until setmUserInfo,
     * setCurrentAuth or setCurrentLoginAccount runs.
     */
    private String currentLoginAccount = "";
    private String currentAuth = "";
    //是否上报过角色信息
    private boolean isReportGameInfo = false;
    private volatile static CacheHelper helper;
    /**
     * Built once when the class loads; the no-argument Handler constructor binds to the Looper of
     * the loading thread, so posted work runs on that thread for every caller.
     */
    private static Handler gobalHandler = new Handler();
    private StatusBean mStatusBean;
    private AppInfoBean mAppInfoBean;
    private UserInfo mUserInfo;
    private LoginResult loginResult;
    private List<MoneyLog> moneyLog;
    /**
     * Public and mutable with no accessor, so other code reads and flips it directly; it starts
     * true for a fresh process.
     */
    public boolean isFirstQueryTask = true;
    //是否初始化
    private boolean isInit;
    //是否需要更新
    private boolean updateNeed = false;
    private UpdateBean updateBean;
    //邀请码信息
    private InviteCodeBean inviteCodeInfo;
    //广点通user_action_set_id
    private String GDTUserActionSetID = "";
    //广点通app_key
    private String GDTAppKey = "";
    private AppInitParams appInitParams;
    //申请提现信息
    private RewardWithdrawalBean withdrawalBean;
    //充值返利任务
    private List<RedPacketTask> payTask;
    //等级奖励任务
    private List<RedPacketTask> levelTask;
    //邀请任务
    private List<RedPacketTask> inviteTask;
    private WelfareInfoBean welfareInfo;
    private List<InviteInfo> inviteInfo;
    private List<RewardBean> rewardBeanList;
    //奖励发布
    private RedPacketPublishBean mRedPacketPublishBean;
    //获取我的红包专用
    private RewardListBean rewardListBean;
    //上传渠道信息专用
    private SendLogBean sendLogBean;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see only a
     * fully built instance, and the second check inside the lock stops two racing threads from
     * each creating one.
     */
    public static CacheHelper getHelper() {
        if (helper == null) {
            synchronized (CacheHelper.class) {
                if (helper == null) {
                    helper = new CacheHelper();
                }
            }
        }
        return helper;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public List<MoneyLog> getMoneyLog() {
        return moneyLog;
    }

    public void setMoneyLog(List<MoneyLog> moneyLog) {
        this.moneyLog = moneyLog;
        // Null means the data was cleared and sends the code-less notification; any non-null list,
        // even an empty one, sends code 7 so observers can tell which cache changed.
        if (moneyLog == null) {
            notifyObserver();
        } else {
            notifyObserver(7);
        }
    }

    public Handler getHandler() {
        return gobalHandler;
    }

    public boolean isUpdateNeed() {
        return updateNeed;
    }

    /**
     * One-way within this class: nothing here sets updateNeed back to false.
     */
    public void needUpdate() {
        this.updateNeed = true;
    }

    public UpdateBean getUpdateBean() {
        return updateBean;
    }

    /**
     * Stores the update details only; needUpdate() must be called separately for isUpdateNeed() to
     * report true.
     */
    public void setUpdateBeans(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    public List<InviteInfo> getInviteInfo() {
        return inviteInfo;
    }

    public void setInviteInfo(List<InviteInfo> inviteInfo) {
        this.inviteInfo = inviteInfo;
        // Same null-versus-code rule as setMoneyLog, with code 6 identifying invite info.
        if (inviteInfo == null) {
            notifyObserver();
        } else {
            notifyObserver(6);
        }
    }

    public InviteCodeBean getInviteCodeInfo() {
        return inviteCodeInfo;
    }

    public void setInviteCodeInfo(InviteCodeBean inviteCodeInfo) {
        this.inviteCodeInfo = inviteCodeInfo;
        // Code 4 identifies the invite-code bean; null sends the code-less notification.
        if (inviteCodeInfo == null) {
            notifyObserver();
        } else {
            notifyObserver(4);
        }
    }

    public String getGDTUserActionSetID() {
        return GDTUserActionSetID;
    }

    public void setGDTUserActionSetID(String GDTUserActionSetID) {
        this.GDTUserActionSetID = GDTUserActionSetID;
    }

    public String getGDTAppKey() {
        return GDTAppKey;
    }

    public void setGDTAppKey(String GDTAppKey) {
        this.GDTAppKey = GDTAppKey;
    }

    public AppInitParams getAppInitParams() {
        return appInitParams;
    }

    public void setAppInitParams(AppInitParams appInitParams) {
        this.appInitParams = appInitParams;
    }

    public List<RedPacketTask> getInviteTask() {
        return inviteTask;
    }

    public void setInviteTask(List<RedPacketTask> inviteTask) {
        this.inviteTask = inviteTask;
        // Code 8 marks invite tasks, distinct from the pay-task code 5 and level-task code 2
        // below, so one observer can tell the three task lists apart.
        if (inviteTask == null) {
            notifyObserver();
        } else {
            notifyObserver(8);
        }
    }

    public RewardWithdrawalBean getWithdrawalBean() {
        return withdrawalBean;
    }

    public void setWithdrawalBean(RewardWithdrawalBean withdrawalBean) {
        this.withdrawalBean = withdrawalBean;
        // Code 9 marks withdrawal data; null sends the code-less notification.
        if (withdrawalBean == null) {
            notifyObserver();
        } else {
            notifyObserver(9);
        }
    }

    public RedPacketPublishBean getmRedPacketPublishBean() {
        return mRedPacketPublishBean;
    }

    public void setmRedPacketPublishBean(RedPacketPublishBean mRedPacketPublishBean) {
        this.mRedPacketPublishBean = mRedPacketPublishBean;
        // Code 1 marks the published red-packet bean.
        if (mRedPacketPublishBean == null) {
            notifyObserver();
        } else {
            notifyObserver(1);
        }
    }

    public List<RedPacketTask> getPayTask() {
        return payTask;
    }

    public void setPayTask(List<RedPacketTask> payTask) {
        this.payTask = payTask;
        if (payTask == null) {
            notifyObserver();
        } else {
            notifyObserver(5);
        }
    }

    public List<RedPacketTask> getLevelTask() {
        return levelTask;
    }

    public void setLevelTask(List<RedPacketTask> levelTask) {
        this.levelTask = levelTask;
        if (levelTask == null) {
            notifyObserver();
        } else {
            notifyObserver(2);
        }
    }

    public WelfareInfoBean getWelfareInfo() {
        return welfareInfo;
    }

    public void setWelfareInfo(WelfareInfoBean welfareInfo) {
        this.welfareInfo = welfareInfo;
        // Code 3 marks welfare info; null sends the code-less notification.
        if (welfareInfo == null) {
            notifyObserver();
        } else {
            notifyObserver(3);
        }
    }

    public List<RewardBean> getRewardBeanList() {
        return rewardBeanList;
    }

    public void setRewardBeanList(List<RewardBean> rewardBeanList) {
        this.rewardBeanList = rewardBeanList;
        // Code 10 marks the reward list, and code 12 is used by setSendLogBean.
        if (rewardBeanList == null) {
            notifyObserver();
        } else {
            notifyObserver(10);
        }
    }

    public SendLogBean getSendLogBean() {
        return sendLogBean;
    }

    public void setSendLogBean(SendLogBean sendLogBean) {
        this.sendLogBean = sendLogBean;
        if (sendLogBean == null) {
            notifyObserver();
        } else {
            notifyObserver(12);
        }
    }

    public RewardListBean getRewardListBean() {
        return rewardListBean;
    }

    /**
     * Unlike the neighbouring setters this one sends no notification, so observers learn of a new
     * reward list only by reading it.
     */
    public void setRewardListBean(RewardListBean rewardListBean) {
        this.rewardListBean = rewardListBean;
    }

    private GameRoleInfo gameRoleInfo;

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public void setGameRoleInfo(GameRoleInfo gameRoleInfo) {
        this.gameRoleInfo = gameRoleInfo;
    }

    public boolean isReportGameInfo() {
        return isReportGameInfo;
    }

    /**
     * Nothing in this class sets this flag itself; callers set it once the role info has been
     * reported.
     */
    public void setReportGameInfo(boolean reportGameInfo) {
        isReportGameInfo = reportGameInfo;
    }

    /**
     * Alias for getHelper(); both return the same singleton.
     */
    public static CacheHelper getInstance() {
        return getHelper();
    }

    public boolean isCanLogin() {
        return canLogin;
    }

    public void setCanLogin(boolean canLogin) {
        this.canLogin = canLogin;
    }

    public boolean isIfTTSupport() {
        return ifTTSupport;
    }

    public void setIfTTSupport(boolean ifTTSupport) {
        this.ifTTSupport = ifTTSupport;
    }

    public boolean isIfKSSupport() {
        return ifKSSupport;
    }

    public void setIfKSSupport(boolean ifKSSupport) {
        this.ifKSSupport = ifKSSupport;
    }

    public boolean isIfGDTSupport() {
        return ifGDTSupport;
    }

    public void setIfGDTSupport(boolean ifGDTSupport) {
        this.ifGDTSupport = ifGDTSupport;
    }

    public boolean isIfQLSupport() {
        return ifQLSupport;
    }

    public void setIfQLSupport(boolean ifQLSupport) {
        this.ifQLSupport = ifQLSupport;
    }

    public boolean isIfShowAss() {
        return ifShowAss;
    }

    public void setIfShowAss(boolean ifShowAss) {
        this.ifShowAss = ifShowAss;
    }

    //读取本地保存的在线时间
    public long getLastOlineTime(Context context) {
        // Passes 0L as the fallback, so with nothing saved under Constant.ONLINE_TIME the result
        // is 0.
        return SPUtil.get(context, Constant.ONLINE_TIME, 0L);
    }

    public String getCurrentAuth() {
        return currentAuth;
    }

    /**
     * Whatever passes the check, the final assignment stores the argument as given, empty or null
     * included. The change is copied into mUserInfo only if a user bean already exists; none is
     * created here.
     */
    public void setCurrentAuth(String currentAuth) {
        if (!TextUtils.isEmpty(currentAuth)) {
            this.currentAuth = currentAuth;
        }
        this.currentAuth = currentAuth;
        //修改用户缓存对象属性
        if (this.mUserInfo != null) {
            this.mUserInfo.setAuth(currentAuth);
        }
    }

    public String getCurrentLoginAccount() {
        return currentLoginAccount;
    }


    /**
     * Like setCurrentAuth, the account is copied into an existing user bean but never creates one.
     */
    public void setCurrentLoginAccount(String currentLoginAccount) {
        this.currentLoginAccount = currentLoginAccount;
        if (this.mUserInfo != null) {
            this.mUserInfo.setUsername(currentLoginAccount);
        }
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    /**
     * Lazily creates an empty StatusBean, so setting null through the setter makes the next read
     * return a fresh blank bean rather than null.
     */
    public StatusBean getmStatusBean() {
        if (mStatusBean == null) {
            mStatusBean = new StatusBean();
        }
        return mStatusBean;
    }

    public void setmStatusBean(StatusBean mStatusBean) {
        this.mStatusBean = mStatusBean;
    }

    /**
     * Same lazy creation as getmStatusBean: never returns null.
     */
    public AppInfoBean getmAppInfoBean() {
        if (mAppInfoBean == null) {
            mAppInfoBean = new AppInfoBean();
        }
        return mAppInfoBean;
    }

    public void setmAppInfoBean(AppInfoBean mAppInfoBean) {
        this.mAppInfoBean = mAppInfoBean;
    }

    /**
     * Lazy creation means isRealName() and isAdult() always have a bean to query, even before
     * login.
     */
    public UserInfo getmUserInfo() {
        if (mUserInfo == null) {
            mUserInfo = new UserInfo();
        }
        return mUserInfo;
    }


    /**
     * The new bean replaces the old one first, so the two setters below write back into it. An
     * empty auth or username leaves the previously cached string in place instead of clearing it.
     */
    public void setmUserInfo(UserInfo userInfo) {
        this.mUserInfo = userInfo;
        if (!TextUtils.isEmpty(mUserInfo.getAuth())) {
            this.setCurrentAuth(mUserInfo.getAuth());
        }
        if (!TextUtils.isEmpty(mUserInfo.getUsername())) {
            this.setCurrentLoginAccount(mUserInfo.getUsername());
        }
    }

    public boolean isOpenAntiAddiction() {
        // Goes through getmStatusBean(), so before any status is set it reads a blank bean rather
        // than failing on null.
        return CacheHelper.getHelper().getmStatusBean().getAddiction_switch();
    }


    public boolean isRealName() {
        return CacheHelper.getHelper().getmUserInfo().isRealName();
    }

    public boolean isAdult() {
        // Only the value 4 counts as adult here; every other value, including whatever a blank
        // UserInfo holds, gives false.
        return CacheHelper.getHelper().getmUserInfo().getIs_limit() == 4;
    }


    private Context applicationContext;

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void setApplicationContext(Context applicationContext) {
        // Null is ignored, so a context once set cannot be cleared through this setter.
        if (applicationContext != null) {
            this.applicationContext = applicationContext;
        }
    }
}
