/*
 * Contact-support screen whose layout and wiring depend on a cached switch,
 * `getOfficial_accounts_switch()`. `getLayoutId` and `initView` both read that switch, so the
 * views looked up always match the inflated layout. The cached QQ-group string holds a display
 * label and a join key separated by "&&&": the label fills a text view and the key is used when
 * the group row is tapped. When the switch is on, the QR code image is downloaded as bytes,
 * decoded and set on the UI thread, and a long press saves it to storage. Tapping the version
 * label 15 times opens `SettingFragment`.
 */
package com.lanrenia.sdk.ui.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.SDKActivity;
import com.lanrenia.sdk.ui.WebFragment;
import com.lanrenia.sdk.ui.base.BaseBackFragment;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.util.ClipboardUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.StorageUtil;
import com.lanrenia.sdk.util.ToastUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

public class KefuFragment extends BaseBackFragment implements View.OnClickListener {

    private ImageView qrCode;
    private TextView gzhTv;
    private TextView tvVipService;
    private View viewDivider;
    /**
     * Passes an empty arguments bundle, because every value the screen shows is read from
     * `CacheHelper` when the view is built.
     */
    public static KefuFragment newInstance() {

        Bundle args = new Bundle();

        KefuFragment fragment = new KefuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // `initView` branches on this same flag, and only its first branch looks up the QR code,
        // public-account and divider views, so both methods must keep agreeing on the condition.
        if (CacheHelper.getHelper().getmStatusBean().getOfficial_accounts_switch()){
            return RUtil.layout("sdk7477_frag_kefu_show_qrcode");
        } else {
            return RUtil.layout("sdk7477_frag_kefu");
        }
    }

