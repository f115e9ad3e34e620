/*
 * Collects the settings for a tip sent as a red packet and opens a web page to send it. The
 * settings are count, total amount, server range, level limit, duration and split type. initView
 * binds the views, wires the duration picker and the type radio group, then calls initData to
 * fetch and show the sender's name. On the tipping button, nullChecked validates the fields.
 * tipping then sends the form plus common device and user fields, as AES-encrypted JSON, into a
 * URL that SDKActivity opens full screen in a WebFragment. The withdrawal link closes the dialog
 * and pushes RewardWithdrawalFragment onto the host activity.
 */
package com.lanrenia.sdk.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AnalysisHelper;
import com.lanrenia.sdk.net.RemoteApi;
import com.lanrenia.sdk.net.URLUtil;
import com.lanrenia.sdk.net.bean.SenderBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.SDKActivity;
import com.lanrenia.sdk.ui.WebFragment;
import com.lanrenia.sdk.ui.adapter.StringArrayAdapter;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.base.YxkjBaseDialog;
import com.lanrenia.sdk.ui.base.fragment.fragmentation.me.yokeyword.fragmentation.SupportActivity;
import com.lanrenia.sdk.ui.reward.RewardWithdrawalFragment;
import com.lanrenia.sdk.util.DeviceUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.sdk.util.ViewUtils;
import com.lanrenia.sdk.util.security.CryptAES;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the back icon, the tipping button and the withdrawal link itself, with one onClick that
 * compares view ids.
 */
public class TippingView extends YxkjBaseDialog implements View.OnClickListener {

    private ImageView backIv;
    private ImageView closeIv;
    private TextView titleTv;
    private Button tippingBtn;
    private TextView withdrawalTv;
    private TextView nameTv;
    private TextView timeTv;
    private EditText levelEt;
    private EditText numEt;
    private EditText amountEt;
    private EditText server1Et;
    private EditText server2Et;

    private RadioGroup redpacketRg;
    private PopupWindow popupWindow;
    /**
     * Red packet duration in minutes, sent as red_time; it starts at 10 and the duration popup
     * replaces it with 2, 5, 10 or 30.
     */
    private int mininutes = 10;
    /**
     * Split type sent as red_type: 2 when the redpacket_luck option is chosen (the default), 1 for
     * redpacket_simple.
     */
    private int type = 2;

    /**
     * Kept as SupportActivity so the withdrawal page can be started as a fragment; the constructor
     * casts, so passing any other Activity throws ClassCastException.
     */
    private SupportActivity activity;

    public TippingView(Activity activity) {
        super(activity);
        this.activity = (SupportActivity) activity;
    }

    @Override
    protected String bindLayout() {
        return "sdk7477_dialog_repacket_tipping";
    }

    @Override
    protected void initView() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Fixes the dialog width at 360dp converted to pixels; the attributes must be set back on
        // the window for the new width to apply.
        attr.width = (int) ViewUtils.dip2px(getContext(), 360.0F);
        getWindow().setAttributes(attr);
        //头部
        titleTv = findViewById(RUtil.id("sdk_7477_head_title"));
        titleTv.setText(RUtil.string("sdk7477_tipping_title"));
        backIv = findViewById(RUtil.id("sdk_7477_head_back"));
        backIv.setOnClickListener(this);
        backIv.setVisibility(View.VISIBLE);
        closeIv = findViewById(RUtil.id("sdk_7477_head_close"));
        closeIv.setVisibility(View.GONE);

