/*
 * Shows a list of red-packet tasks, each row with its reward, description and a status button, and
 * lets the user claim a task that is ready. The constructor starts a one-second tick on the
 * constructing thread's Looper. Each tick counts down every task's left_time and redraws the list,
 * and the ticks stop after a pass finds no time left or after stop() is called. Tapping a
 * claimable task stores its position in targetPos and sends either a direct-withdrawal or a reward
 * request. The response callback reads targetPos to decide which task list RedPacketFragment
 * should reload.
 */
package com.lanrenia.sdk.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrenia.sdk.net.bean.PublicBean;
import com.lanrenia.sdk.net.bean.RedPacketTask;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.redpacket.RedPacketFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.TimeUtil;
import com.lanrenia.sdk.widget.dialog.DialogHelper;

import java.util.List;

public class LevelTaskAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied, so the countdown changes left_time on the caller's own task
	 * objects.
	 */
	private List<RedPacketTask> tasks;
	private Context mContext;
	/**
	 * Position of the most recently tapped claim button; both request callbacks read it when the
	 * response arrives, so they act on the latest tap.
	 */
	private int targetPos;
	/**
	 * Set by stop(); each tick checks it before posting its next run.
	 */
	private boolean isClose = false;
	/**
	 * Created lazily by runOnUiThread and bound to the main Looper.
	 */
	private Handler mHandler;
	/**
	 * Cleared once a tick finds no task with time left, which ends the rescheduling.
	 */
	private boolean isTimerExist = true;

	public LevelTaskAdapter(Context context, List<RedPacketTask> tasks, ListView lv_task) {
		this.tasks = tasks;
		this.mContext = context;

		// The tick reposts itself before doing its work. With one task at left_time 2 it runs 2→1,
		// then 1→0, then a pass that finds nothing above zero and clears isTimerExist, then one
		// last run that does not repost.
		runOnTimeThread(new Runnable() {
			@Override
			public void run() {
				if (isTimerExist && !isClose)
					runOnTimeThread(this);
				boolean all = true;
				for (int i = 0; i < LevelTaskAdapter.this.tasks.size(); i++) {
					if(LevelTaskAdapter.this.tasks.get(i).left_time > 0) {
						LevelTaskAdapter.this.tasks.get(i).left_time--;
						// notifyDataSetChanged is called once per decremented task, so a tick with
						// three running timers asks for three redraws.
						notifyDataSetChanged();
						all = false;
					}
				}
				if(all)
					isTimerExist = false;
			}
		});
	}

	/**
	 * Takes effect at the next tick: a run that is already posted still executes once but does not
	 * repost.
	 */
	public void stop(){
		isClose = true;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public RedPacketTask getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are reused, so each branch below sets the text, colour and background again for
		// this task.
		final RedPacketTask task = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					RUtil.layout("sdk7477_item_repacket_home"), null);
			holder.coinTv = convertView.findViewById(RUtil.id("taks_item_coin_tv"));
			holder.desTv = convertView.findViewById(RUtil.id("taks_item_des_tv"));
			holder.taskBtn = convertView.findViewById(RUtil.id("taks_item_btn"));
			holder.directWithdrawalLl = convertView.findViewById(RUtil.id("direct_withdrawal_ll"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The button text gives the status meanings: 0 not unlocked, 1 counting down or to be
		// completed, 2 ready to claim, 3 claimed. Only a task ready to claim keeps a listener.
		holder.taskBtn.setOnClickListener(null);
		if (task.status == 0) {
			holder.taskBtn.setBackgroundResource(RUtil.drawable("sdk7477_home_item_btn_bg1"));
			holder.taskBtn.setText("未解锁");
			holder.taskBtn.setTextColor(mContext.getResources().getColor(RUtil.color("sdk7477_default_grey_font_color")));
		} else if (task.status == 1) {
			holder.taskBtn.setBackgroundResource(RUtil.drawable("sdk7477_home_item_btn_bg3"));

			if(holder.isTimerFinish) {
				holder.taskBtn.setText("00:00:00");
			}
			holder.taskBtn.setTextColor(mContext.getResources().getColor(RUtil.color("sdk7477_base_theme_color")));

			// A counting-down task whose timer has reached zero switches to the grey "to be
			// completed" look; otherwise TimeUtil.transformTime renders the remaining left_time.
			if (task.left_time == 0) {
				holder.taskBtn.setBackgroundResource(RUtil.drawable("sdk7477_home_item_btn_bg1"));
				holder.taskBtn.setText("待完成");
				holder.taskBtn.setTextColor(mContext.getResources().getColor(RUtil.color("sdk7477_default_grey_font_color")));
			} else {
				holder.taskBtn.setText(TimeUtil.transformTime(getItem(position).left_time));
			}
		} else if (task.status == 2) {
			holder.taskBtn.setBackgroundResource(RUtil.drawable("sdk7477_home_item_btn_bg2"));
			holder.taskBtn.setText("待领取");
			holder.taskBtn.setTextColor(mContext.getResources().getColor(RUtil.color("sdk7477_default_font_color")));
			holder.taskBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Remember which row was tapped so the response handler can look up its type.
					targetPos = position;
					// An is_direct_drawal of "2" goes to direct withdrawal behind a progress
					// dialog; any other value claims the normal reward.
					if("2".equals(task.is_direct_drawal)) {
						showLoading();
						directWithdrawal(task.id);
					}else {
						getTaskReward(task.id);
					}
				}
			});
		} else if (task.status == 3) {
			holder.taskBtn.setBackgroundResource(RUtil.drawable("sdk7477_home_item_btn_bg1"));
			holder.taskBtn.setText("已领取");
			holder.taskBtn.setTextColor(mContext.getResources().getColor(RUtil.color("sdk7477_default_grey_font_color")));
		}

		// The direct-withdrawal row is shown only for "2" and hidden otherwise, so a reused row
		// does not keep it.
		if(task.is_direct_drawal.equals("2")){
			holder.directWithdrawalLl.setVisibility(View.VISIBLE);
		}else {
			holder.directWithdrawalLl.setVisibility(View.GONE);
		}

		// The coin value is shown with the 元 suffix appended.
		holder.coinTv.setText(task.coin + "元");

		// An empty or null des leaves the view's current text unchanged.
		if (!TextUtils.isEmpty(task.des))
			holder.desTv.setText(task.des);
		return convertView;
	}

	/**
	 * Requests the reward for task id; both outcomes close the progress dialog and show a toast.
	 */
	private void getTaskReward(String id) {
		HttpHelper.getInstance().getTaskReward(mContext, id, new HttpCallback<PublicBean>() {
			@Override
			public void onSuccess(PublicBean bean) {
				hideLoading();
				showToast("领取成功");
				// After a successful claim, type "2" reloads the level tasks and type "6" reloads
				// the pay tasks; other types trigger no reload.
				if(tasks.get(targetPos).type.equals("2")){
					RedPacketFragment.getLevelTask(mContext);
				}else if(tasks.get(targetPos).type.equals("6")){
					RedPacketFragment.getPayTask(mContext);
				}
			}

			@Override
			public void onFailure(String error) {
				hideLoading();
				showToast(error);
			}
		});
	}

	/**
	 * Requests a direct withdrawal for task id. On success the toast shows the message passed to
	 * onSuccess, followed by the same type-based reload as getTaskReward.
	 */
	private void directWithdrawal(String id) {
		HttpHelper.getInstance().directWithdrawal(mContext, id, new HttpCallback<String>() {
			@Override
			public void onSuccess(String msg) {
				hideLoading();
				showToast(msg);
				if(tasks.get(targetPos).type.equals("2")){
					RedPacketFragment.getLevelTask(mContext);
				}else if(tasks.get(targetPos).type.equals("6")){
					RedPacketFragment.getPayTask(mContext);
				}
			}

			@Override
			public void onFailure(String error) {
				hideLoading();
				showToast(error);
			}
		});
	}

	/**
	 * Posts to the main Looper, so the toast is created on the main thread whichever thread
	 * delivers the callback.
	 */
	private void showToast(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected void showLoading(){
		DialogHelper.getInstance().showProgress(mContext, "加载中");
	}
	protected void hideLoading(){
		DialogHelper.getInstance().hideProgress();
	}

	private void runOnUiThread(Runnable runable) {
		if(mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper());
		}
		mHandler.post(runable);
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so the constructor must run on a thread
	 * that has one, and every tick runs on that thread one second after it is posted.
	 */
	private void runOnTimeThread(Runnable runable) {
		new Handler().postDelayed(runable, 1000);
	}
	/**
	 * Per-row cache of the item layout's views, kept as the row's tag so findViewById runs once
	 * per inflated row.
	 */
	class ViewHolder {
		TextView coinTv;
		TextView desTv;
		Button taskBtn;
		LinearLayout directWithdrawalLl;

		boolean isTimerFinish = false;
	}
}
