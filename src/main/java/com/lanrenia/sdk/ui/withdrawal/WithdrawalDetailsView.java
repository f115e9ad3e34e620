/*
 * A bottom-anchored dialog, full width and 700 dp high, that shows withdrawal details with a title
 * bar whose close icon is hidden and whose back icon is shown. Going back, by the icon or the back
 * key, opens a new WithdrawalView and then dismisses this dialog. The button opens a
 * BindWechatView on top. hide() also dismisses, so this dialog is never kept around hidden.
 */
package com.lanrenia.sdk.ui.withdrawal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.sdk.ui.base.YxkjBaseDialog;
import com.lanrenia.sdk.ui.dialog.BindWechatView;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ViewUtils;

public class WithdrawalDetailsView extends YxkjBaseDialog{
    private Button bindWechatBtn;
    private TextView mTitle;
    private ImageView mIvClose;
    private ImageView mIvBack;

    public WithdrawalDetailsView(Context context){
        super(context);
    }
    @Override
    protected void initView() {
        // Window attributes are read, changed and written back. The height is 700 passed through
        // ViewUtils.dip2px and cast to int.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) ViewUtils.dip2px(getContext(),700);
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        // The title-bar views are used without null checks, so the layout must contain all four
        // ids.
        initTitleBar();
    }

    @Override
    protected String bindLayout() {
        return "sdk7477_frag_withdrawl_details";
    }
    protected int getTitle(){

        // Returns an int resource id found by name, which setTitleText passes to TextView.setText.
        return RUtil.string("sdk7477_withdrawal_details_title");
    }
    protected void initTitleBar(){
        mTitle = findViewById(RUtil.id("sdk_7477_head_title"));
        mTitle.getPaint().setFakeBoldText(true);
        mIvClose = findViewById(RUtil.id("sdk_7477_head_close"));
        // 隐藏右上角关闭按钮
        mIvClose.setVisibility(View.GONE);
        mIvBack = findViewById(RUtil.id("sdk_7477_head_back"));
        //统一显示返回键。
        mIvBack.setVisibility(View.VISIBLE);
        bindWechatBtn=findViewById(RUtil.id("bind_wechat_details_tv"));

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon takes the same path as the back key.
                onBackPressed();
            }
        });

        setTitleText(getTitle());
       bindWechatBtn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
                  // Each tap creates a new BindWechatView. This dialog stays open beneath it.
                  new BindWechatView(getContext()).show();
           }
       });
    }
    private void setTitleText(int resId){

        // If the title view was not found, the title is skipped silently.
        if(mTitle!=null){

            mTitle.setText(resId);

        }
    }
    @Override
    public void onBackPressed() {
        // The WithdrawalView is shown before this dialog closes. Its constructor registers it with
        // CacheHelper, and its initView starts fresh fetches.
        new WithdrawalView(getContext()).show();
        super.onBackPressed();
        this.dismiss();
    }

    @Override
    public void hide() {
        // Turns a hide into a full dismiss.
        super.hide();
        this.dismiss();
    }

}
