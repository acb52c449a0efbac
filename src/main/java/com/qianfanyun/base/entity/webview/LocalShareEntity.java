package com.qianfanyun.base.entity.webview;

/**
 * The page address and words that the forum's own share items work on.
 */
public class LocalShareEntity {
    private String url;
    private String word;

    /**
     * Fixed at construction; there are no setters.
     */
    public LocalShareEntity(String url, String word) {
        this.url = url;
        this.word = word;
    }

    public String getUrl() {
        return url;
    }

    public String getWord() {
        return word;
    }
}
