/*
 * Fetches and caches four kinds of server data in one shared instance: wallet, strategy guides,
 * notices and coupons. Each cache has a getter that lazily creates an empty value, so getters
 * never return null, and a setter that replaces the value. Each load method first resets its cache
 * and posts onStart to the UI thread, then requests the data through HttpHelper. On success, list
 * loads append every item and flag as read those whose ID appears in a read-IDs string kept in
 * preferences, then post onSuccess. On failure they post onError, and the wallet load also shows
 * the failure message as a toast. Callers read the getters after onSuccess.
 */
package com.lanrenia.sdk.helper;

import android.content.Context;
import android.widget.Toast;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.cache.Utils;
import com.lanrenia.sdk.net.bean.BulletinBean;
import com.lanrenia.sdk.net.bean.CashBean;
import com.lanrenia.sdk.net.bean.StrategyBean;
import com.lanrenia.sdk.net.bean.WalletBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.welfaresdk.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：外部接口的访问辅助类：福利中心，公告，攻略，代金券
 *
 */

public class PublicFunHelper {

    /**
     * 福利中心
     */
    private WalletBean mWalletData;
    /**
     * Creates an empty WalletBean on first access or after a null was stored, so callers always
     * get an object.
     */
    public WalletBean getmWalletData() {
        if (mWalletData == null) {
            mWalletData = new WalletBean();
        }
        return mWalletData;
    }
    /**
     * Replaces the wallet wholesale; getWalletData stores the server response here as it arrives.
     */
    public void setmWalletData(WalletBean mWalletData) {
        this.mWalletData = mWalletData;
    }
    /**
     * 攻略
     */
    private List<StrategyBean> mStrategyBeans;
    /**
     * Lazily creates an empty list, so this never returns null.
     */
    public List<StrategyBean> getmStrategyBeans() {
        if (mStrategyBeans == null) {
            mStrategyBeans = new ArrayList<>();
        }
        return mStrategyBeans;
    }
    /**
     * Stores the caller's list itself; a later loadStrategyDatas clears that same list object in
     * place.
     */
    public void setmStrategyBean(List<StrategyBean> mStrategyBeans) {
        this.mStrategyBeans = mStrategyBeans;
    }
    /**
     * 公告
     */
    private List<BulletinBean> mNoticeDatas;
    /**
     * Lazily creates an empty list, so this never returns null.
     */
    public List<BulletinBean> getmNoticeDatas() {
        if (mNoticeDatas == null) {
            mNoticeDatas = new ArrayList<>();
        }
        return mNoticeDatas;
    }
    /**
     * Stores the given list as the cache; loadNoticeDatas later clears and refills that object.
     */
    public void setmNoticeDatas(List<BulletinBean> mNoticeDatas) {
        this.mNoticeDatas = mNoticeDatas;
    }
    /**
     * 代金券
     */
    private List<CashBean> mCashBeans;
    /**
     * Lazily creates an empty list, so this never returns null.
     */
    public List<CashBean> getmCashBeans() {
        if (mCashBeans == null) {
            mCashBeans = new ArrayList<>();
        }
        return mCashBeans;
    }
    /**
     * Stores the given list as the cache; loadCashDatas later clears and refills that object.
     */
    public void setmCashBeans(List<CashBean> mCashBeans) {
        this.mCashBeans = mCashBeans;
    }

