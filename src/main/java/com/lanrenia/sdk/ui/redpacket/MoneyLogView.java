/*
 * A dialog anchored to the bottom of the screen that requests the user's money log from the server
 * and shows it either as a list or as a no-data message. The constructor subscribes the dialog to
 * the shared CacheHelper. initView sizes the window, sets up the title bar and starts the request,
 * whose result is only written to the cache. The views change only when update is called with type
 * 7: it then re-reads the cached list. dismiss ends the subscription.
 */
package com.lanrenia.sdk.ui.redpacket;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.bean.MoneyLog;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.adapter.MoneyLogAdapter;
import com.lanrenia.sdk.ui.base.YxkjBaseDialog;
import com.lanrenia.sdk.ui.observer.Observer;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.ViewUtils;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.util.List;

public class MoneyLogView extends YxkjBaseDialog implements Observer {
    public MoneyLogView(Context context) {
        super(context);
        // Registration happens at construction, so each instance stays in the cache's observer
        // list until dismiss removes it, even if it is never shown.
        CacheHelper.getHelper().addObserver(this);
    }

    @Override
    protected String bindLayout() {
        return "sdk7477_frag_small_change";
    }

    private ListView moneyLogLv;
    private TextView noMoneyLogTv;

    @Override
    protected void initView() {
        WindowManager.LayoutParams lay = getWindow().getAttributes();
        lay.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 700 dp is converted to pixels for the screen density, e.g. 2100 px at a density factor
        // of 3.0; with MATCH_PARENT width and bottom gravity the dialog forms a sheet along the
        // bottom.
        lay.height = (int) ViewUtils.dip2px(getContext(), 700.0F);
        lay.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lay);
        /* 初始化标题栏控件 */
        initTitleBar();
        moneyLogLv = findViewById(RUtil.id("money_log_lv"));
        noMoneyLogTv = findViewById(RUtil.id("no_money_log_data_tv"));
        // The request starts only after both result views are looked up, because update writes to
        // them.
        getMoneyLogInfo();
    }

    private void getMoneyLogInfo() {
        HttpHelper.getInstance().getMoneyLogInfo(getContext(), new HttpCallback<List<MoneyLog>>() {
            @Override public void onSuccess(List<MoneyLog> moneyLogs) {
                LogUtils.i("getMoneyLogInfo() onSuccess");
                // The list is not bound here; the response only goes into the cache, and the views
                // fill when update is called with type 7.
                CacheHelper.getHelper().setMoneyLog(moneyLogs);
            }

            @Override public void onFailure(String message) {
                // On failure the message is only logged and neither view's visibility changes.
                LogUtils.i(message);
            }
        });
    }

    private TextView mTitle;
    private ImageView mIvClose;
    private ImageView mIvBack;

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
        setTitleText(getTitle());
    }

    protected int getTitle() {
        return RUtil.string("sdk7477_money_log_title");
    }

    private void setTitleText(int text) {
        if (mTitle != null) {
            mTitle.setText(text);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // dismiss runs after the default back handling, so leaving with the back button also
        // removes the observer.
        dismiss();
    }

    @Override
    public void dismiss() {
        // Unregistering before the dialog closes stops later cache notifications from reaching it.
        CacheHelper.getHelper().removeObserver(this);
        super.dismiss();
    }

    @Override
    public void update(final int type) {
        // View changes are posted to the UI thread, so update can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 7: money log cache changed
                if (type == 7) {
                    List<MoneyLog> moneyLog = CacheHelper.getHelper().getMoneyLog();
                    // A null list and an empty list both show the no-data text; each notification
                    // with data builds a new adapter that replaces the old one.
                    if (moneyLog != null && moneyLog.size() > 0) {
                        MoneyLogAdapter adapter = new MoneyLogAdapter(getContext(), moneyLog);
                        moneyLogLv.setAdapter(adapter);
                        moneyLogLv.setVisibility(View.VISIBLE);
                        noMoneyLogTv.setVisibility(View.GONE);
                    } else {
                        noMoneyLogTv.setVisibility(View.VISIBLE);
                        moneyLogLv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
