/*
 * Shows a web page or raw HTML inside an SDK screen and drives web payments from it. onCreate
 * reads the arguments built by newInstance, initView creates and configures the WebView, and
 * onViewCreated either restores saved state or loads the content, appending the auth token and
 * encrypted role data to URLs. Navigation passes through handleOverrideUrlLoading, which hands
 * payment links to PayTask or external apps. mCurrentUrl is written there and in onPageFinished,
 * and it decides what back does, which result is broadcast and whether the JS bridge returns the
 * auth token. After a checkmweb page has finished, onResume asks the server for the order status
 * and closes the activity when the payment succeeded.
 */
package com.lanrenia.sdk.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.Gson;
import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.SDKYXException;
import com.lanrenia.sdk.analy.api.AnalyAgent;
import com.lanrenia.sdk.analy.api.data.RoleInfoBean;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.helper.InitHelper;
import com.lanrenia.sdk.net.URLUtil;
import com.lanrenia.sdk.net.bean.OrderStatusBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.sdk.util.security.CryptAES;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.utils.LogUtils;

@SuppressWarnings("deprecation")
public class WebFragment extends BaseBackFragment{
    public final static String TAG = WebFragment.class.getSimpleName();
    /**
     * Bundle keys written by newInstance and read back in onCreate; ARG_URL holds either a URL or,
     * when ARG_IS_LOAD_HTML is true, the HTML markup itself.
     */
    public static final String ARG_URL = "KEY_FRAGMENT_WEB_URL";
    public static final String ARG_TITLE = "KEY_FRAGMENT_WEB_TITLE";
    public static final String ARG_IS_LOAD_HTML = "KEY_IS_LOAD_HTML";
    /**
     * Order and role objects travel as Serializable; reportThirdSDK and reportCPS dereference
     * them, so a page calling those bridge methods needs both passed in.
     */
    public static final String PAY_ORDER_INFO = "PAY_ORDER_INFO";
    public static final String PAY_GAME_INFO = "PAY_GAME_INFO";
    /**
     * A value of 1 makes the action-bar back button call InitHelper.initSuccess and then finish
     * the activity; any other value gives a plain back press.
     */
    public static final String BULLETIN_TYPE = "BULLETIN_TYPE";

    private FrameLayout mContainer;
    private WebView mWebView;
    /**
     * mCurrentUrl starts empty and is replaced by each intercepted or finished URL; back handling
     * and the auth bridge both read it.
     */
    private String mHomeUrl, mCurrentUrl = "", mTitle = "";
    /**
     * Filled in onPause so that a view recreated after the fragment returns restores the page
     * instead of reloading it; onViewCreated prefers it over savedInstanceState.
     */
    protected Bundle mWebViewState;
    private TextView title;
    private Boolean isLoadHtml = false;
    /**
     * Set once a page containing the checkmweb URL finishes and never cleared here, so from then
     * on every onResume queries the order status.
     */
    private boolean isWxPay = false;
    private OrderInfo mOrderInfo;
    private GameRoleInfo mGameInfo;
    private int mBulletinType = 0;

