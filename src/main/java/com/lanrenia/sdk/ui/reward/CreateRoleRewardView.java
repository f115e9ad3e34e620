/*
 * Shows a dialog offering a create-role task reward and claims it over the network. initView fills
 * the description from the task item and wires the close and open buttons. The open button shows a
 * progress indicator, picks one of two request paths from the item's is_direct_drawal flag, and
 * dismisses the dialog at once. Each request callback then hides the progress indicator and shows
 * a toast: a success message built from the item's coin value, or the failure text it receives.
 */
package com.lanrenia.sdk.ui.reward;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.net.bean.PublicBean;
import com.lanrenia.sdk.net.bean.RoleTaskStatusBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.base.YxkjBaseDialog;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.widget.dialog.DialogHelper;

public class CreateRoleRewardView extends YxkjBaseDialog {
    private Button open;
    private ImageView close;
    private TextView description;

    private Context mContext;
    private RoleTaskStatusBean.TaskItem rewardItem;

    public CreateRoleRewardView(Context con) {
        super(con);
        mContext = con;
    }

    /**
     * This is the only constructor that sets rewardItem, and initView reads rewardItem.des and its
     * other fields, so the dialog needs to be built this way before it is shown.
     */
    public CreateRoleRewardView(Context mContext, RoleTaskStatusBean.TaskItem rewardItem) {
        super(mContext);
        this.mContext = mContext;
        this.rewardItem = rewardItem;
    }

    @Override
    protected void initView() {
        open = findViewById(RUtil.id("create_role_open_btn"));
        description = findViewById(RUtil.id("create_role_reward_tv"));
        close = findViewById(RUtil.id("create_role_close_iv"));

        description.setText(rewardItem.des);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // The literal is on the left, so a null flag does not throw; null, like any value
                // other than "2", takes the getTaskReward path.
                if ("2".equals(rewardItem.is_direct_drawal)) {
                    directWithdrawal(rewardItem.id);
                } else {
                    getTaskReward(rewardItem.id);
                }
                // Runs right after the request is sent, before either callback fires; the
                // callbacks only use the progress helper and toasts, not this dialog's views.
                dismiss();
            }
        });
    }


    private void getTaskReward(String taskId) {
        HttpHelper.getInstance().getTaskReward(mContext, taskId, new HttpCallback<PublicBean>() {
            @Override
            public void onSuccess(PublicBean bean) {
                hideLoading();
                String msg = "恭喜获得" + rewardItem.coin + "元红包，请到\"我的\"红包查看";
                showToast(msg);
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    private void directWithdrawal(String taskId) {
        HttpHelper.getInstance().directWithdrawal(mContext, taskId, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                hideLoading();
                String msg = "恭喜获得" + rewardItem.coin + "元红包，请到\"我的\"红包查看";
                showToast(msg);
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    protected void showLoading() {
        DialogHelper.getInstance().showProgress(mContext, "加载中");
    }

    protected void hideLoading() {
        DialogHelper.getInstance().hideProgress();
    }

    @Override
    protected String bindLayout() {
        return "sdk7477_create_role_reward";
    }
}
