/*
 * Hosts an H5 payment page in a WebView, hands its payment links to the Alipay SDK or to external
 * apps, and reports the result. newInstance packs the URL, referrer, amount, order ID and order
 * and role objects into the fragment arguments; onCreate reads them back, and initView loads the
 * URL with a Referer header. handleOverrideUrlLoading decides for each navigation whether the
 * Alipay interceptor, an external app or the WebView itself handles it. After WeChat opens, a
 * confirm/cancel panel appears, and either button runs uploadData, which posts a payment log and
 * closes the host activity. Page scripts can also close the screen or trigger analytics reports
 * through the "Android" bridge.
 */
package com.lanrenia.sdk.ui.pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.lanrenia.sdk.SDKYXException;
import com.lanrenia.sdk.analy.api.AnalyAgent;
import com.lanrenia.sdk.analy.api.data.RoleInfoBean;
import com.lanrenia.sdk.cache.CacheDiskStaticUtils;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.db.DBUtils;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.net.bean.PayH5OrderBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * H5微信支付界面
 */
public class WechatH5PayFragment extends BaseBackFragment implements View.OnClickListener {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them; both
     * sides must use the same key for each value.
     */
    public static final String PAY_URL = "KEY_PAY_URL";
    public static final String PAY_REFERRER = "PAY_REFERRER";
    public static final String PAY_ORDER_INFO = "PAY_ORDER_INFO";
    public static final String PAY_GAME_INFO = "PAY_GAME_INFO";
    public static final String PAY_H5_ORDERID = "PAY_H5_ORDERID";
    public static final String PAY_H5_AMOUNT = "PAY_H5_AMOUNT";
    public static final String PAY_H5_PARAMS = "PAY_H5_PARAMS";

