/*
 * Shows the details of one sent red-packet batch. newInstance stores the RewardListBean as a JSON
 * string in the arguments under "repacketRecords". When the view is built, getData parses it back
 * and fills a summary line and a list through RewardAdapter. A missing, empty or unparsable
 * argument shows a "no data" toast and leaves the list empty.
 */
package com.lanrenia.sdk.ui.reward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrenia.sdk.net.bean.RewardListBean;
import com.lanrenia.sdk.ui.adapter.RewardAdapter;
import com.lanrenia.sdk.ui.base.BaseFullScreenFragment;
import com.lanrenia.sdk.util.RUtil;

public class SendLogFragment extends BaseFullScreenFragment implements View.OnClickListener {
    private ListView detailsLv;
    private TextView detailsTv;

    private RewardListBean data;


    /**
     * The bean travels as a Gson JSON string in the Bundle, and getData rebuilds it with the same
     * key.
     */
    public static SendLogFragment newInstance(RewardListBean data) {
        SendLogFragment fragment = new SendLogFragment();
        Bundle args = new Bundle();
        args.putString("repacketRecords", new Gson().toJson(data));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return RUtil.layout("sdk7477_frag_send_log_detail");
    }

    @Override
    protected void initView() {
        detailsLv = findViewById(RUtil.id("log_details_lv"));
        detailsTv = findViewById(RUtil.id("details_tv"));
        getData();


    }

    private void getData() {
        if (TextUtils.isEmpty(getArguments().getString("repacketRecords"))) {
            showToast("暂无数据");

        } else {
            try {
                data = new Gson().fromJson(getArguments().getString("repacketRecords"),
                        new TypeToken<RewardListBean>() {
                        }.getType());
                // For example, total_num 5, total_money 10 and endtime 3 give "5个红包共10元，共3分钟抢完".
                detailsTv.setText(data.total_num + "个红包共" + data.total_money + "元，共" + data.endtime + "分钟抢完");
                RewardAdapter adapter = new RewardAdapter(getContext(), data.logs);
                detailsLv.setAdapter(adapter);
            } catch (Exception e) {
                showToast("暂无数据");

            }

        }
    }

    @Override
    protected int getTitle() {
        return RUtil.string("sdk7477_send_log_detail_title");
    }

    @Override
    public void onClick(View v) {


    }
}
