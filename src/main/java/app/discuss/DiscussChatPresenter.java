/*
 * Ties a discussion room to the shared DiscussMessageFactory singleton. Constructing a presenter
 * points the factory at its room id, and pushCheckInfo hands review settings to that same factory.
 * Because the factory is shared, the most recently constructed presenter sets its group id.
 */
package app.discuss;

import android.content.Context;

import app.chat.api.ChatMessageFactory;
import app.chat.check.ChatCheckPayload;
import app.discuss2.DiscussIMMessageImpl;

import com.eltalix.yanxishe.modules.chat.entity.ChatCheckInfo;

public class DiscussChatPresenter extends DiscussIMMessageImpl {
    private final String roomId;

    public DiscussChatPresenter(Context context, String roomId, DiscussIMMessageImpl.DiscussIMMessageListener messageListener) {
        super(context, messageListener);
        this.roomId = roomId;
        DiscussMessageFactory.getInstance().setGroupId(roomId);
    }

    public static void pushCheckInfo(ChatCheckInfo checkInfo) {
        // A null checkInfo leaves the factory's earlier review settings in place.
        if (checkInfo != null) {
            ChatCheckPayload payload = new ChatCheckPayload(checkInfo.isNeedReview(), checkInfo.getIllegal_word_list(), checkInfo.getLegal_word_list());
            DiscussMessageFactory.getInstance().setCheckCallback(payload);
        }

    }

    @Override
    public ChatMessageFactory getMessageFactory() {
        return DiscussMessageFactory.getInstance();
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    /**
     * Returns 1, the same relation type DiscussMessageFactory reports.
     */
    @Override
    public int getRelType() {
        return 1;
    }
}
