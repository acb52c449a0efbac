package com.qianfanyun.base.wedgit.expression.entity;

/**
 * Whether the user has collected an expression: status 0 not yet, 1 collected.
 */
public class ExpressionCollectionState {
    /**
     * Stays 0, meaning not collected, when the answer lacks it.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
