package chat;

import app.discuss2.DiscussIMMessageImpl;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;

/**
 * The chat presenters' listener names: commands arrive through onRecvCmdMsg and errors through
 * onError3.
 */
public final class BaseChatPresenter {
    private BaseChatPresenter() {
    }

    public interface DiscussIMListener extends DiscussIMMessageImpl.DiscussIMMessageListener {
        default void onRecvCmdMsg(EltaLixMessageBasic message) {
        }

        void onError3(int code, String msg);

        @Override
        default void onMessageReceived(EltaLixMessageBasic message) {
            onRecvCmdMsg(message);
        }

        @Override
        default void onError(int code, String msg) {
            onError3(code, msg);
        }
    }
}
