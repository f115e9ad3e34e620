/*
 * Shows a draggable floating ball over one activity, in an application-attached window, with a
 * small menu, and opens login, personal-centre or reward pages on a tap. init builds the view from
 * a layout picked by a stored pattern code, adds it to the WindowManager with the activity's
 * window token and restores the last saved position. onTouch moves the window during a drag, snaps
 * it to the left or right edge on release, mirrors the menu margins to that side and saves x and
 * y. mDraging is shared by onTouch and the click listener, so a drag never counts as a tap.
 */
package com.lanrenia.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrenia.sdk.SDKConfig;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.helper.AccountHelper;
import com.lanrenia.sdk.helper.JumpHelper;
import com.lanrenia.sdk.net.bean.RewardBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.AutoLoginFragment;
import com.lanrenia.sdk.ui.PersonalCenterFragment;
import com.lanrenia.sdk.ui.base.BaseFragmentActivity;
import com.lanrenia.sdk.ui.personal.account.RedPacketPublishFrag;
import com.lanrenia.sdk.ui.reward.RewardFragment;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.Util;
import com.lanrenia.sdk.util.ViewUtils;
import com.lanrenia.sdk.widget.dialog.DialogHelper;
import com.lanrenia.welfaresdk.SPUtil;

import java.util.List;

public class FloatView extends FrameLayout implements View.OnTouchListener {
    public static final String TAG = "FloatView";
    /**
     * Codes compared with the stored "floating_ball_pattern" in createView; each selects a
     * drawable name, and all but FLOATBALL_HONGBAO also set a fixed image size.
     */
    private static final String FLOATBALL_DEFAULT = "1";
    private static final String FLOATBALL_HONGBAO = "2";
    private static final String FLOATBALL_AIQIYI = "3";
    private static final String FLOATBALL_ZHANGYUE = "4";

    private Context mContext;
    private Activity mActivity;
    private int mScreenWidth;
    /**
     * True while the ball is docked on the right edge; it is set from a non-zero saved x at start
     * and by the snap in onTouch, and onConfigurationChanged reads it to re-dock after rotation.
     */
    private boolean mIsRight;
    private int mScreenHeight;
    private WindowManager mWindowManager;
    /**
     * One parameter object serves the whole window; its x and y are both the live position and the
     * values savePosition stores, so every move is applied through updateViewLayout with it.
     */
    private WindowManager.LayoutParams mWmParams;
    private ImageView mIvFloatLogo;
    private LinearLayout mLlFloatMenu;
    private TextView mTvFloatMenuFull;
    private TextView mTvFeedback;
    private FrameLayout mFlFloatLogo;
    public static final String KEY_FLOATING_X = "KEY_FLOATING_X";
    public static final String KEY_FLOATING_Y = "KEY_FLOATING_Y";

    private final int HANDLER_TYPE_HIDE_LOGO = 100;
    private final int HANDLER_TYPE_CANCEL_ANIM = 101;

    /**
     * Finger position inside the view at ACTION_DOWN; subtracting it from the raw screen position
     * keeps the grabbed point under the finger while dragging.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    //是否正在拖拽
    private boolean mDraging;

    /**
     * Drawable resource name for the ball; createView replaces it by pattern, and onTouch and show
     * reload it, so an unmatched pattern keeps this default.
     */
    String floatBallPattern = "sdk7477_ic_floatball";
    /**
     * Lets show apply the logo and full alpha only on its first call.
     */
    private boolean mShowLoader = true;


    public FloatView(Activity activity) {
        super(activity);
        init(activity);
    }