    @Override
    protected void initView() {
        if (CacheHelper.getHelper().getmStatusBean().getOfficial_accounts_switch()){
            // Must run before `checkVipService`, because it assigns `tvVipService`, which that
            // method dereferences.
            initCommonView();
            // The label is the part before "&&&", so "A&&&B" shows "A". A null URL or a missing
            // view ends in the catch, which only logs and leaves the label unchanged.
            try {
                ((TextView) findViewById(RUtil.id("sdk7477_kefu_qq_group"))).setText(CacheHelper.getHelper().getmAppInfoBean().getQq_url().split("&&&")[0]);
            } catch (Exception e){
                LogUtils.e("Q群" + e.getMessage());
            }
            findViewById(RUtil.id("sdk7477_kefu_qq_group")).setOnClickListener(this);
            gzhTv = findViewById(RUtil.id("sdk7477_kefu_gzh"));
            gzhTv.setOnClickListener(this);
            gzhTv.setText(CacheHelper.getHelper().getmAppInfoBean().getPublic_accounts2());
            qrCode = findViewById(RUtil.id("sdk7477_kefu_qrcode"));
            viewDivider = findViewById(RUtil.id("sdk7477_view_divider"));
            // Returns at once when there is no QR URL; otherwise the image arrives later through
            // the callback.
            getQrImage();
            checkVipService();
            qrCode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Saves only when the write permission is already granted; otherwise it
                    // requests write and read storage permissions and saves nothing on this press.
                    if(checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //说明已经获取到该权限
                        saveUserPicture();
                    } else {
                        requestPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        } else {
            initCommonView();
            try {
                ((TextView) findViewById(RUtil.id("sdk7477_tv_kefu_qq_group"))).setText(CacheHelper.getHelper().getmAppInfoBean().getQq_url().split("&&&")[0]);
            } catch (Exception e){
                LogUtils.e("Q群" + e.getMessage());
            }
            findViewById(RUtil.id("sdk7477_kefu_qq_group")).setOnClickListener(this);
            // The plain layout toggles only the VIP entry; it has no divider to hide or show.
            if (CacheHelper.getHelper().getmUserInfo().getIs_reach_vip()){
                tvVipService.setVisibility(View.VISIBLE);
            } else {
                tvVipService.setVisibility(View.GONE);
            }
        }
    }

    private void initCommonView() {
        findViewById(RUtil.id("sdk7477_kefu_kefu")).setOnClickListener(this);
        initTitleBar();
        setTitle(RUtil.string("sdk7477_contact_kefu"));
        tvVipService = findViewById(RUtil.id("sdk7477_vip_kefu"));
        tvVipService.setOnClickListener(this);
        ((TextView) findViewById(RUtil.id("version"))).setText("当前版本：1.0.12");

        // 连续点击版本号15次进入设置信息页
        findViewById(RUtil.id("version")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no time window, so taps add up for the fragment's lifetime; tap 15
                // opens the settings page and resets the count, so tap 30 opens it again.
                clickCount++;
                if (clickCount == 15){
                    start(SettingFragment.newInstance());
                    clickCount = 0;
                }
            }
        });
    }

    /**
     * 保存图片到本地
     */
    private void saveUserPicture() {
        // Saves whatever bitmap the QR view currently displays.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) qrCode.getDrawable();
        boolean isSuccess=StorageUtil.saveImage2AppPictures(_mActivity, bitmapDrawable.getBitmap());
        if (isSuccess){
            ToastUtil.showShort(_mActivity,"二维码图片保存成功");
        }else{
            // Any false result from the save is reported as a permission problem.
            ToastUtil.showShort(_mActivity,"权限获取失败，二维码图片无法保存，请赋予权限后保存图片");
        }
    }

    /**
     * An instance field, so the tap count restarts from 0 whenever the fragment is recreated.
     */
    private int clickCount = 0;

    private void checkVipService() {
        // The divider and the VIP entry are shown or hidden together, based on the user's
        // `is_reach_vip` flag.
        if (CacheHelper.getHelper().getmUserInfo().getIs_reach_vip()){
            viewDivider.setVisibility(View.VISIBLE);
            tvVipService.setVisibility(View.VISIBLE);
        } else {
            viewDivider.setVisibility(View.GONE);
            tvVipService.setVisibility(View.GONE);
        }
    }

    private void getQrImage() {
        LogUtils.d(CacheHelper.getHelper().getmAppInfoBean().getQrcode_url());
        if (CacheHelper.getHelper().getmAppInfoBean() == null || TextUtils.isEmpty(CacheHelper.getHelper().getmAppInfoBean().getQrcode_url())) return;
        // The download delivers raw bytes; decoding happens in the callback and only the view
        // update is posted to the UI thread.
        HttpHelper.getInstance().get_videntify_img(CacheHelper.getHelper().getmAppInfoBean().getQrcode_url(), new HttpCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] imageBytes) {
                // `decodeByteArray` returns null for bytes it cannot decode, and
                // `setImageBitmap(null)` then clears the view.
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        qrCode.setImageBitmap(bitmap);
                    }
                });
            }

            // Failures are ignored, so the QR view keeps whatever its layout gave it.
            @Override
            public void onFailure(String message) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both support entries open `SDKActivity` full-screen and not cancelable, hosting
        // `WebFragment`. They differ only in the URL (`kf_url` or `kf_vip_url`) and the title.
        if (view.getId() == RUtil.id("sdk7477_kefu_kefu")){
            Intent intent = new Intent(_mActivity, SDKActivity.class);
            intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
            intent.putExtra("KEY_CANCELABLE", false);
            intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_FRAGMENT_WEB_URL", CacheHelper.getHelper().getmAppInfoBean().getKf_url());
            bundle.putString("KEY_FRAGMENT_WEB_TITLE", "客服中心");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view.getId() == RUtil.id("sdk7477_vip_kefu")){
            Intent intent = new Intent(_mActivity, SDKActivity.class);
            intent.putExtra("KEY_THEME", BaseFragmentActivity.THEME_FULL);
            intent.putExtra("KEY_CANCELABLE", false);
            intent.putExtra("KEY_FRAGMENT_TAG", WebFragment.TAG);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_FRAGMENT_WEB_URL", CacheHelper.getHelper().getmAppInfoBean().getKf_vip_url());
            bundle.putString("KEY_FRAGMENT_WEB_TITLE", "VIP客服");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (view.getId() == RUtil.id("sdk7477_kefu_qq_group")){
            try {
                // The join key is the part after "&&&". If the string lacks the separator, the
                // index error is caught and only logged, so the tap does nothing.
                joinQQGroup(CacheHelper.getHelper().getmAppInfoBean().getQq_url().split("&&&")[1]);
            } catch (Exception e){
                LogUtils.e("Q群" + e.getMessage());
            }
        } else if (view.getId() == RUtil.id("sdk7477_kefu_gzh")){
            // Copies `getPublic_accounts()`, while the label was filled from
            // `getPublic_accounts2()`, so the copied text can differ from what is shown.
            ClipboardUtil.put(_mActivity, CacheHelper.getHelper().getmAppInfoBean().getPublic_accounts());
            ToastUtil.showShort(_mActivity, "公众号复制成功");
        }
    }

    /**
     * 发起添加群流程。
     * 如果未安装手Q或安装的版本不支持则弹出提示框“未安装手Q或安装的版本不支持”。
     *
     * @param key 加群用的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    private boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unencoded to the end of the fixed deep-link URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // `startActivity` throws when no installed app handles this URI scheme, which leads to
            // the toast and false.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtil.showShort(_mActivity,"未安装手Q或安装的版本不支持");
            return false;
        }
    }
}
