package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat OpenSDK's WXTextObject: the text of a text share.
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    public WXTextObject(String text) {
        this.text = text;
    }
}
