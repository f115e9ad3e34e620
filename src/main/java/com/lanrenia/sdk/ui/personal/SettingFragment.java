/*
 * Read-only diagnostics page, opened from the support screen's hidden version-tap gesture.
 * `initView` looks up each label and fills it from `SPUtil` keys, `CacheHelper`, `AnalysisHelper`,
 * `Build` fields and screen size. Values passed through `setTextNotNull` show "default" when
 * empty, while the others are set exactly as returned. No interaction is handled.
 */
package com.lanrenia.sdk.ui.personal;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.ui.base.BaseMainFragment;
import com.lanrenia.sdk.util.DeviceUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.welfaresdk.SPUtil;

public class SettingFragment extends BaseMainFragment implements View.OnClickListener {
    private TextView userName;
    private TextView deviceNum;
    private TextView deviceVer;
    private TextView resolution;
    private TextView phoneType;
    private TextView uID;

    private TextView tvGDTUserActionSetID;
    private TextView tvGDTAppKey;
    private TextView tvChannel;
    private TextView sdkVersion;
    private TextView appID;
    private TextView appKey;
    private TextView platform;
    private TextView tgKey;
    private TextView TTAppName;
    private TextView TTAppId;
    private TextView KSAppName;
    private TextView KSAppId;
    private TextView deviceOAID;


    public static SettingFragment newInstance() {

        Bundle args = new Bundle();

        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_display_setting");
    }

    @Override
    protected void initView() {

        sdkVersion = findViewById(RUtil.id("tv_sdkversion"));
        // A fixed string, independent of the support screen's version label.
        sdkVersion.setText("lantero_7477 3.0SDK 1.0.12");

        // A stored `UNIQUEID` takes precedence over `DeviceUtil`'s value. That fallback is still
        // computed on every call, because Java evaluates arguments before the call.
        String uniqueId = SPUtil.get(getContext(), "UNIQUEID", DeviceUtil.getAndroidUniqueID(getContext()));
        deviceNum = findViewById(RUtil.id("tv_devicenum"));
        setTextNotNull(deviceNum, uniqueId, "default");

        tvGDTUserActionSetID = findViewById(RUtil.id("tv_gdtuseractionsetid"));
        tvGDTAppKey = findViewById(RUtil.id("tv_gdtappkey"));
        String gdt_user_action_setID = CacheHelper.getHelper().getGDTUserActionSetID();
        String gdt_app_key = CacheHelper.getHelper().getGDTAppKey();
        // These go through the empty-value fallback; the preference values set below are shown as
        // returned, so an empty one appears blank rather than "default".
        setTextNotNull(tvGDTUserActionSetID, gdt_user_action_setID, "default");
        setTextNotNull(tvGDTAppKey, gdt_app_key, "default");

        appID = findViewById(RUtil.id("tv_appid"));
        appKey = findViewById(RUtil.id("tv_appkey"));
        platform = findViewById(RUtil.id("tv_platform"));
        tgKey = findViewById(RUtil.id("tv_tgkey"));
        TTAppName = findViewById(RUtil.id("tv_ttappname"));
        TTAppId = findViewById(RUtil.id("tv_ttappid"));
        KSAppName = findViewById(RUtil.id("tv_ksappname"));
        KSAppId = findViewById(RUtil.id("tv_ksappid"));
        deviceOAID = findViewById(RUtil.id("tv_deviceoaid"));


        appID.setText(SPUtil.get(_mActivity,"7477_appid"));
        appKey.setText(SPUtil.get(_mActivity,"7477_appkey"));
        platform.setText(SPUtil.get(_mActivity,"7477_platform"));
        tgKey.setText(SPUtil.get(_mActivity,"7477_tgkey"));

        TTAppName.setText(SPUtil.get(_mActivity,"7477_TTAppName"));
        TTAppId.setText(SPUtil.get(_mActivity,"7477_TTAppId"));
        KSAppName.setText(SPUtil.get(_mActivity,"7477_KSAppName"));
        KSAppId.setText(SPUtil.get(_mActivity,"7477_KSAppId"));
        deviceOAID.setText(SPUtil.get(_mActivity,"DEVICE_OAID"));

        uID = findViewById(RUtil.id("tv_uid"));
        userName = findViewById(RUtil.id("tv_username"));
        tvChannel = findViewById(RUtil.id("tv_channel"));
        uID.setText(SPUtil.get(_mActivity,"UID"));
        userName.setText(SPUtil.get(_mActivity,"USER_NAME"));
        String channelID = AnalysisHelper.getInstance().getChannelID(_mActivity);
        // Shown without the fallback, so a null or empty channel leaves the label blank.
        tvChannel.setText(channelID);

        deviceVer = findViewById(RUtil.id("tv_devicever"));
        resolution = findViewById(RUtil.id("tv_resolution"));
        phoneType = findViewById(RUtil.id("tv_phonetype"));
        // The fixed prefix and separator mean these strings are never empty, so "default" cannot
        // apply here; `RELEASE` "13" shows "Android 13".
        setTextNotNull(deviceVer, "Android " + Build.VERSION.RELEASE, "default");
        setTextNotNull(phoneType, Build.BRAND + " " + Build.MODEL, "default");
        String resolutionStr = getResolution(_mActivity);
        setTextNotNull(resolution, resolutionStr, "default");
    }

    public String getResolution(Context context) {
        // Formats width, then height, as "1080 * 2400" for a 1080-by-2400 screen.
        return Util.getScreenWidth(context) +  " * " + Util.getScreenHeight(context);
    }

    /**
     * Does nothing; `initView` registers no click listeners.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * `TextUtils.isEmpty` treats null and "" alike, so both show the fallback, while
     * whitespace-only text is displayed as is.
     */
    private void setTextNotNull(TextView textView,String text,String defaultValue){
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText(defaultValue);
        }
    }

}
