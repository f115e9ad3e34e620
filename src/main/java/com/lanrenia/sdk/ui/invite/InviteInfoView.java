/*
 * Shows the user's invite records as a list in a bottom sheet, with a back arrow that leads back
 * to the invite dialog. initView sizes the window, sets up the title bar and requests the records.
 * The success callback stores them in CacheHelper. update reacts to a type 6 notification by
 * reading the stored records and redrawing the list on the UI thread. The constructor registers
 * the dialog with CacheHelper and dismiss unregisters it, so the list only reacts while the dialog
 * is open.
 */
package com.lanrenia.sdk.ui.invite;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.bean.InviteInfo;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.adapter.InviteInfoAdapter;
import com.lanrenia.sdk.ui.base.YxkjBaseDialog;
import com.lanrenia.sdk.ui.observer.Observer;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ViewUtils;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.util.List;

public class InviteInfoView extends YxkjBaseDialog implements Observer {
    private TextView mTitle;
    private ImageView mIvClose;
    private ImageView mIvBack;
    private ListView inviteInfoLv;
    private TextView noInfoTv;

    public InviteInfoView(Context context) {
        super(context);
        CacheHelper.getHelper().addObserver(this);
    }

    /**
     * Hides the close icon and shows the back arrow, so the user leaves through onBackPressed and
     * dismiss.
     */
    protected void initTitleBar() {

        mTitle = findViewById(RUtil.id("sdk_7477_head_title"));
        mTitle.getPaint().setFakeBoldText(true);
        mIvClose = findViewById(RUtil.id("sdk_7477_head_close"));
        mIvClose.setVisibility(View.GONE);
        mIvBack = findViewById(RUtil.id("sdk_7477_head_back"));
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // getTitle is protected, so a subclass can supply a different title resource.
        setTitleText(getTitle());
    }

    private void getInviteInfo() {
        HttpHelper.getInstance().getInviteInfo(getContext(), new HttpCallback<List<InviteInfo>>() {
            @Override
            public void onSuccess(List<InviteInfo> data) {
                LogUtils.i("获取用户邀请信息成功");
                // The list is not filled here. The data goes into the cache and reaches the list
                // through update.
                CacheHelper.getHelper().setInviteInfo(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtils.e(errorMsg);
                showToast(errorMsg);
            }
        });
    }



    protected int getTitle() {
        return RUtil.string("sdk7477_invite_info_title");
    }

    private void setTitleText(int resId) {
        if (mTitle != null) {
            mTitle.setText(resId);
        }
    }

    @Override
    protected void initView() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 700 dp is converted to pixels for the screen density, and the window is pinned to the
        // bottom at full width.
        params.height = (int) ViewUtils.dip2px(getContext(), 700);
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        initTitleBar();
        noInfoTv = findViewById(RUtil.id("no_invite_info_tv"));
        inviteInfoLv = findViewById(RUtil.id("invite_info_lv"));

        // The request starts only after the views are found, because update writes to noInfoTv and
        // inviteInfoLv.
        getInviteInfo();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The base class has already cancelled and dismissed a cancelable dialog.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        CacheHelper.getHelper().removeObserver(this);
        // Every dismiss opens a new InviteView, so leaving this screen returns to the invite
        // dialog.
        new InviteView(getContext()).show();
        super.dismiss();
    }

    @Override
    public void update(final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == 6) {
                    List<InviteInfo> inviteInfos = CacheHelper.getHelper().getInviteInfo();
                    // A null or empty list shows the no-records text in place of the list.
                    if (inviteInfos == null || inviteInfos.size() <= 0) {
                        inviteInfoLv.setVisibility(View.GONE);
                        noInfoTv.setVisibility(View.VISIBLE);
                    } else {
                        inviteInfoLv.setVisibility(View.VISIBLE);
                        noInfoTv.setVisibility(View.GONE);
                        InviteInfoAdapter adapter = new InviteInfoAdapter(getContext(), inviteInfos);
                        inviteInfoLv.setAdapter(adapter);
                    }
                }
            }
        });
    }

    @Override
    protected String bindLayout() {
        return "sdk7477_frag_invite_user_detail";
    }
}