    /**
     * isLoadHtml is stored with putBoolean, which takes a primitive, so passing a null Boolean
     * throws on unboxing.
     */
    public static WebFragment newInstance(String url, String title, OrderInfo orderInfo, GameRoleInfo gameRoleInfo, Boolean isLoadHtml, int bulletinType) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_IS_LOAD_HTML, isLoadHtml);
        args.putSerializable(PAY_ORDER_INFO, orderInfo);
        args.putSerializable(PAY_GAME_INFO, gameRoleInfo);
        args.putInt(BULLETIN_TYPE, bulletinType);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mHomeUrl stays null, and the non-HTML branch of onViewCreated calls
        // contains on it, so newInstance is the way to create this fragment.
        if (getArguments() != null) {
            this.mHomeUrl = getArguments().getString(ARG_URL);
            this.mTitle = getArguments().getString(ARG_TITLE);
            this.isLoadHtml = getArguments().getBoolean(ARG_IS_LOAD_HTML);
            this.mOrderInfo = (OrderInfo) getArguments().getSerializable(PAY_ORDER_INFO);
            this.mGameInfo = (GameRoleInfo) getArguments().getSerializable(PAY_GAME_INFO);
            this.mBulletinType = getArguments().getInt(BULLETIN_TYPE);
        }
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_web");
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initView() {
        this.mContainer = findViewById(RUtil.id("sdk7477_frag_web_container"));
        // The WebView is built in code and added to the container below, so onDestroy can detach
        // and destroy it apart from the inflated layout.
        this.mWebView = new WebView(_mActivity);
        this.title = findViewById(RUtil.id("sdk7477_action_bar_title"));
        // In HTML mode the title is moved to the right of the back icon and becomes a second close
        // control that finishes the whole activity.
        if (isLoadHtml) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title
                    .getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF,
                    RUtil.id("sdk7477_action_bar_back"));
            title.setLayoutParams(layoutParams);
            this.title.setText("返回");
            this.title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    _mActivity.finish();
                }
            });
        } else {
            title.setText(mTitle);
        }

         findViewById(RUtil.id("sdk7477_action_bar_back")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bulletin type 1 reports initialization success first, then runs both back-press
                // handling and finish; other types only pass the back press on.
                if (mBulletinType == 1) {
                    InitHelper.getInstance().initSuccess(_mActivity);
                    _mActivity.onBackPressedSupport();
                    _mActivity.finish();
                } else {
                    _mActivity.onBackPressed();
                }
            }
        });
        // initWebView runs only once the WebView exists and sits in the container; onViewCreated
        // later loads content into the configured view.
        this.mContainer.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initWebView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Copies the new configuration's orientation into the activity's requested orientation
        // whenever the two differ.
        if (newConfig.orientation != getActivity().getRequestedOrientation()) {
            getActivity().setRequestedOrientation(newConfig.orientation);
        }
    }

    @Override
    public void onDestroyView() {
        // Leaving this screen forces portrait again, whatever orientation was requested while it
        // was shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restore order: the bundle kept by onPause wins, then the system's saved state, and only
        // with neither is content loaded fresh.
        if (this.mWebViewState != null)
            this.mWebView.restoreState(this.mWebViewState);
        else if (savedInstanceState != null) {
            mWebView.restoreState(savedInstanceState);
        } else {
            if (isLoadHtml) {
                // In HTML mode mHomeUrl is the markup itself, shown with text zoomed to 250
                // percent.
                this.mWebView.loadData(this.mHomeUrl, "text/html", "UTF-8");
                mWebView.getSettings().
                        setTextZoom(250);
            } else {
                // The auth token and encrypted role JSON are joined with ? or & depending on
                // whether the URL already has a query: page becomes page?open_auth=T&params=E,
                // while page?a=1 becomes page?a=1&open_auth=T&params=E. Only params is
                // URL-encoded.
                if (!(mHomeUrl.contains("?"))) {
                    String url = mHomeUrl + "?open_auth=" + CacheHelper.getHelper().getmUserInfo().getAuth() + "&params=" + getRoleInfo();
                    this.mWebView.loadUrl(url);
                } else {
                    String url = mHomeUrl + "&open_auth=" + CacheHelper.getHelper().getmUserInfo().getAuth() + "&params=" + getRoleInfo();
                    this.mWebView.loadUrl(url);
                }
            }

            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取游戏角色信息（AES加密并URL编码）
     */
    private String getRoleInfo() {

        // The cached role object becomes JSON via Gson; URL encoding comes after encryption so the
        // encrypted text can sit in the params query value.
        Gson gson = new Gson();
        String roleJson = gson.toJson(CacheHelper.getHelper().getGameRoleInfo());

        return URLUtil.urlEncode(CryptAES.AES_Encrypt(getAesKey(getContext()), roleJson));
    }

    private String getAesKey(Context context) {
        // The key is the first 16 characters of the stored app key; a stored value shorter than 16
        // characters makes substring throw StringIndexOutOfBoundsException.
        return SPUtil.get(context, "7477_appkey", "").substring(0, 16);// aes用的key
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the back/forward list into the system bundle, which onViewCreated restores from
        // when mWebViewState is null.
        if (mWebView != null) mWebView.saveState(outState);
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Teardown order: blank the page and clear history, hide and detach the view, then
            // destroy it; nulling the field makes the null checks in onResume, onPause and
            // onSaveInstanceState skip later calls.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.setVisibility(View.GONE);
            this.mContainer.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (mWebView != null)
            mWebView.onResume();

        // While isWxPay is set, each resume asks the server for the order status: pay_success and
        // send_success both close the activity with a success toast, any other status leaves the
        // screen open, and a failure shows the message and closes it.
        if (isWxPay) {
            HttpHelper.getInstance().getOrderStatus(getContext(), new HttpCallback<OrderStatusBean>() {
                @Override
                public void onSuccess(OrderStatusBean data) {
                    if (data.status.equals("pay_success")) {
                        LogUtils.d("支付成功，红包尚未发放");
                        showToast("支付成功");
                        _mActivity.finish();
                    } else if (data.status.equals("send_success")) {
                        LogUtils.d("红包发放成功");
                        showToast("支付成功");
                        _mActivity.finish();
                    }
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, "onSuccess() called with: data = [" + data + "]");
                }

                @Override
                public void onFailure(String message) {
                    showToast(message);
                    hideLoading();
                    _mActivity.finish();
                }
            });
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pauses the WebView and snapshots its state into a fresh bundle, which onViewCreated
        // prefers when the view is recreated.
        if (mWebView != null) {
            mWebView.onPause();
            mWebViewState = new Bundle();
            mWebView.saveState(mWebViewState);
        }
        super.onPause();
    }

    private void initWebView() {
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);//支持js
        ws.setAllowFileAccess(true);//允许访问文件
        ws.setSaveFormData(true);//设置webview保存表单数据
        ws.setAppCachePath(getActivity().getApplication().getCacheDir().getAbsolutePath());
        ws.setSupportZoom(true);//支持缩放
        ws.setBuiltInZoomControls(true);//启用内置缩放
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//排版适应屏幕
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setDomStorageEnabled(true);

        ws.setUseWideViewPort(true);//将图片调整到适合webview的大小
        ws.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        ws.setTextZoom(100);//字体拉伸，如果不设置的话，会通过手机配置里面的字体大小自动改变
        ws.setSupportMultipleWindows(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDisplayZoomControls(false);

        //提高渲染的优先级
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setSavePassword(false);
        mWebView.setVerticalScrollbarOverlay(true);
        //设置编码格式
        ws.setDefaultTextEncodingName("utf-8");

        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.requestFocus();
        //主要用于监听内容文件的下载的。
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                /*
                 * 以浏览器方式打开下载
                 */

                Uri uri = Uri.parse(url);
                // Every download is handed to whatever app handles ACTION_VIEW for the URL; with
                // no such app, startActivity throws ActivityNotFoundException, which is not caught
                // here.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // Navigation requests go through handleOverrideUrlLoading, finished pages update
        // mCurrentUrl, and the InJavaScript methods are reachable from page script as
        // window.Android.
        mWebView.setWebViewClient(new SdkWebViewClient());
        mWebView.setWebChromeClient(new SdkWebChromeClient());
        mWebView.addJavascriptInterface(new InJavaScript(), "Android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Pages can be inspected over USB only in the SDK's debug mode.
            WebView.setWebContentsDebuggingEnabled(SDKConfig.getInternal().isDebug);
        }
    }

    /**
     * Returns true when the URL is handled here and the WebView must not load it, false when the
     * WebView should load it itself.
     */
    private boolean handleOverrideUrlLoading(WebView view, String url) {
        LogUtils.i("OverrideUrl: " + url);
        if (url.startsWith("http://api.sdk.example/pay/pay_success")) {

        }
        // While the screen shows the policy URL or the user agreement page, every navigation is
        // blocked, keeping the reader on that one document.
        if (mHomeUrl.equals(CacheHelper.getHelper().getmAppInfoBean().getPolicy_url()) ||
                mHomeUrl.equals("https://www.platform.example/Usersafe/user_yhxy")) {
            return true;
        }

        // PayTask inspects the URL first; if it takes it over, the payment's return URL is later
        // loaded back into this WebView, posted to the UI thread where WebView calls belong.
        final PayTask task = new PayTask(_mActivity);
        boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                final String url = result.getReturnUrl();
                if (!TextUtils.isEmpty(url)) {
                    _mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl(url);
                        }
                    });
                }
            }
        });

        if (isIntercepted)
            return true;
        if (url.startsWith("weixin://")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                new SDKYXException(SDKYXException.ErrorCode.WECHAT_NOT_INSTALL).printStackTrace();
                ToastUtil.showShort(_mActivity, "未检测到微信客户端，请检测后重试");
            }
            return true;
        }
        // A request for the page that is already current steps back instead: with mCurrentUrl
        // equal to page B, a request for B calls goBack and returns true.
        if (mCurrentUrl != null && url.equals(mCurrentUrl)) {
            mWebView.goBack();
            return true;
        }
        // Recorded before the scheme test, so loads handed back to the WebView also count as
        // current.
        mCurrentUrl = url;
        // Plain http and https are left to the WebView; every other scheme is offered to an
        // external app.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        // A missing handler is logged; alipays:, weixin: and qq: get an install prompt, other
        // schemes fail silently, and true is still returned so the WebView never loads the custom
        // scheme.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(e.getMessage());
            if (url.startsWith("alipays:")) {
                new SDKYXException(SDKYXException.ErrorCode.ALIPAY_NOT_INSTALL).printStackTrace();
                Toast.makeText(view.getContext(),
                        "请安装支付宝客户端", Toast.LENGTH_SHORT).show();
            } else if (url.startsWith("weixin:")) {
                new SDKYXException(SDKYXException.ErrorCode.WECHAT_NOT_INSTALL).printStackTrace();
                Toast.makeText(view.getContext(), "请安装微信客户端",
                        Toast.LENGTH_SHORT).show();
            } else if (url.startsWith("qq:")) {
                new SDKYXException(SDKYXException.ErrorCode.QQ_NOT_INSTALL).printStackTrace();
                Toast.makeText(view.getContext(),
                        "请安装QQ客户端", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    // 监听back键，返回button
    @Override
    public boolean onBackPressedSupport() {
        // On a pay_success or pay_error page, result 0 or 1 is broadcast and false is returned,
        // leaving the back press to the base handling; otherwise back walks WebView history, and
        // only when none is left is result 2 broadcast.
        if (mCurrentUrl.contains("/pay/pay_success")) {
            sendPayResultBroadcast(0);
            return false;
        } else if (mCurrentUrl.contains("/pay/pay_error")) {
            sendPayResultBroadcast(1);
            return false;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {

            sendPayResultBroadcast(2);
            return false;
        }
    }

    /**
     * Receivers of this action read WAP_PAY_RESULT: 0 for the success page, 1 for the error page,
     * 2 for leaving without reaching either.
     */
    private void sendPayResultBroadcast(int result) {
        Intent intent = new Intent();
        intent.setAction("com.lanrenia.pay.action");
        intent.putExtra("WAP_PAY_RESULT", result);
        this._mActivity.sendBroadcast(intent);
    }

    /**
     * Both shouldOverrideUrlLoading overloads feed into handleOverrideUrlLoading, the
     * request-based one on API 24 and later and the string one on older releases.
     */
    private class SdkWebViewClient extends WebViewClient {

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
            return handleOverrideUrlLoading(view, webResourceRequest.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.d("onPageFinished-->" + url);
            // Reaching the checkmweb page arms the order-status check in onResume.
            if (url.contains("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                isWxPay = true;
            }
            // Loads that never passed through shouldOverrideUrlLoading, such as the first page,
            // also update mCurrentUrl here.
            mCurrentUrl = url;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Only logs console output and page titles; the received title is not shown in the action bar.
     */
    private class SdkWebChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

            LogUtils.i(consoleMessage.message() + " From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.i("title-->" + title);
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            super.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    /**
     * Exposed to page script under the name Android; each method reads the fragment's fields
     * directly.
     */
    final class InJavaScript {

        @JavascriptInterface
        public void runOnAndroidJavaScript(final String para) {
            LogUtils.d("js调用Android --> runOnAndroidJavaScript()");
            if ("pay_win_close".equals(para)) {
                // The bridge runs on its own thread; the back press belongs to the UI thread.
                _mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        _mActivity.onBackPressed();
                    }
                });
            }
        }

        @JavascriptInterface
        public String getAndroidCurrentAuth() {
            LogUtils.d("js调用Android --> getAndroidToken()");
            // Only a page on the host this screen opened gets the token, not one a link led on to.
            String page = TextUtils.isEmpty(mCurrentUrl) ? mHomeUrl : mCurrentUrl;
            // With the home page on host a, a current page on host a gets the token, but after a
            // link to host b the empty string comes back; before any page finishes, the home URL
            // is checked against itself.
            if (!TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(mHomeUrl).getHost())) {
                return "";
            }
            return CacheHelper.getHelper().getCurrentAuth();
        }

        @JavascriptInterface
        public void reportThirdSDK(String param) {
            LogUtils.d("js调用Android --> reportThirdSDK()");
            // Stores the page-supplied order ID on the order before reporting, so the payment
            // event carries it.
            mOrderInfo.setsPOrderID(param);
            //准备调用第三方SDK
            AnalysisHelper.getInstance().onPaymentSuccess(getActivity(),
                    CacheHelper.getHelper().getmUserInfo().getUid(),
                    CacheHelper.getHelper().getmUserInfo().getUsername(),
                    mOrderInfo, mGameInfo, true);
        }

        @JavascriptInterface
        public void reportCPS(String param){
            mOrderInfo.setsPOrderID(param);
            LogUtils.d("js调用Android --> reportCPS()");
            // Copies role and server fields into the analytics bean; the role level is made a
            // string by concatenation, and a null role ID is sent to onPayment as an empty string.
            RoleInfoBean infoBean = new RoleInfoBean();
            infoBean.setCreateRoleTime(mGameInfo.getCreateRoleTime());
            infoBean.setRoleId(mGameInfo.getGameRoleID());
            infoBean.setRoleLevel("" + mGameInfo.getGameRoleLevel());
            infoBean.setRoleName(mGameInfo.getGameRoleName());
            infoBean.setSid(mGameInfo.getServerID());
            infoBean.setsName(mGameInfo.getServerName());
            infoBean.setsStartTime(mGameInfo.getServerStartTime());
            infoBean.setUid(CacheHelper.getHelper().getmUserInfo().getUid());
            infoBean.setUsername(CacheHelper.getHelper().getmUserInfo().getUsername());
            AnalyAgent.onPayment(CacheHelper.getHelper().getmUserInfo().getUid(),
                    CacheHelper.getHelper().getmUserInfo().getUsername(),
                    mOrderInfo.getsPOrderID(), mOrderInfo.getProductID(),
                    "" + mOrderInfo.getAmount(),
                    mOrderInfo.getCurrencyCode(),
                    mGameInfo.getGameRoleID() != null ? mGameInfo.getGameRoleID() : "",
                    mGameInfo.getServerID(), infoBean);
        }

    }
}
