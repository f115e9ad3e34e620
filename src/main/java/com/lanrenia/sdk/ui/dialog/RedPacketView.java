/*
 * Defines a non-cancelable reward dialog that shows an amount and a countdown of hours, minutes
 * and seconds starting at 00:05:00. A runnable on a main-looper Handler is first posted in
 * initView and then re-posts itself once a second until all three fields reach zero. Both buttons
 * pass the click to the caller's listener and then close the dialog, and dismiss removes any
 * pending tick.
 */
package com.lanrenia.sdk.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanrenia.sdk.ui.base.YxkjBaseDialog;
import com.lanrenia.sdk.util.RUtil;

public class RedPacketView extends YxkjBaseDialog implements View.OnClickListener {

    private final String coin;
    private TextView tv_hour;
    private TextView tv_minute;
    private TextView tv_second;
    private View.OnClickListener clickListener;
    private final int countDown = 5;
    private int hour = 0;
    private int minute = 5;
    private int second = 0;


    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each tick decrements the smallest unit that is still positive and resets the lower units to
     * 59. For example, from 0:05:00 the first tick gives 0:04:59, because seconds are zero and
     * minutes are positive. At 0:00:00 it returns without re-posting, which ends the countdown.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (second > 0) {
                second--;
                tv_second.setText(getTimeText(second));
            } else {
                if (minute > 0) {
                    minute--;
                    second = 59;
                    tv_minute.setText(getTimeText(minute));
                    tv_second.setText(getTimeText(second));
                } else {
                    if (hour > 0) {
                        hour--;
                        minute = 59;
                        second = 59;
                        tv_hour.setText(getTimeText(hour));
                        tv_minute.setText(getTimeText(minute));
                        tv_second.setText(getTimeText(second));
                    } else {
                        //倒计时结束
                        return;
                    }
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public RedPacketView(Context context, String coin, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        this.coin = coin;
    }

    @Override
    protected void initView() {
        // Back presses and outside touches cannot close the dialog, so only the two buttons end
        // it.
        setCancelable(false);
        ((TextView) findViewById(RUtil.id("red_packet_amount"))).setText(coin);
        tv_hour = findViewById(RUtil.id("red_packet_hour"));
        tv_hour.setText(getTimeText(hour));
        tv_minute = findViewById(RUtil.id("red_packet_minute"));
        tv_minute.setText(getTimeText(minute));
        tv_second = findViewById(RUtil.id("red_packet_second"));
        tv_second.setText(getTimeText(second));
        findViewById(RUtil.id("red_packet_btn")).setOnClickListener(this);
        findViewById(RUtil.id("red_packet_give_up")).setOnClickListener(this);
        // The first tick is delayed one second so the initial 00:05:00 stays on screen for a full
        // second.
        handler.postDelayed(runnable, 1000);
    }

    private String getTimeText(int time) {
        // Pads single-digit values with a leading zero, for example 5 becomes "05" and 59 stays
        // "59".
        if (String.valueOf(time).length() == 1) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            // The same listener receives both the claim and the give-up click, so it must tell
            // them apart by view id.
            clickListener.onClick(view);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Removes a pending tick so the runnable stops touching the text views and stops
        // re-posting after the dialog closes.
        handler.removeCallbacks(runnable);
        super.dismiss();
    }

    @Override
    protected String bindLayout() {
        return "sdk7477_dialog_red_packet";
    }
}
