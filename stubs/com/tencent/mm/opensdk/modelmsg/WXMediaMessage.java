package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat OpenSDK's WXMediaMessage: the content of a share, its object, title,
 * description and thumbnail.
 */
public class WXMediaMessage {
    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    /**
     * What a message carries: text or an image.
     */
    public interface IMediaObject {
    }
}
