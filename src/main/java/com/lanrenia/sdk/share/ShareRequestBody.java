package com.lanrenia.sdk.share;

import android.graphics.Bitmap;

/**
 * What to share. shareType 0 to 3 is the WeChat scene; the rest stays null unless set.
 */
public class ShareRequestBody {
    private int shareType;
    private String title;
    private String subTitle;
    private String url;
    private String imageUrl;
    private Bitmap bitmap;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
