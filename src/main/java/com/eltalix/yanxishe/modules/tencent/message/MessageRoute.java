package com.eltalix.yanxishe.modules.tencent.message;

/**
 * Where an outgoing chat message goes: nowhere (only its sender sees it), to the app's own server
 * for review, or straight through the IM service.
 */
public enum MessageRoute {
    NO_ROUTE,
    ELTALIX_SERVER_ROUTE,
    TENCENT_SERVER_ROUTE
}
