package com.qianfanyun.base.entity.infoflowmodule.base

/**
 * One item of a feed module.
 */
class ModuleItemEntity
