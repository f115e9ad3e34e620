/*
 * Builds one WeChatShare from the given context when constructed and hands it to TposHelper's
 * share dispatch.
 */
package com.lanrenia.sdk.helper;

import android.content.Context;

import com.lanrenia.sdk.share.WeChatShare;

public class TposShareHelper {
    private WeChatShare weChatShare;

    public TposShareHelper(Context context){
        weChatShare = new WeChatShare(context);
    }

    public WeChatShare getWeChatShare() {
        return weChatShare;
    }
}