    private void init(Activity activity) {
        this.mContext = activity;
        mActivity = activity;
        //初始化WindowManager
        mWindowManager = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;
        mWmParams = new WindowManager.LayoutParams();
        /*
         * 这里的意思是指定一个类型，覆盖系统默认类型的，想要显示在 activity 之上的话就比他大，在他主窗口下面得比他小。*/
        mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        //Contains an application token used to identify the window. 没有token 不添加
        mWmParams.token = activity.getWindow().getDecorView().getWindowToken();
        mWmParams.format = PixelFormat.RGBA_8888;
        // With FLAG_NOT_FOCUSABLE, key input keeps going to the activity while the ball still
        // receives touches.
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // START|TOP gravity makes x and y offsets from the top-left corner, which the edge
        // snapping in onTouch depends on.
        mWmParams.gravity = Gravity.START | Gravity.TOP;
        // With no saved position the ball starts at the left edge, halfway down; e.g. a
        // 1920-pixel-high screen gives y = 960.
        int x = SPUtil.get(this.mContext, KEY_FLOATING_X, 0);
        int y = SPUtil.get(this.mContext, KEY_FLOATING_Y, mScreenHeight / 2);
        mWmParams.x = x;
        mWmParams.y = y;
        // Snapping saves x only as 0 or the screen width, so any non-zero x means the ball was
        // last docked right.
        if (x != 0) {
            mIsRight = true;
        }

        mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The ball layout becomes this FrameLayout's child first, and only then is the FrameLayout
        // added as the window with mWmParams.
        addView(createView(this.mContext));
        mWindowManager.addView(this, mWmParams);

        // Runs after the window is added because show may call updateViewLayout, which needs the
        // view to be attached.
        show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        int x = mWmParams.x;
        int y = mWmParams.y;
        // Both orientations behave alike: a right-docked ball moves to the new screen width, e.g.
        // from 1080 to 1920 when turning to landscape, while a left-docked one keeps x and y; y is
        // not clamped to the new height in either case.
        switch (newConfig.orientation) {
            //竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                if (mIsRight) {
                    mWmParams.x = mScreenWidth;
                    mWmParams.y = y;
                } else {
                    mWmParams.x = x;
                    mWmParams.y = y;
                }
                break;
            //横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                if (mIsRight) {
                    mWmParams.x = mScreenWidth;
                    mWmParams.y = y;
                } else {
                    mWmParams.x = x;
                    mWmParams.y = y;

                }
                break;
        }
        mWindowManager.updateViewLayout(this, mWmParams);
    }


    /**
     * Inflates the ball layout, picks its image and size, wires the menu and the touch and click
     * listeners, and measures it unconstrained so its natural size is known before the window is
     * added.
     */
    private View createView(Context context) {
        View floatView = LayoutInflater.from(context).inflate(RUtil.layout("sdk7477_widget_floatball"), null);
        mFlFloatLogo = floatView.findViewById(RUtil.id("sdk7477_fl_floatball"));
        mIvFloatLogo = floatView.findViewById(RUtil.id("sdk7477_img_floatball"));
        FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
        String pattern = SPUtil.get(context, "floating_ball_pattern");
        // Sizes are in dp: FLOATBALL_DEFAULT uses 40, FLOATBALL_AIQIYI and FLOATBALL_ZHANGYUE use
        // 55, and FLOATBALL_HONGBAO keeps the layout's size; an unmatched value changes nothing.
        switch (pattern) {
            case FLOATBALL_DEFAULT:
                floatBallPattern = "sdk7477_ic_floatball";
                imgParams.width = (int) ViewUtils.dip2px(context, 40f);
                imgParams.height = (int) ViewUtils.dip2px(context, 40f);
                mIvFloatLogo.setLayoutParams(imgParams);
                break;
            case FLOATBALL_HONGBAO:
                floatBallPattern = "sdk7477_ic_floatball_hongbao";
                break;
            case FLOATBALL_AIQIYI:
                floatBallPattern = "sdk7477_ic_floatball_aiqiyi";
                imgParams.width = (int) ViewUtils.dip2px(context, 55f);
                imgParams.height = (int) ViewUtils.dip2px(context, 55f);
                mIvFloatLogo.setLayoutParams(imgParams);
                break;
            case FLOATBALL_ZHANGYUE:
                floatBallPattern = "sdk7477_ic_floatball_zhangyue";
                imgParams.width = (int) ViewUtils.dip2px(context, 55f);
                imgParams.height = (int) ViewUtils.dip2px(context, 55f);
                mIvFloatLogo.setLayoutParams(imgParams);
                break;
        }
        mIvFloatLogo.setImageResource(RUtil.drawable(floatBallPattern));
        mLlFloatMenu = floatView.findViewById(RUtil.id("sdk7477_ll_menu"));
        mTvFloatMenuFull = floatView.findViewById(RUtil.id("sdk7477_tv_person"));
        // Both menu entries only hide the menu and start nothing themselves.
        mTvFloatMenuFull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlFloatMenu.setVisibility(GONE);
            }
        });
        mTvFeedback = floatView.findViewById(RUtil.id("sdk7477_tv_feedback"));
        mTvFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlFloatMenu.setVisibility(GONE);
            }
        });
        // The touch listener runs before the click listener and returns false, so the view's own
        // click handling still sees the gesture; mDraging, set during ACTION_MOVE, then decides
        // whether it counts as a tap.
        floatView.setOnTouchListener(this);
        floatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens content only when the gesture was not a drag and Util.acceptClick()
                // returns true.
                if (!mDraging && Util.acceptClick()) {
                    setFloatViewContent(context);
                }
            }
        });
        floatView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        return floatView;
    }

    /**
     * Routes a tap. A guest goes to the auto-login page if IS_AUTO_LOGIN is set, else to the login
     * view. A logged-in user goes to the personal centre when red packet status is off, to the
     * reward page after a successful red packet request when game info has been reported, and
     * otherwise to RedPacketPublishFrag in full theme.
     */
    private void setFloatViewContent(Context context) {
        //游客
        if (!SDKConfig.getInternal().isLogin) {
            if (SPUtil.get(context, "IS_AUTO_LOGIN", false)) {
                JumpHelper.startPage(context, AutoLoginFragment.class);
            } else {
                AccountHelper.getInstance().showLoginView(mActivity);
            }
        } else {
            if (!CacheHelper.getHelper().getmStatusBean().getRed_packet_status()) {
                JumpHelper.startPage(context, PersonalCenterFragment.class);
                return;
            }
            if (CacheHelper.getHelper().isReportGameInfo()) {
                //正常登录
                DialogHelper.getInstance().showProgress(mContext, "加载中");
                isExistRedPacket(new RedPacketListener<List<RewardBean>>() {
                    @Override
                    public void onSuccess(List<RewardBean> data) {
                        JumpHelper.startPage(context, RewardFragment.class);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } finally {
                            // Placed in finally, so the list is cached and the dialog hidden even
                            // when the sleep is interrupted.
                            CacheHelper.getHelper().setRewardBeanList(data);
                            DialogHelper.getInstance().hideProgress();
                        }
                    }

                    @Override
                    public void onFailed() {
                        JumpHelper.startPage(context, PersonalCenterFragment.class);
                        DialogHelper.getInstance().hideProgress();
                    }
                });
            } else {
                JumpHelper.startPage(context, RedPacketPublishFrag.class, BaseFragmentActivity.THEME_FULL);
            }
        }
    }

    /**
     * Callback pair for isExistRedPacket; onSuccess receives the list from the request, and
     * onFailed carries no reason.
     */
    private interface RedPacketListener<T> {
        void onSuccess(T data);

        void onFailed();
    }

    /**
     * Adapts the HttpCallback of getRedPacketPage to RedPacketListener and drops the failure
     * message.
     */
    private void isExistRedPacket(RedPacketListener listener) {
        HttpHelper.getInstance().getRedPacketPage(mContext, new HttpCallback<List<RewardBean>>() {
            @Override
            public void onSuccess(List<RewardBean> data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(String msg) {
                listener.onFailed();
            }
        });
    }

    /**
     * Loads the drawable by resource id, using the theme-aware getDrawable on API 21 and later and
     * the older overload below it.
     */
    public void updateFloatLogo(int ico) {
        Drawable drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = getResources().getDrawable(ico, mContext.getTheme());
        } else {
            drawable = getResources().getDrawable(ico);
        }
        mIvFloatLogo.setImageDrawable(drawable);
    }

    /**
     * Mirrors the layout for the docking side: the ball is pinned to that edge, and the menu item
     * next to the ball gets a 52 dp margin on that side so the menu clears it, with 4 dp
     * elsewhere; e.g. docked right, the feedback item gets 52 dp on its right. Only the left case
     * resets the image margins to 0.
     */
    private void refreshFloatMenu(boolean right) {
        int spacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, mContext.getResources().getDisplayMetrics()));
        int spacingLR = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52.0f, mContext.getResources().getDisplayMetrics()));
        if (right) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            mFlFloatLogo.setLayoutParams(params);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
            lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            mIvFloatLogo.setLayoutParams(lp);
            LinearLayout.LayoutParams lpM = (LinearLayout.LayoutParams) mTvFloatMenuFull.getLayoutParams();
            lpM.leftMargin = spacing;
            lpM.rightMargin = spacing;
            mTvFloatMenuFull.setLayoutParams(lpM);
            LinearLayout.LayoutParams lpF = (LinearLayout.LayoutParams) mTvFeedback.getLayoutParams();
            lpF.leftMargin = spacing;
            lpF.rightMargin = spacingLR;
            mTvFeedback.setLayoutParams(lpF);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            mFlFloatLogo.setLayoutParams(params);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            mIvFloatLogo.setLayoutParams(lp);
            LinearLayout.LayoutParams lpM = (LinearLayout.LayoutParams) mTvFloatMenuFull.getLayoutParams();
            lpM.rightMargin = spacing;
            lpM.leftMargin = spacingLR;
            mTvFloatMenuFull.setLayoutParams(lpM);
            LinearLayout.LayoutParams lpF = (LinearLayout.LayoutParams) mTvFeedback.getLayoutParams();
            lpF.rightMargin = spacing;
            lpF.leftMargin = spacing;
            mTvFeedback.setLayoutParams(lpF);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();
        switch (event.getAction()) {
            // Cleared here so that an earlier drag cannot swallow the next tap.
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                updateFloatLogo(RUtil.drawable(floatBallPattern));
                mWmParams.alpha = 1f;
                mWindowManager.updateViewLayout(this, mWmParams);
                mDraging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // 如果移动量大于3才移动
                if (Math.abs(mTouchStartX - moveX) > 3
                        || Math.abs(mTouchStartY - moveY) > 3) {
                    mDraging = true;
                    // 更新浮动窗口位置参数
                    mWmParams.x = (int) (x - mTouchStartX);
                    mWmParams.y = (int) (y - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);
                    // Any drag closes the menu.
                    mLlFloatMenu.setVisibility(GONE);
                    return false;  // 此处必须返回false，否则OnClickListener获取不到监听
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Snaps to the nearer half; on a 1080-pixel-wide screen x 600 (>= 540) docks right
                // at x 1080 and x 400 docks left at 0. CANCEL is handled like UP, so an
                // interrupted drag still docks and saves.
                if (mWmParams.x >= mScreenWidth / 2) {
                    mWmParams.x = mScreenWidth;
                    mIsRight = true;
                } else if (mWmParams.x < mScreenWidth / 2) {
                    mIsRight = false;
                    mWmParams.x = 0;
                }
                // 初始化位置
                updateFloatLogo(RUtil.drawable(floatBallPattern));
                refreshFloatMenu(mIsRight);
                // Saved after snapping, so the stored x is 0 or the screen width, which is what
                // init later reads.
                savePosition();
                mWindowManager.updateViewLayout(this, mWmParams);
                // 初始化
                mTouchStartY = mTouchStartX = 0;
                break;
        }
        // 此处必须返回false，否则OnClickListener获取不到监听
        return false;
    }

    void savePosition() {
        int x = mWmParams.x;
        int y = mWmParams.y;
        SPUtil.save(mContext, KEY_FLOATING_X, x);
        SPUtil.save(mContext, KEY_FLOATING_Y, y);
    }

    /**
     * WindowManager.removeView throws when the view is not attached, so a repeated destroy only
     * prints the stack trace.
     */
    private void removeFloatView() {
        try {
            mWindowManager.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the window attached and only hides the view; show makes it visible again.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
        if (mShowLoader) {
            updateFloatLogo(RUtil.drawable(floatBallPattern));
            mWmParams.alpha = 1f;
            mWindowManager.updateViewLayout(this, mWmParams);
            mShowLoader = false;
        }
    }

    /**
     * Hides the ball, then removes the window; only init adds a window, and init runs only from
     * the constructor, so a new FloatView is needed to show the ball again.
     */
    public void destroy() {
        hide();
        removeFloatView();
    }
}