    /**
     * 公用的结果回调接口
     */
    public interface PublicResultCallBack {
        /**
         * Every call is posted through Utils.runOnUiThread; the methods take no arguments, so
         * results are read from the getters and onError carries no message.
         */
        void onStart();
        void onSuccess();
        void onError();
    }
    //region 与接口相关的访问方法
    public void loadNoticeDatas(final Context context, final PublicResultCallBack callBack) {
        // The list is cleared in place, so any reference a caller got from getmNoticeDatas sees it
        // empty during the request and refilled on success.
        if (mNoticeDatas == null) {
            mNoticeDatas = new ArrayList<>();
        } else {
            mNoticeDatas.clear();
        }
        if (callBack != null) {
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onStart();
                }
            });
        }
        // The notice request is authorized with the current auth from CacheHelper.
        HttpHelper.getInstance().message_list(context, CacheHelper.getHelper().getCurrentAuth(), new HttpCallback<List<BulletinBean>>() {
            @Override
            public void onSuccess(List<BulletinBean> res) {
                if (res != null) {
                    // A bean counts as read when its msg_id occurs anywhere as a substring of the
                    // stored read-IDs string.
                    String readed = SPUtil.get(context, "NOTICE_READED_IDS", "");
                    for (BulletinBean bean : res) {
                        if (readed.contains(bean.getMsg_id())) {
                            bean.setHas_read("1");
                        }
                        // Every bean is appended, read or not; read ones only carry has_read "1".
                        mNoticeDatas.add(bean);
                    }
                }
                // onSuccess still fires when the response is null, which leaves the cache empty.
                if (callBack != null) {
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess();
                        }
                    });
                }
            }
            @Override
            public void onFailure(String message) {
                // After a failure the list stays empty, because it was cleared before the request.
                if (callBack != null) {
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError();
                        }
                    });
                }
            }
        });
    }
    /**
     * Follows the notice flow, but keys read state on aid and the "STRATEGY_READED_IDS"
     * preference.
     */
    public void loadStrategyDatas(final Context context, final PublicResultCallBack callBack) {
        if (mStrategyBeans == null) {
            mStrategyBeans = new ArrayList<>();
        } else {
            mStrategyBeans.clear();
        }
        if (callBack != null) {
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onStart();
                }
            });
        }
        // The strategy request is authorized with the current auth.
        HttpHelper.getInstance().strategy_list(context, CacheHelper.getHelper().getCurrentAuth(), new HttpCallback<List<StrategyBean>>() {
            @Override
            public void onSuccess(List<StrategyBean> res) {
                if (res != null) {
                    String readed = SPUtil.get(context, "STRATEGY_READED_IDS", "");
                    for (StrategyBean bean : res) {
                        if (readed.contains(bean.getAid())) {
                            bean.setHas_read("1");
                        }
                        mStrategyBeans.add(bean);
                    }
                }
                if (callBack != null) {
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess();
                        }
                    });
                }
            }
            @Override
            public void onFailure(String message) {
                if (callBack != null) {
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError();
                        }
                    });
                }
            }
        });
    }
    /**
     * Follows the same flow for coupons; read state is set on the bean's isRead field instead of
     * has_read.
     */
    public void loadCashDatas(final Context context, final PublicResultCallBack callBack) {
        if (mCashBeans == null) {
            mCashBeans = new ArrayList<>();
        } else {
            mCashBeans.clear();
        }
        if (callBack != null) {
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onStart();
                }
            });
        }
        // Unlike the other loads, this request is passed no auth argument.
        HttpHelper.getInstance().get_user_coupon_list(context, new HttpCallback<List<CashBean>>() {
            @Override
            public void onSuccess(List<CashBean> res) {
                if (res != null) {
                    // The default here is a single space, and a coupon counts as read when its
                    // user ticket ID occurs as a substring of the stored string.
                    String readed = SPUtil.get(context, "CASH_READED_IDS", " ");
                    for (CashBean bean : res) {
                        if (readed.contains(bean.getUserticketid())) {
                            bean.isRead = true;
                        }
                        mCashBeans.add(bean);
                    }
                }
                if (callBack != null) {
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess();
                        }
                    });
                }
            }
            @Override
            public void onFailure(String message) {
                if (callBack != null) {
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError();
                        }
                    });
                }
            }
        });
    }
    public void getWalletData(final Context context, final PublicResultCallBack callBack) {
        // A fresh empty wallet replaces the old one at once, so getmWalletData shows empty data
        // while the request runs.
        mWalletData = new WalletBean();
        if (callBack != null) {
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onStart();
                }
            });
        }
        HttpHelper.getInstance().getWalletIndexInfo(context, CacheHelper.getHelper().getCurrentAuth(), new HttpCallback<WalletBean>() {
            @Override
            public void onSuccess(WalletBean res) {
                // The response is stored as it is; if it is null, the getter hands out a new empty
                // WalletBean.
                setmWalletData(res);
                if (callBack != null) {
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess();
                        }
                    });
                }
            }
            @Override
            public void onFailure(String message) {
                // The failure message is toasted on the UI thread even when no callback was given.
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                });
                if (callBack != null) {
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError();
                        }
                    });
                }
            }
        });
    }
    //endregion
    //region 单例公共方法
    private static PublicFunHelper mSelf;
    /**
     * Created on the first call without locking; every later caller shares the same cached data.
     */
    public static PublicFunHelper getInstance() {
        if (mSelf == null) {
            mSelf = new PublicFunHelper();
        }
        return mSelf;
    }
    //endregion
}