        tippingBtn = findViewById(RUtil.id("tipping_btn"));
        tippingBtn.setOnClickListener(this);
        withdrawalTv = findViewById(RUtil.id("tipping_withdrawal_tv"));
        withdrawalTv.setVisibility(View.VISIBLE);
        withdrawalTv.setOnClickListener(this);
        nameTv = findViewById(RUtil.id("name_tv"));
        timeTv = findViewById(RUtil.id("time_tv"));
        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on every tap, and the field is replaced with it, so the
                // item callback dismisses the most recent popup.
                View contentView = getLayoutInflater().inflate(RUtil.layout("sdk7477_pop_window"), null);
                ListView listView = contentView.findViewById(RUtil.id("windown_lv"));
                // Picking "5" sets the label to "5分钟" and mininutes to 5; parseInt cannot fail
                // here because the items are fixed numeric strings.
                StringArrayAdapter adapter = new StringArrayAdapter(getContext(), new String[]{"2", "5", "10", "30"}, (itemView, item) -> {
                    timeTv.setText(item + "分钟");
                    mininutes = Integer.parseInt(item);
                    popupWindow.dismiss();
                });
                listView.setAdapter(adapter);
                popupWindow = new PopupWindow(contentView, Util.Dp2Px(getContext(), 200), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setOutsideTouchable(false);//点击窗口外侧不消失
                // Focusable lets the popup take touches and the back key while it is shown.
                popupWindow.setFocusable(true);
                popupWindow.showAsDropDown(timeTv);
            }
        });

        numEt = findViewById(RUtil.id("tipping_num_et"));
        amountEt = findViewById(RUtil.id("tipping_amount_et"));
        server1Et = findViewById(RUtil.id("server_range1_et"));
        server2Et = findViewById(RUtil.id("server_range2_et"));
        levelEt = findViewById(RUtil.id("level_limit_et"));
        redpacketRg = findViewById(RUtil.id("redpacket_tipping_type_rg"));
        redpacketRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids come from RUtil.id at runtime rather than as constants, so they are compared
                // in an if chain instead of a switch.
                if (checkedId == RUtil.id("redpacket_luck")) {
                    LogUtils.i("redpacket_luck");
                    // Both options are reset to the unchecked style first, so only the newly
                    // chosen one keeps the checked background and white text.
                    restoreRedpacketType();
                    setRadioButtonChecked(checkedId);
                    type = 2;
                } else if (checkedId == RUtil.id("redpacket_simple")) {
                    LogUtils.i("redpacket_simple");
                    restoreRedpacketType();
                    setRadioButtonChecked(checkedId);
                    type = 1;
                }
            }
        });
        // Called last, after nameTv is bound, because the network callback writes to it.
        initData();
    }

    private void initData() {
        //获取发红包人名称
        HttpHelper.getInstance().getSender(getContext(), new HttpCallback<SenderBean>() {
            @Override
            public void onSuccess(SenderBean data) {
                // An empty sender leaves the name label unchanged; the text is set through
                // runOnUiThread so the view is touched on the main thread.
                if (!TextUtils.isEmpty(data.sender))
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            nameTv.setText(data.sender);
                        }
                    });

            }

            @Override
            public void onFailure(String msg) {
                LogUtils.e(msg);
            }
        });
    }

    /**
     * Resets both type options to the plain background with black text.
     */
    private void restoreRedpacketType() {
        setRadioButtonUncheck(RUtil.id("redpacket_luck"));
        setRadioButtonUncheck(RUtil.id("redpacket_simple"));
    }

    private void setRadioButtonChecked(int id) {
        View child = findViewById(id);
        child.setBackground(getContext().getResources().getDrawable(RUtil.drawable("sdk7477_repacket_tipping_choice_checked_bg")));
        ((RadioButton) findViewById(id)).setTextColor(Color.WHITE);
    }

    private void setRadioButtonUncheck(int id) {
        View child = findViewById(id);
        child.setBackground(getContext().getResources().getDrawable(RUtil.drawable("sdk7477_repacket_tipping_choice_bg")));
        ((RadioButton) findViewById(id)).setTextColor(Color.BLACK);
    }

    /**
     * Runs only when nullChecked passes; it builds the request parameters, turns them into an
     * encrypted URL, and opens that URL in SDKActivity.
     */
    private void tipping() {
        if (nullChecked()) {
            String url = RemoteApi.SEND_REWARD;
            if (TextUtils.isEmpty(amountEt.getText().toString())) {
                showToast("红包总额不能为空！");
                return;
            }
            if (TextUtils.isEmpty(levelEt.getText().toString())) {
                showToast("领取等级不能为空！");
                return;
            }
            if (TextUtils.isEmpty(server1Et.getText().toString()) || TextUtils.isEmpty(server2Et.getText().toString())) {
                showToast("区服不能为空！");
            }
            if (TextUtils.isEmpty(numEt.getText().toString())) {
                showToast("红包个数不能为空！");
            }
            Map<String, Object> params = new HashMap<>();
            // Needs CacheHelper to hold game role info by now; a null role info here would throw
            // NullPointerException.
            params.put("role_name", CacheHelper.getHelper().getGameRoleInfo().getGameRoleName());
            params.put("total_money", amountEt.getText().toString());
            params.put("red_type", type);
            params.put("limit_level", levelEt.getText().toString());
            params.put("red_time", mininutes);
            // The two server fields are joined with a comma, so inputs 3 and 8 are sent as "3,8".
            params.put("limit_sid", server1Et.getText().toString() + "," + server2Et.getText().toString());
            params.put("limit_num", numEt.getText().toString());
            // Replaces the plain endpoint with a URL carrying only appid and the encrypted data.
            url = getGetUrl(getContext(), url, params);
            Intent intent = new Intent(getContext(), SDKActivity.class);
            // SDKActivity is told to show WebFragment full screen and not cancelable, with the URL
            // and the title "打赏" passed in the bundle.
            intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
            intent.putExtra("KEY_CANCELABLE", false);
            intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_FRAGMENT_WEB_URL", url);
            bundle.putString("KEY_FRAGMENT_WEB_TITLE", "打赏");
            intent.putExtras(bundle);
            getContext().startActivity(intent);
        }


    }

    /**
     * Checks the fields in a fixed order: count, total amount, both servers, then level. The first
     * empty one shows its toast and returns false; true means all five are filled.
     */
    private boolean nullChecked() {
        if (TextUtils.isEmpty(numEt.getText().toString())) {
            showToast("请输入红包数量");
        } else if (TextUtils.isEmpty(amountEt.getText().toString())) {
            showToast("请输入红包总额");
        } else if (TextUtils.isEmpty(server2Et.getText().toString()) || TextUtils.isEmpty(server1Et.getText().toString()))
            showToast("区服");
        else if (TextUtils.isEmpty(levelEt.getText().toString())) showToast("请输入领取等级");
        else
            return true;
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == RUtil.id("sdk_7477_head_back")) {
            dismiss();
        } else if (id == RUtil.id("tipping_btn")) {
            tipping();
        } else if (id == RUtil.id("tipping_withdrawal_tv")) {
            gotoWithdrawalPage();
        }
    }

    private void gotoWithdrawalPage() {
        dismiss();
        activity.start(RewardWithdrawalFragment.newInstance());
    }

    /**
     * Merges the common fields with the caller's params, with the caller's values winning. The
     * merged map becomes JSON, is AES-encrypted with the first 16 characters of the stored appkey,
     * is URL-encoded, and is appended as data next to the plain appid.
     */
    public String getGetUrl(Context context, String url, Map<String, Object> params) {
        Map<String, Object> commonParams = getCommonParams(context);
        // 调用方传入的参数优先于公共参数
        if (params.containsKey("uid")) {
            commonParams.remove("uid");
        }
        if (params.containsKey("token")) {
            commonParams.remove("token");
        }
        if (params.containsKey("username")) {
            commonParams.remove("username");
        }
        commonParams.putAll(params);
        Gson gson = new Gson();
        // The map is a HashMap, so the key order in the JSON is not fixed.
        String json = gson.toJson(commonParams);

        //AES对称加密
        String keyParams = getAesKey(context);
        String encrypt = CryptAES.AES_Encrypt(keyParams, json);
        encrypt = URLUtil.urlEncode(encrypt);
        // Uses the two-argument SPUtil.get here, while getCommonParams reads the same appid key
        // with an empty-string default.
        url = url + "?appid=" + SPUtil.get(context, "7477_appid") + "&data=" + encrypt;
        return url;
    }

    private String getAesKey(Context c) {
        String appkey = SPUtil.get(c, "7477_appkey", "");
        // The stored appkey must have at least 16 characters, or substring throws
        // StringIndexOutOfBoundsException; the 16 characters form the AES key.
        return appkey.substring(0, 16);
    }

    private Map<String, Object> getCommonParams(Context c) {
        Map<String, Object> map = new HashMap<>();
        map.put("appid", SPUtil.get(c, "7477_appid", ""));
        // Timestamp in whole seconds as a string; for example, 1700000000123 ms becomes
        // "1700000000".
        map.put("ts", System.currentTimeMillis() / 1000 + "");
        // Uses the stored UNIQUEID when present; otherwise it falls back to the id DeviceUtil
        // derives.
        map.put("device", SPUtil.get(c, "UNIQUEID", DeviceUtil.getAndroidUniqueID(c)));
        map.put("platform", "android");
        map.put("version", "1012");
        map.put("sdk_version_name", "1.0.12");
        map.put("channel", AnalysisHelper.getInstance().getChannelID(c));
        map.put("oaid", SPUtil.get(c, "DEVICE_OAID", ""));
        map.put("imei", DeviceUtil.getDeviceId(c));
        // uid and username are added only when user info is cached. An empty username is replaced
        // by the current login account, while an empty uid is left out.
        if (null != CacheHelper.getHelper().getmUserInfo()) {
            if (!TextUtils.isEmpty(CacheHelper.getHelper().getmUserInfo().getUid()))
                map.put("uid", CacheHelper.getHelper().getmUserInfo().getUid());
            if (!TextUtils.isEmpty(CacheHelper.getHelper().getmUserInfo().getUsername()))
                map.put("username", CacheHelper.getHelper().getmUserInfo().getUsername());
            else
                map.put("username", CacheHelper.getHelper().getCurrentLoginAccount());
        }
        // token and auth both carry the same current auth value.
        map.put("token", CacheHelper.getHelper().getCurrentAuth());
        map.put("auth", CacheHelper.getHelper().getCurrentAuth());

        return map;
    }

    @Override
    public void onBackPressed() {
        // Closes the dialog explicitly after the default back handling.
        super.onBackPressed();
        dismiss();
    }
}
