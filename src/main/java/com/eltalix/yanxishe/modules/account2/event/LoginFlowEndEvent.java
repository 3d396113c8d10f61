package com.eltalix.yanxishe.modules.account2.event;

/**
 * Posted when the phone login flow is over, so its screens close.
 */
public class LoginFlowEndEvent {
}
