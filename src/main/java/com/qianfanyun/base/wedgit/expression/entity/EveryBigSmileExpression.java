package com.qianfanyun.base.wedgit.expression.entity;

/**
 * A collected expression, as the server answers a collect request.
 */
public class EveryBigSmileExpression {
}
