package com.eltalix.yanxishe.web.event;

/**
 * Asks the open web pages to close.
 */
public class WebFinishEvent {
}
