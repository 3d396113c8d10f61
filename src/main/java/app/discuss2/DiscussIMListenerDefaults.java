/*
 * Static no-op counterparts of the five DiscussIMListener callbacks. Each takes the listener as
 * its first argument, followed by that callback's own parameters, and returns without touching
 * either, so calling one has no effect.
 */
package app.discuss2;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;

public final class DiscussIMListenerDefaults {

    public static void onGroupMessage(DiscussIMMessageImpl.DiscussIMMessageListener l,
                                      EltaLixMessageBasic message) {
        // no-op
    }

    public static void onMessageReceived(DiscussIMMessageImpl.DiscussIMMessageListener l,
                                         EltaLixMessageBasic message) {
        // no-op
    }

    public static void onError(DiscussIMMessageImpl.DiscussIMMessageListener l,
                               int code,
                               String msg) {
        // no-op
    }

    /**
     * Takes only the listener because the matching callback has no parameters of its own.
     */
    public static void onForceOffline(DiscussIMMessageImpl.DiscussIMMessageListener l) {
        // no-op
    }

    public static void onMessageFiltered(DiscussIMMessageImpl.DiscussIMMessageListener l,
                                         EltaLixMessageBasic message) {
        // no-op
    }
}
