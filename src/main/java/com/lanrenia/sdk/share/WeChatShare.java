/*
 * Shares a request to WeChat through the WeChat open SDK. share checks for a callback and an
 * installed WeChat app, stores the body and callback, and picks a message kind from which of URL,
 * image URL and bitmap are set. toShare then builds a text or image message and sends it through
 * wxapi; when only an image URL is given, the image is first downloaded on a worker thread. The
 * outcome arrives separately through onShareCallback, which the app feeds with WeChat's response
 * and which reports to the stored callback, so a newer share takes over the result of a pending
 * one.
 */
package com.lanrenia.sdk.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrenia.login_core.BaseResponse;
import com.lanrenia.login_core.LoginConfig;
import com.lanrenia.welfaresdk.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @Description: 微信分享
 */
public class WeChatShare implements ShareStrategy {


    /**
     * Set by each share call and read later by onShareCallback and the download failure path, so a
     * second share made before the first answers takes over its result.
     */
    private ShareCallback shareCallback;
    /**
     * 分享的类型
     */
    private String shareMessageType;
    public IWXAPI wxapi;
    public ShareRequestBody shareRequestBody;
    public TposShareResponse tposShareResponse;
    /**
     * Edge length, in pixels, of the square thumbnail made in sendImageMessage.
     */
    public static final int THUMB_SIZE = 60;

    public WeChatShare(Context context) {
        // Created with the app id from LoginConfig and with signature checking turned on.
        wxapi = WXAPIFactory.createWXAPI(context, LoginConfig.WE_CHAT_APP_ID,
                                         true);
        tposShareResponse = new TposShareResponse();
    }

    @Override
    public void share(ShareRequestBody shareRequestBody,
                      ShareCallback shareCallback) {
        // With no callback nothing is shared, since no result could be reported; this check comes
        // before the install check, so onShareError is never called on null.
        if (null == shareCallback) {
            LogUtils.e("share: 没有分享回调");
            return;
        }
        if (!wxapi.isWXAppInstalled()) {
            // Code -4 marks a missing WeChat app, and no stored state changes in this case.
            shareCallback.onShareError(new BaseResponse(-4, "您未安装微信"));
            return;
        }
        // The body must be stored before getMessageType runs, because that method reads the field.
        this.shareRequestBody = shareRequestBody;
        tposShareResponse = new TposShareResponse();
        this.shareCallback = shareCallback;
        shareMessageType = getMessageType();

        toShare();

    }

    private void toShare() {

        // The cases match the strings from getMessageType; a value with no match does nothing and
        // never calls the callback.
        switch (shareMessageType) {
            case "share_type_text":
                //仅仅是文本
                shareText();

                break;
            case "share_message_type_webpage":
                //分享链接
                shareWeb();
                break;
            case "share_message_type_image":
                //分享图片
                shareImage();
                break;
            case "share_message_type_video":
                //分享视频网址
                shareVideo();
                break;
            case "share_message_type_music":
                //分享音乐网址
                shareMusic();
                break;
            default:
                break;
        }
    }

    private void shareVideo() {

    }

    private void shareWeb() {

    }

    private void shareMusic() {

    }

    private void shareImage() {
        // A bitmap in the body takes precedence over the image URL; otherwise the image is fetched
        // first and sent from the download thread.
        if (null != shareRequestBody.getBitmap()) {
            sendImageMessage(shareRequestBody.getBitmap());
        } else {
            downloadImage(shareRequestBody.getImageUrl(),
                          new ImageDownloadListener() {

                              @Override
                              public void onSuccess(Bitmap bitmap) {
                                  sendImageMessage(bitmap);

                              }

                              @Override
                              public void onFailed(BaseResponse response) {

                                  // A download failure goes straight to the share error callback
                                  // with the BaseResponse built in downloadImage.
                                  shareCallback.onShareError(response);
                              }
                          });
        }
    }

