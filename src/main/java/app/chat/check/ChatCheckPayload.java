package app.chat.check;

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageRoute;
import com.eltalix.yanxishe.modules.tencent.message.UIUserTextMessage;

import java.util.List;

/**
 * A chat room's review rule as the server sends it (need review, the words that stop a message,
 * the words that let it through), choosing each outgoing message's route: a text with a stopped
 * word goes nowhere (its sender alone sees it); one with a passing word, or any message while no
 * review is needed, goes straight through the IM service; any other goes to the server for
 * review. A rule set given later with setNext decides in place of this one.
 */
public class ChatCheckPayload {
    private final boolean needReview;
    private final List<String> illegalWords;
    private final List<String> legalWords;
    private ChatCheckPayload next;

    public ChatCheckPayload(boolean needReview, List<String> illegalWords, List<String> legalWords) {
        this.needReview = needReview;
        this.illegalWords = illegalWords;
        this.legalWords = legalWords;
    }

    public void setNext(ChatCheckPayload next) {
        this.next = next;
    }

    public <T extends EltaLixMessageBasic> T apply(T message) {
        if (next != null) {
            return next.apply(message);
        }
        Object data = message.getData();
        String text = data instanceof UIUserTextMessage ? ((UIUserTextMessage) data).getContent() : null;
        if (containsAny(text, illegalWords)) {
            message.setMessageRoute(MessageRoute.NO_ROUTE);
        } else if (!needReview || containsAny(text, legalWords)) {
            message.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);
        } else {
            message.setMessageRoute(MessageRoute.ELTALIX_SERVER_ROUTE);
        }
        return message;
    }

    private static boolean containsAny(String text, List<String> words) {
        if (text == null || words == null) {
            return false;
        }
        for (String word : words) {
            if (word != null && !word.isEmpty() && text.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
