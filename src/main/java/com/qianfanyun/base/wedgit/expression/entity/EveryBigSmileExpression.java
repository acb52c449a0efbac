package com.qianfanyun.base.wedgit.expression.entity;

/**
 * A collected expression, as the server answers a collect request.
 */
public class EveryBigSmileExpression {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
