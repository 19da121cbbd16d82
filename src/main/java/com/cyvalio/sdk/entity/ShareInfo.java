package com.cyvalio.sdk.entity;

import android.graphics.Bitmap;

import com.cyvalio.sdk.basecommon.enums.ShareTypeEnum;

/**
 * What the game shares: a text, an image (a bitmap, else one fetched from imgUrl) or a URL,
 * chosen by type.
 */
public class ShareInfo {
    private ShareTypeEnum type;
    private String text;
    private String imgUrl;
    private String url;
    private Bitmap imgBitmap;

    public ShareTypeEnum getType() {
        return type;
    }

    public void setType(ShareTypeEnum type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getImgBitmap() {
        return imgBitmap;
    }

    public void setImgBitmap(Bitmap imgBitmap) {
        this.imgBitmap = imgBitmap;
    }
}
