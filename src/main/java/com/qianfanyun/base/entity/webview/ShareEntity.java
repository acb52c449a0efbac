/*
 * Keeps four of the constructor's eight arguments: title, page address, share words and image
 * address. It exposes them through getters. The share id, from, share type and extra arguments are
 * accepted but not stored.
 */
package com.qianfanyun.base.entity.webview;

/**
 * What a share carries: the page's address and words, and the image.
 */
public class ShareEntity {
    private String title;
    private String webviewUrl;
    private String shareWord;
    private String imageUrl;

    public ShareEntity(String shareId, String title, String webviewUrl, String shareWord, String imageUrl, int from, int shareType, String extra) {
        this.title = title;
        this.webviewUrl = webviewUrl;
        this.shareWord = shareWord;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public String getShareWord() {
        return shareWord;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