    private void downloadImage(final String imageUrl, final ImageDownloadListener
            imageDownloadListener) {
        // Runs on a new thread, so both listener methods are called off the main thread. Because
        // onSuccess is called inside the try, an exception thrown while sending the image also
        // ends in onFailed with code -1 and the exception's message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    URL url = new URL(imageUrl);
                    HttpURLConnection conn = (HttpURLConnection) url
                                                                            .openConnection(); // 利用HttpURLConnection对象,我们可以从网络中获取网页数据.
                    conn.setDoInput(true);
                    conn.connect(); // 连接
                    InputStream is = conn.getInputStream(); // 得到网络返回的输入流
                    bitmap = BitmapFactory.decodeStream(is);
                    imageDownloadListener.onSuccess(bitmap);
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    imageDownloadListener.onFailed(new BaseResponse(-1,
                                                                    e.getMessage()));
                }
            }
        }).start();
    }

    private void sendImageMessage(Bitmap bitmap) {

        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.description = shareRequestBody.getSubTitle();
        msg.title = shareRequestBody.getTitle();
        // The source is scaled to a 60 by 60 thumbnail before it is recycled, so these steps must
        // stay in this order; the caller's bitmap can't be used afterwards.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                                                    THUMB_SIZE, true);
        bitmap.recycle();
        // The thumbnail is PNG-encoded and then recycled inside bmpToByteArray.
        msg.thumbData = bmpToByteArray(thumbBmp, true);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share_message_type_image";
        req.message = msg;
        req.scene = getShareSceneType();

        wxapi.sendReq(req);
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect; the bitmap is recycled only after
     * compress has written its bytes, and closing the byte stream cannot lose data.
     */
    public static byte[] bmpToByteArray(Bitmap bmp,
                                        boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

        return result;
    }

    private void shareText() {
        String text;
        // The title is used when set; an empty title falls back to the subtitle, so title "" and
        // subtitle "Hi" send "Hi" as text, title and description.
        if (TextUtils.isEmpty(shareRequestBody.getTitle())) {
            text = shareRequestBody.getSubTitle();
        } else {
            text = shareRequestBody.getTitle();
        }
        WXTextObject textObject = new WXTextObject(text);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.title = text;
        msg.description = text;

        // 调用api接口，发送数据到微信
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share_type_text";
        req.message = msg;
        req.scene = getShareSceneType();

        wxapi.sendReq(req);
    }

    /**
     * 微信的分享场景
     *
     * @return 分享场景
     */
    private int getShareSceneType() {
        // Only values 0 to 3 pass through unchanged: 2 stays 2, while -1 or 5 become 1.
        if (shareRequestBody.getShareType() >= 0 && shareRequestBody
                                                            .getShareType() <=
                3) {
            return shareRequestBody.getShareType();
        }
        //默认分享到朋友圈
        return 1;
    }

    private String getMessageType() {
        // Any URL gives webpage; with no URL, an image URL or a bitmap gives image, and with
        // neither the result is text. A body with only a bitmap, for example, yields image.
        if (TextUtils.isEmpty(shareRequestBody.getUrl())) {
            // 如果没有链接
            if (TextUtils.isEmpty(shareRequestBody.getImageUrl()) && null ==
                                                                             shareRequestBody
                                                                                     .getBitmap()) {
                // 不存在网址
                // 不存在bitmap
                // 走文本分享
                return "share_type_text";
            } else {
                // 分享图片
                return "share_message_type_image";
            }
        } else {
            //如果有链接就分享链接
            return "share_message_type_webpage";
        }
    }

    /**
     * Reads the callback stored by the last share call that passed its checks. ERR_OK becomes
     * onShareSuccess, a user cancel becomes onShareCancel, and any other code goes to onShareError
     * with WeChat's code and text.
     */
    public void onShareCallback(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                /**
                 * 客户端回调，不代表分享成功
                 */
                shareCallback.onShareSuccess(new TposShareResponse());
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                shareCallback.onShareCancel(new BaseResponse(baseResp.errCode,
                                                             baseResp.errStr));
                break;
            default:
                shareCallback.onShareError(new BaseResponse(baseResp.errCode,
                                                            baseResp.errStr));
                break;
        }
    }

    /**
     * Lets downloadImage hand back either the decoded bitmap or a failure response.
     */
    interface ImageDownloadListener {
        void onSuccess(Bitmap bitmap);

        void onFailed(BaseResponse response);
    }
}
