/*
 * Shows the SDK's modal dialogs: a privacy-policy consent dialog, a red-packet reward view built
 * from a server response, and confirm dialogs whose text and action come from a subclass. The
 * helper is a lazily created singleton. The policy dialog is built on the main thread and added to
 * the caller's orientation-observer list. It reports agreement and taps on the policy link through
 * DialogButtonClickListener; MyLinkMovementMethod turns link touches into webAction calls and
 * never runs the span's own onClick. Agreement and a shown red packet are recorded in preferences
 * under "is_agree_policy" and "is_show_redpacket".
 */
package com.lanrenia.sdk.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrenia.sdk.cache.Utils;
import com.lanrenia.sdk.listener.observer.OrientationObserver;
import com.lanrenia.sdk.net.bean.MinTaskBean;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.ui.dialog.RedPacketView;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.welfaresdk.SPUtil;

import java.util.List;

public class DialogHelper {

    private static final String TAG = "DialogHelper";

    private static volatile DialogHelper helper;

    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock still see a
     * fully constructed instance, and the second null check inside the lock stops two racing
     * threads from each creating one.
     */
    public static DialogHelper getHelper() {
        if (null == helper) {
            synchronized (DialogHelper.class) {
                if (null == helper) {
                    helper = new DialogHelper();
                }
            }
        }
        return helper;
    }

    public void onDestroy() {
    }

