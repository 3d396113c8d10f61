/*
 * Concrete discussion room with relation type 4. It uses the shared
 * DiscussIMProtocolMessageFactory and points that factory at its room id on construction.
 */
package app.discuss2;

import android.content.Context;

import app.chat.api.ChatMessageFactory;

public class DiscussIMRoom extends DiscussIMMessageImpl {


    private String roomId;

    @Override
    public int getRelType() {
        return 4;
    }

    /**
     * Changes only this room's id; the shared factory keeps the id it was given at construction.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }


    public DiscussIMRoom(Context context, String roomId, DiscussIMMessageListener listener) {
        super(context, listener);
        this.roomId = roomId;
        DiscussIMProtocolMessageFactory.getInstance().setRoomId(this.roomId);
    }




    @Override
    public ChatMessageFactory getMessageFactory() {
        return DiscussIMProtocolMessageFactory.getInstance();
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

}
