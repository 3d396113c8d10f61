package com.eltalix.yanxishe.base;

/**
 *  空消息
 *
 */
public class EmptyPost extends BasePost {
}
