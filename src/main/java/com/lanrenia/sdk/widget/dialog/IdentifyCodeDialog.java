/*
 * Asks the user to type the code shown in a server-generated image, hands the trimmed text to an
 * OnConfirmListener, then dismisses. On creation, and whenever the change link is tapped, it
 * builds an encrypted request URL from the stored app id, device id, cached user id and auth
 * token. It fetches the image bytes over HTTP and decodes them into the ImageView, setting the
 * image on the main thread. The confirm button background switches between enabled and disabled
 * drawables as the field becomes non-empty or empty. A tap still passes whatever text is present,
 * including an empty string.
 */
package com.lanrenia.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanrenia.sdk.cache.CacheHelper;
import com.lanrenia.sdk.net.URLUtil;
import com.lanrenia.sdk.net.helper.HttpCallback;
import com.lanrenia.sdk.net.helper.HttpHelper;
import com.lanrenia.sdk.util.DeviceUtil;
import com.lanrenia.sdk.util.RUtil;
import com.lanrenia.sdk.util.security.CryptAES;
import com.lanrenia.welfaresdk.SPUtil;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class IdentifyCodeDialog extends Dialog {
    private static final String TAG = "IdentifyCodeDialog";
    private Context mContext;
    /**
     * Must be non-null, because both click handlers call it without a check.
     */
    private OnConfirmListener listener;
    private ImageView img;
    private EditText code;
    private Button confirm;

    public IdentifyCodeDialog(Context context, OnConfirmListener listener) {
        this(context, RUtil.style("SDK7477_Dialog"));
        this.listener = listener;
    }

    public IdentifyCodeDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RUtil.layout("sdk7477_dialog_identifys"));
        img = findViewById(RUtil.id("sdk7477_identify_img"));
        code = findViewById(RUtil.id("sdk7477_identify_code"));
        confirm = findViewById(RUtil.id("sdk7477_identify_confirm"));
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the background drawable changes; the button stays clickable, so an empty
                // code can still reach the listener.
                if (s.length() > 0) {
                    confirm.setBackgroundResource(RUtil.drawable("sdk7477_bt_bg_15dp"));
                } else {
                    confirm.setBackgroundResource(RUtil.drawable("sdk7477_bt_bg_15dp_un"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TextView title = findViewById(RUtil.id("sdk_7477_head_title"));
        title.setText("请输入图形验证码");

        // The header close button is hidden, so the user leaves through confirm. The handler
        // attached below reports the current text exactly as confirm does.
        findViewById(RUtil.id("sdk_7477_head_close")).setVisibility(View.GONE);

        findViewById(RUtil.id("sdk_7477_head_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.code(code.getText().toString().trim());
                dismiss();
            }
        });

        findViewById(RUtil.id("sdk7477_identify_change")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCodeImg();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.code(code.getText().toString().trim());
                dismiss();
            }
        });
        // The first image is requested only after the views are found, so img is already assigned
        // when any callback sets the bitmap.
        showCodeImg();

    }

    //显示验证码
    private void showCodeImg() {
        HttpHelper.getInstance().get_videntify_img(getImgCode(), new HttpCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] result) {
                // Decoding runs on the callback's thread, and only setImageBitmap is posted to the
                // main looper because views must be touched there. If the bytes cannot be decoded,
                // decodeByteArray returns null and the view shows no image.
                final Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        img.setImageBitmap(bitmap); //imageView直接设置bitmap
                    }
                });
            }

            @Override
            public void onFailure(String message) {

                // Failures are only logged, and any image already shown stays in place.
                LogUtils.i("onFailure: " + message);
            }
        });

    }

    /**
     * 获取图形验证码地址
     */
    private String getImgCode() {
        // The common parameters are serialized to JSON, AES-encrypted with the key from getAesKey,
        // URL-encoded and appended as the data query parameter next to the plain app id.
        Map<String, String> params = getCommonParams(mContext);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        String encode = CryptAES.AES_Encrypt(getAesKey(mContext), json);
        return "https://apim.platform.example//verify/codeImg" + "?appid=" + SPUtil.get(mContext, "7477_appid") + "&data=" + URLUtil.urlEncode(encode);
    }

    /**
     * 参数
     */
    private Map<String, String> getCommonParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", SPUtil.get(context, "7477_appid", ""));
        params.put("version", "1012");
        // Unix time in seconds: for example, 1700000000123 ms becomes 1700000000.
        params.put("ts", System.currentTimeMillis() / 1000 + "");
        // Falls back to the Android unique ID when no UNIQUEID is stored. The fallback is computed
        // on every call, even when a stored value exists.
        params.put("device", SPUtil.get(context, "UNIQUEID", DeviceUtil.getAndroidUniqueID(context)));
        params.put("platform", "android");
        // Reads the cached user info and current auth, so the request relies on that cache being
        // filled before the dialog opens.
        params.put("uid", CacheHelper.getHelper().getmUserInfo().getUid());
        params.put("token", CacheHelper.getHelper().getCurrentAuth());
        return params;
    }

    private String getAesKey(Context context) {
        // Uses the first 16 characters of the stored app key as the AES key. A stored key shorter
        // than 16 characters, the default included, makes substring throw
        // StringIndexOutOfBoundsException.
        return SPUtil.get(context, "7477_appkey", "").substring(0, 16);
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnConfirmListener {
        void code(String code);
    }
}
