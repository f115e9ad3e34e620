package com.tencent.mm.opensdk.modelmsg;

import android.graphics.Bitmap;

/**
 * Stand-in for the WeChat OpenSDK's WXImageObject: the image of an image share. The caller
 * recycles the bitmap right after, and nothing here reads it, so it is not kept.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    public WXImageObject(Bitmap bitmap) {
    }
}
