package com.qianfanyun.base.entity;

/**
 * An ad the forum configures.
 */
public class QfAdEntity {
}