    public static final String TAG = "WechatH5PayFragment";
    private String mUrl;
    private WebView mWebView;
    private String mPayReferrer;
    /**
     * Last URL passed through handleOverrideUrlLoading, used to detect the same URL being
     * requested twice in a row.
     */
    private String mCurrentUrl = "";
    private LinearLayout mResult;
    private TextView mResultConfirm;
    private TextView mResultCancel;
    private OrderInfo mOrderInfo;
    private GameRoleInfo mGameInfo;
    /**
     * These defaults hold only when the fragment has no arguments; onCreate replaces them with
     * whatever newInstance stored, which can be null.
     */
    private String mOrderID = "";
    private String mAmount = "";

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_wxpay");
    }

    /**
     * Values travel in the argument bundle rather than fields, so the framework can restore them
     * when it re-creates the fragment; OrderInfo and GameRoleInfo go in as Serializable and are
     * cast back in onCreate.
     */
    public static WechatH5PayFragment newInstance(String url, String referrer, String amount, String orderID, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Bundle args = new Bundle();
        WechatH5PayFragment fragment = new WechatH5PayFragment();
        args.putString(PAY_URL, url);
        args.putString(PAY_REFERRER, referrer);
        args.putString(PAY_H5_AMOUNT, amount);
        args.putString(PAY_H5_ORDERID, orderID);
        args.putSerializable(PAY_ORDER_INFO, orderInfo);
        args.putSerializable(PAY_GAME_INFO, gameRoleInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString(PAY_URL);
            mPayReferrer = getArguments().getString(PAY_REFERRER);
            mOrderInfo = (OrderInfo) getArguments().getSerializable(PAY_ORDER_INFO);
            mGameInfo = (GameRoleInfo) getArguments().getSerializable(PAY_GAME_INFO);
            mOrderID = getArguments().getString(PAY_H5_ORDERID);
            mAmount = getArguments().getString(PAY_H5_AMOUNT);
        }
        // Locks the whole host activity to portrait, not just this fragment's view.
        _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void initView() {
        mWebView = findViewById(RUtil.id("sdk7477_wxweb"));
        mResult = findViewById(RUtil.id("result"));
        mResultCancel = findViewById(RUtil.id("result_cancel"));
        mResultConfirm = findViewById(RUtil.id("result_confirm"));
        mResultCancel.setOnClickListener(this);
        mResultConfirm.setOnClickListener(this);
        WebSettings webSetting = mWebView.getSettings();
        // JavaScript is needed both by the payment page and by the "Android" bridge registered
        // below.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setSaveFormData(true);
        webSetting.setSupportZoom(true);
        // 允许扩大比例的缩放
        webSetting.setBuiltInZoomControls(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        //多窗口
        webSetting.setSupportMultipleWindows(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setSavePassword(false);
        // Raises the minimum font size by 8 over the WebView's current value rather than setting a
        // fixed size.
        webSetting.setMinimumFontSize(webSetting.getMinimumFontSize() + 8);
        mWebView.setVerticalScrollbarOverlay(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WxWebViewClient());
        mWebView.setWebChromeClient(new WxWebChromeClient());
        // Page scripts reach InJavaScript as window.Android; its methods are invoked on a WebView
        // background thread, not the UI thread.
        mWebView.addJavascriptInterface(new InJavaScript(), "Android");
        // With no URL there is nothing to show, so the whole host activity is closed instead of
        // leaving a blank page.
        if (TextUtils.isEmpty(mUrl)) {
            _mActivity.finish();
        } else {
            Map<String, String> extraHeaders = new HashMap<>();
            // The Referer header is attached to this initial request only; later navigations pass
            // through WxWebViewClient without it.
            extraHeaders.put("Referer", mPayReferrer);
            mWebView.loadUrl(mUrl, extraHeaders);
        }
    }

    /**
     * Waits 2000 ms on a separate thread so the UI thread is not blocked, then shows the
     * confirm/cancel panel on the UI thread; if the sleep is interrupted the panel appears at
     * once.
     */
    private void openResultView() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    LogUtils.e(e.getMessage());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mResult.setVisibility(View.VISIBLE);
                    }
                });

            }
        }).start();
    }

    private boolean handleOverrideUrlLoading(final WebView view, String url) {
        LogUtils.i("OverrideUrl: " + url);
        final PayTask task = new PayTask(_mActivity);
        // A true result means the Alipay SDK has taken over the URL; its callback may arrive off
        // the UI thread, so the return URL is loaded via runOnUiThread.
        boolean handled = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                final String returnUrl = result.getReturnUrl();
                if (!TextUtils.isEmpty(returnUrl)) {
                    _mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl(returnUrl);
                        }
                    });
                }
            }
        });
        if (handled) {
            return true;
        }
        // WeChat links open through ACTION_VIEW and then schedule the result panel; if no app can
        // handle them, a toast is shown and the activity closes. Either way the WebView does not
        // load them.
        if (url.startsWith("weixin://")) {
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                openResultView();
            } catch (ActivityNotFoundException e) {
                new SDKYXException(SDKYXException.ErrorCode.WECHAT_NOT_INSTALL).printStackTrace();
                ToastUtil.showShort(_mActivity, "未检测到微信客户端，请检测后重试");
                _mActivity.finish();
            }
            return true;
        }
        String ref = mCurrentUrl;
        // A URL equal to the previous one is answered by stepping back in history instead of
        // loading it again.
        if (ref != null && url.equals(ref)) {
            mWebView.goBack();
            return true;
        } else {
            mCurrentUrl = url;
        }

        // 如果不是 http / https 开头的，说明可能是支付宝、微信等App的支付链接，交给外部应用打开
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                // The intent is started from the WebView's context; any app registered for the
                // scheme may receive it.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtils.e(e.getMessage());
                // 没有安装微信,支付宝等客户端
                if (url.startsWith("alipays:")) {
                    new SDKYXException(SDKYXException.ErrorCode.ALIPAY_NOT_INSTALL).printStackTrace();
                    Toast.makeText(view.getContext(), "请安装支付宝客户端", Toast.LENGTH_SHORT).show();
                } else if (url.startsWith("weixin:")) {
                    new SDKYXException(SDKYXException.ErrorCode.WECHAT_NOT_INSTALL).printStackTrace();
                    Toast.makeText(view.getContext(), "请安装微信客户端", Toast.LENGTH_SHORT).show();
                } else if (url.startsWith("qq:")) {
                    new SDKYXException(SDKYXException.ErrorCode.QQ_NOT_INSTALL).printStackTrace();
                    Toast.makeText(view.getContext(), "请安装QQ客户端", Toast.LENGTH_SHORT).show();
                }
                //跳转失败也关闭界面
                _mActivity.finish();
            }
            // Returns true even when launching failed, so the WebView never tries to load a
            // non-HTTP scheme itself.
            return true;
        }
        // Plain http/https URLs are left to the WebView to load normally.
        return false;
    }

    @Override
    public void onClick(View view) {
        // Confirm and cancel behave the same: both send the payment log, so cancelling does not
        // skip the report.
        if (view.getId() == RUtil.id("result_confirm")) {
            //调用数据上报接口
            uploadData();
        } else if (view.getId() == RUtil.id("result_cancel")) {
            uploadData();
        }
    }

    /**
     * Builds a PayH5OrderBean from the fragment's amount and order ID plus the cached user's uid
     * and name, then posts it with wxH5Paylog; the bean is kept so the failure path can store it.
     */
    private void uploadData() {
        PayH5OrderBean orderBean = new PayH5OrderBean();
        orderBean.setTimes(1);
        orderBean.setPayMoney(mAmount);
        orderBean.setOrderId(mOrderID);
        orderBean.setUsername(CacheHelper.getHelper().getmUserInfo().getUsername());
        orderBean.setUid(CacheHelper.getHelper().getmUserInfo().getUid());

        HttpHelper.getInstance().wxH5Paylog(_mActivity, orderBean.getUid(), orderBean.getUsername(), orderBean.getOrderId(), orderBean.getPayMoney(),
                new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.i("H5微信支付成功~");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The final false argument separates this report from the one sent
                                // by reportThirdSDK, which passes true; the activity closes only
                                // after reporting.
                                AnalysisHelper.getInstance().onPaymentSuccess(_mActivity, CacheHelper.getHelper().getmUserInfo().getUid(),
                                        CacheHelper.getHelper().getmUserInfo().getUsername(), mOrderInfo, mGameInfo, false);
                                _mActivity.finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtils.i("H5微信支付失败，保存到数据库进行分时处理~");
                        // On failure the order bean goes into the local database for later
                        // handling and the OrderInfo is cached on disk under "REPORT_THIRD"; the
                        // activity still closes, so the user sees no error.
                        DBUtils.getInstance().insertOrder(orderBean);
                        CacheDiskStaticUtils.put("REPORT_THIRD", mOrderInfo);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                _mActivity.finish();
                            }
                        });
                    }
                });
    }

    /**
     * Both shouldOverrideUrlLoading overloads delegate to the same handler, so older Android
     * versions that call the String form and newer ones that call the request form behave alike.
     */
    private class WxWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            return handleOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            LogUtils.d("onPageFinished-->" + url);
        }
    }

    /**
     * Only logs console messages and page titles; the default handling is kept by calling super.
     */
    private class WxWebChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.i(consoleMessage.message() + " From line "
                    + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            LogUtils.i("title-->" + title);
            super.onReceivedTitle(webView, title);
        }
    }

    /**
     * Methods here are called by page scripts through the "Android" bridge; they touch mOrderInfo
     * and mGameInfo from the bridge thread.
     */
    final class InJavaScript {
        @JavascriptInterface
        public void runOnAndroidJavaScript(String value) {
            LogUtils.d("js调用Android --> runOnAndroidJavaScript()");
            // Only the exact value "pay_win_close" closes the activity; any other value is just
            // logged and ignored.
            if ("pay_win_close".equals(value)) {
                _mActivity.finish();
            }
        }

        @JavascriptInterface
        public void reportThirdSDK() {
            LogUtils.d("js调用Android --> reportThirdSDK()");
            // Passes true as the final flag, unlike uploadData's success path, which passes false.
            AnalysisHelper.getInstance().onPaymentSuccess(_mActivity, CacheHelper.getHelper().getmUserInfo().getUid(),
                    CacheHelper.getHelper().getmUserInfo().getUsername(), mOrderInfo, mGameInfo, true);
        }

        @JavascriptInterface
        public void reportCPS() {
            LogUtils.d("js调用Android --> reportCPS()");
            // Copies the role fields into a RoleInfoBean; mGameInfo and mOrderInfo must both be
            // non-null here. The level becomes a string by concatenation, e.g. level 12 becomes
            // "12".
            RoleInfoBean roleInfo = new RoleInfoBean();
            roleInfo.setCreateRoleTime(mGameInfo.getCreateRoleTime());
            roleInfo.setRoleId(mGameInfo.getGameRoleID());
            roleInfo.setRoleLevel("" + mGameInfo.getGameRoleLevel());
            roleInfo.setRoleName(mGameInfo.getGameRoleName());
            roleInfo.setSid(mGameInfo.getServerID());
            roleInfo.setsName(mGameInfo.getServerName());
            roleInfo.setsStartTime(mGameInfo.getServerStartTime());
            roleInfo.setUid(CacheHelper.getHelper().getmUserInfo().getUid());
            roleInfo.setUsername(CacheHelper.getHelper().getmUserInfo().getUsername());

            // A null role ID becomes "" for this argument, while the RoleInfoBean above keeps the
            // raw value; the amount is converted to a string the same way as the level.
            AnalyAgent.onPayment(
                    CacheHelper.getHelper().getmUserInfo().getUid(),
                    CacheHelper.getHelper().getmUserInfo().getUsername(),
                    mOrderInfo.getsPOrderID(),
                    mOrderInfo.getProductID(),
                    "" + mOrderInfo.getAmount(),
                    mOrderInfo.getCurrencyCode(),
                    mGameInfo.getGameRoleID() != null ? mGameInfo.getGameRoleID() : "",
                    mGameInfo.getServerID(),
                    roleInfo);
        }
    }
}
