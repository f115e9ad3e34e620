/*
 * A pay page in a WebView. newInstance packs the URL, title, order, role info, referrer and an
 * HTML flag into the arguments, and onCreate reads back the URL, title, referrer and flag.
 * initView configures the WebView and either shows a toast for an empty URL, renders the string as
 * HTML, or loads it as a URL with an optional Referer header. PayWebViewClient sends both
 * shouldOverrideUrlLoading overloads to handleOverrideUrlLoading, which lets http and https pages
 * load in place and passes every other scheme to an external app through ACTION_VIEW.
 */
package com.lanrenia.sdk.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrenia.sdk.SDKYXException;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.api.bean.OrderInfo;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页支付界面：带 Referer 打开支付链接，微信/支付宝等 App 链接交给外部应用
 */
public class WebPayFragment extends BaseBackFragment {

    public static final String TAG = WebPayFragment.class.getSimpleName();
    public static final String ARG_URL = "KEY_PAY_URL";
    public static final String ARG_TITLE = "KEY_PAY_TITLE";
    public static final String PAY_ORDER_INFO = "PAY_ORDER_INFO";
    public static final String PAY_GAME_INFO = "PAY_GAME_INFO";
    public static final String PAY_REFERRER = "PAY_REFERRER";
    public static final String ARG_IS_LOAD_HTML = "KEY_IS_LOAD_HTML";

    private WebView mWebView;
    private String mUrl;
    private String mPayTitle;
    private String mPayReferrer;
    private boolean isLoadHtml;

    /**
     * OrderInfo and GameRoleInfo go in through putSerializable, so both must be Serializable; this
     * class never reads them back.
     */
    public static WebPayFragment newInstance(String url, String title, OrderInfo orderInfo, GameRoleInfo gameRoleInfo, String referrer, boolean isLoadHtml) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putSerializable(PAY_ORDER_INFO, orderInfo);
        args.putSerializable(PAY_GAME_INFO, gameRoleInfo);
        args.putString(PAY_REFERRER, referrer);
        args.putBoolean(ARG_IS_LOAD_HTML, isLoadHtml);
        WebPayFragment fragment = new WebPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its default, so initView ends at the empty-URL
        // toast.
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
            mPayTitle = getArguments().getString(ARG_TITLE);
            mPayReferrer = getArguments().getString(PAY_REFERRER);
            isLoadHtml = getArguments().getBoolean(ARG_IS_LOAD_HTML);
        }
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_web_pay");
    }

    @Override
    protected void initView() {
        initTitleBar();
        mTitle.setText(mPayTitle);
        mWebView = findViewById(RUtil.id("sdk7477_web_pay_webview"));
        WebSettings webSetting = mWebView.getSettings();
        // JavaScript and DOM storage are enabled for the loaded page, and the wide viewport with
        // overview mode scales the page to the screen width.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new PayWebViewClient());
        // An empty URL only shows a toast, and the WebView stays blank.
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtil.showShort(_mActivity, "支付链接为空");
        } else if (isLoadHtml) {
            // With the HTML flag set, mUrl holds markup, not an address, and is rendered directly
            // through loadData with no base URL.
            mWebView.loadData(mUrl, "text/html", "UTF-8");
        } else {
            Map<String, String> extraHeaders = new HashMap<>();
            // The Referer header is added only when a referrer was given; otherwise the map stays
            // empty and the URL loads without extra headers.
            if (!TextUtils.isEmpty(mPayReferrer)) {
                extraHeaders.put("Referer", mPayReferrer);
            }
            mWebView.loadUrl(mUrl, extraHeaders);
        }
    }

    private boolean handleOverrideUrlLoading(WebView view, String url) {
        LogUtils.i("OverrideUrl: " + url);
        // Returning false lets the WebView load http and https itself; every other scheme falls
        // through and ends with true, so the WebView never tries to load it.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        // 微信、支付宝等 App 的支付链接，交给外部应用打开
        try {
            // A link such as one starting with weixin: or alipays: is handed to whichever
            // installed app handles that scheme.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtils.e(e.getMessage());
            if (url.startsWith("alipays:")) {
                // The exception is created only to print its stack trace; it is not thrown, so
                // this path returns normally.
                new SDKYXException(SDKYXException.ErrorCode.ALIPAY_NOT_INSTALL).printStackTrace();
                ToastUtil.showShort(_mActivity, "请安装支付宝客户端");
            } else if (url.startsWith("weixin:")) {
                new SDKYXException(SDKYXException.ErrorCode.WECHAT_NOT_INSTALL).printStackTrace();
                ToastUtil.showShort(_mActivity, "请安装微信客户端");
            }
        }
        // True on both success and failure, so a non-http link is never loaded inside the WebView.
        return true;
    }

    /**
     * The WebResourceRequest overload is the one the platform calls on API 24 and up, and the
     * String overload on older versions; both go through the same handler so the behaviour matches
     * on every version.
     */
    private class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleOverrideUrlLoading(view, url);
        }
    }
}