    /**
     * Safe to call from any thread, because all work is posted to the main looper; the dialog is
     * shown and added to observers after this method has already returned.
     */
    public void showPolicyDiaglog(final Activity context,final List<OrientationObserver> observers,final String url,final DialogButtonClickListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The dialog keeps url and listener: url becomes the policy link's href, and
                // listener receives the agree action and link taps.
                ObserverDialog dialog = new ObserverDialog(context, RUtil.style("sdk7477_Dialog_Fullscreen2"),url,listener);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Registered only after show(), so the list holds dialogs that have been
                // displayed; this code never removes them from the list.
                observers.add(dialog);
            }
        });
    }

    private Dialog createPolicyDialog(Context context,View view) {
        Dialog dialog = new Dialog(context, RUtil.style("sdk7477_Dialog_Fullscreen2"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * sureButtonClick runs after the user agrees, on the thread Utils.runOnUiThread uses;
     * webAction receives the href of a tapped URLSpan in the policy text.
     */
    public interface DialogButtonClickListener{
        void sureButtonClick();
        void cancelButtonClick();
        void webAction(String url);
    }

    /**
     * MovementMethod for the policy text. Key, trackball and generic motion events are only logged
     * and return false, so they are not consumed. A touch on a ClickableSpan is consumed; any
     * other touch goes to Touch so the text can still scroll.
     */
    public static class MyLinkMovementMethod implements MovementMethod{

        private Context mContext;
        private DialogButtonClickListener listener;

        public MyLinkMovementMethod(Context context) {
            mContext = context;
        }

        public MyLinkMovementMethod(Context context,DialogButtonClickListener listener) {
            mContext = context;
            this.listener = listener;
        }

        @Override
        public void initialize(TextView widget, Spannable text) {

        }

        @Override
        public boolean onKeyDown(TextView widget, Spannable text, int keyCode, KeyEvent event) {
            // Reads event.getKeyCode(), unlike the other log lines, so a null event would throw
            // here.
            Log.d(TAG, "onKeyDown() called with: widget = [" + widget + "], text = [" + text + "], keyCode = [" + keyCode + "], event = [" + event.getKeyCode() + "]");

            return false;
        }

        @Override
        public boolean onKeyUp(TextView widget, Spannable text, int keyCode, KeyEvent event) {
            Log.d(TAG, "onKeyUp() called with: widget = [" + widget + "], text = [" + text + "], keyCode = [" + keyCode + "], event = [" + event + "]");
            return false;
        }

        @Override
        public boolean onKeyOther(TextView view, Spannable text, KeyEvent event) {
            Log.d(TAG, "onKeyOther() called with: view = [" + view + "], text = [" + text + "], event = [" + event + "]");
            return false;
        }

        @Override
        public void onTakeFocus(TextView widget, Spannable text, int direction) {
            Log.d(TAG, "onTakeFocus() called with: widget = [" + widget + "], text = [" + text + "], direction = [" + direction + "]");
        }

        @Override
        public boolean onTrackballEvent(TextView widget, Spannable text, MotionEvent event) {
            Log.d(TAG, "onTrackballEvent() called with: widget = [" + widget + "], text = [" + text + "], event = [" + event + "]");
            return false;
        }

        @Override
        public boolean onGenericMotionEvent(TextView widget, Spannable text, MotionEvent event) {
            Log.d(TAG,
                    "onGenericMotionEvent() called with: widget = [" + widget + "], text = [" + text + "], event = [" + event + "]");

            return false;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // 获得触摸动作
            int action = event.getAction();
            // DOWN and UP are both checked so that the UP of a tap on a link is consumed too.
            // webAction fires only on DOWN, so one tap calls it once.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // 获得文字上手指触摸的位置
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts view coordinates to layout coordinates: subtract the padding, then add
                // the scroll. Example: touch x=120, left padding 20, scrollX 30 gives 130.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                // 获得触摸位置的字符偏移量
                int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                // getSpans(off, off) returns every ClickableSpan covering that single offset; when
                // spans overlap, only the first is used.
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
                // 触摸点下有可点击的内容
                if (links.length != 0) {
                    ClickableSpan clickableSpan = links[0];
                    // Other ClickableSpan types and UP events are consumed below with no action.
                    if (action == MotionEvent.ACTION_DOWN && clickableSpan instanceof URLSpan) {
                        URLSpan urlSpan = (URLSpan)clickableSpan;
                        if (null != listener) {
                            listener.webAction(urlSpan.getURL());
                        }
                    }
                    // Returning true keeps the event from Touch, so a tap on a link neither
                    // scrolls nor selects text.
                    return true;
                } else {
                    // A tap outside any link clears an existing selection before Touch handles the
                    // event.
                    Selection.removeSelection(buffer);
                }
            }
            // Reached for MOVE, CANCEL and taps outside links, which lets the text scroll.
            return Touch.onTouchEvent(widget, buffer, event);
        }

        @Override
        public boolean canSelectArbitrarily() {
            Log.d(TAG, "canSelectArbitrarily() called");
            return false;
        }
    }

    /**
     * Dialog whose message comes from getText() and whose confirm button calls onConfirm(); it
     * cannot be cancelled, so it closes only if onConfirm dismisses it.
     */
    public static abstract class ConfirmDialog extends Dialog {
        private View dialogTextView;
        private View confirmBtn;
        private TextView confirmTip;

        /**
         * buildView calls getText() from inside this constructor, before a subclass's fields are
         * initialized, so getText must not rely on them.
         */
        public ConfirmDialog(Activity activity) {
            super(activity,RUtil.style("sdk7477_Dialog_Fullscreen"));
            setContentView(buildView(activity));
        }

        private View buildView(Activity activity) {
            dialogTextView = View.inflate(activity, RUtil.layout("sdk7477_confirm_dialog"), null);
            confirmBtn = dialogTextView.findViewById(RUtil.id("sdk7477_confirm_tv"));
            confirmTip = dialogTextView.findViewById(RUtil.id("sdk7477_confirm_tip"));
            confirmTip.setText(getText());
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirm();
                }
            });
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            dialogTextView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            dialogTextView.setBackgroundColor(Color.TRANSPARENT);
            // The back key does not dismiss this dialog.
            setCancelable(false);
            return dialogTextView;
        }

        /**
         * Text for the sdk7477_confirm_tip view, read once when the dialog is built.
         */
        protected abstract String getText();

        /**
         * Called on each tap of the confirm button; it must dismiss the dialog if it should close.
         */
        protected abstract void onConfirm();

    }

    /**
     * Policy consent dialog that also registers for orientation changes. The confirm button hides
     * the policy layout, saves agreement and calls sureButtonClick; the cancel button only shows a
     * toast, leaving the dialog open.
     */
    private static class ObserverDialog extends Dialog implements OrientationObserver {
        private View dialogTextView;

        private Activity context;
        private DialogButtonClickListener listener;

        /**
         * Static, so every ObserverDialog shares the last orientation value any of them received.
         */
        private static int orientation;
        public String url;

        public ObserverDialog(Context context) {
            super(context);
        }

        public ObserverDialog(Activity context, int themeResId, String url, DialogButtonClickListener listener) {
            super(context, themeResId);
            this.url = url;
            this.context = context;
            this.listener = listener;
            setContentView(buildView(context));
        }



        private View buildView(final Activity context) {
            dialogTextView = View.inflate(context, RUtil.layout("sdk7477_policy_dialog"), null);
            TextView policyTv = dialogTextView.findViewById(RUtil.id("sdk7477_policy_content_tv"));
            // Replaces the policy title in the resource string with a coloured HTML link to url,
            // and turns each newline into a br tag because HTML rendering treats plain newlines as
            // spaces. If the title text is absent, the text gets no link.
            String policyStr = context.getResources().getString(RUtil.string("sdk7477_policy_content")).replace("《服务及隐私政策协议》", "<font color=\"#FF7D1F\">" + "<a href=\"" + url + "\">" + "《服务及隐私政策协议》" + "</a>" +"</font>").replace("\n","<br/>");
            TextView confirmBtn = dialogTextView.findViewById(RUtil.id("sdk7477_policy_confirm_tv"));
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialogTextView == null) {
                                Log.e(TAG,"showPolicyDiaglog dialogTextView is null");
                            } else {
                                if (dialogTextView.findViewById(RUtil.id("sdk7477_policydialog_ll")) == null) {
                                    Log.e(TAG,"showPolicyDiaglog dialogTextView findView is null");
                                }
                            }
                            // Order: dismiss, hide the policy layout, store agreement, then
                            // notify. listener is used here without a null check, so it must be
                            // non-null for this dialog.
                            ObserverDialog.this.dismiss();
                            dialogTextView.findViewById(RUtil.id("sdk7477_policydialog_ll")).setVisibility(View.GONE);
                            // Stores true under "is_agree_policy"; this file never sets it to
                            // false.
                            SPUtil.save(context,"is_agree_policy",true);
                            listener.sureButtonClick();
                        }
                    });
                }
            });

            TextView cancelBtn = dialogTextView.findViewById(RUtil.id("sdk7477_policy_cancel_tv"));
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cancel only explains that agreement is required; since outside
                            // touches were disabled when the dialog was shown, the dialog stays
                            // until the user agrees.
                            Toast.makeText(context,"需要同意协议才能继续游戏",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            // 设置可点击的文本内容，否则点击事件无效。
            policyTv.setText(Html.fromHtml(policyStr));
            // 设置点击事件监听，否则点击事件无效。
            policyTv.setMovementMethod(new MyLinkMovementMethod(context,listener));
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            dialogTextView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            dialogTextView.setBackgroundColor(Color.TRANSPARENT);
            return dialogTextView;
        }

        /**
         * Only records the new orientation value in the shared static field.
         */
        @Override
        public void onOrientationChanged(Configuration configuration) {
            Log.e(TAG, "onOrientationChanged: ");
            int orientation = configuration.orientation;
            if (ObserverDialog.orientation != orientation) {
                ObserverDialog.orientation = orientation;
            }
        }
    }

    /**
     * Requests the minimum task from the server. On success it records that the red packet was
     * shown and opens a RedPacketView with the returned coin value on the UI thread. On failure it
     * calls clickListener directly with a null View, so the caller's follow-up still runs; the
     * listener must accept null.
     */
    public void showRedPacketDialog(final Context context, final View.OnClickListener clickListener) {
        HttpHelper.getInstance().getMinTasK(context,
                new HttpCallback<MinTaskBean>() {
                    @Override
                    public void onSuccess(final MinTaskBean data) {
                        // Saved before the view is posted, so the flag is true even if the view is
                        // never shown.
                        SPUtil.save(context,"is_show_redpacket",true);
                        Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new RedPacketView(context,data.coin,clickListener).show();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        clickListener.onClick(null);
                    }
                });
    }

    /**
     * Only calls show(); the caller builds the dialog and must call this on a thread where a
     * Dialog can be shown.
     */
    public void showConfirmDialog(ConfirmDialog dialog) {
        dialog.show();
    }
}
