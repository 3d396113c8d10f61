/*
 * IM connection for one discussion room, which sends message parsing through the shared discussion
 * factory and reports relation type 4.
 */
package app.discuss.im;

import android.content.Context;

import app.chat.api.ChatMessageFactory;
import app.discuss2.DiscussIMMessageImpl;

public class DiscussRoomIm extends DiscussIMMessageImpl {
    private String roomId;

    public DiscussRoomIm(Context context, String roomId,DiscussIMMessageListener discussIMMessageListener) {
        super(context,discussIMMessageListener);
        this.roomId = roomId;
        // Sets the room id on the shared factory, which then uses it as the relation id for every
        // message it builds.
        DiscussIMProtocolMessageFactory.getInstance().setRoomId(this.roomId);
    }

    @Override
    public ChatMessageFactory getMessageFactory() {
        return DiscussIMProtocolMessageFactory.getInstance();
    }

    @Override
    public int getRelType() {
        return 4;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    /**
     * Changes only this object's id, while the factory keeps the id set when this object was
     * built.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
