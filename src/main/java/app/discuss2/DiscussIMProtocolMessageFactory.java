/*
 * Process-wide message factory for discussion rooms, created lazily by getInstance. Its
 * constructor registers Gson types for the room-finish and room-status protocols in the inherited
 * protocolTypes map. It reports relation type 4 and uses the room id last passed to setRoomId as
 * its relation id.
 */
package app.discuss2;

import com.google.gson.reflect.TypeToken;
import com.eltalix.yanxishe.modules.discussroom.message.DiscussRoomCloseMessage;
import com.eltalix.yanxishe.modules.discussroom.message.DiscussRoomStatusEventMessage;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;
import com.eltalix.yanxishe.modules.tencent.message.BaseMessageFactory;

public class DiscussIMProtocolMessageFactory extends BaseMessageFactory {
    private final String TAG = "DiscussIMProtocolMessageFactory";

    private DiscussIMProtocolMessageFactory() {

        // An anonymous TypeToken subclass keeps the full generic type, payload class included,
        // which erasure would otherwise lose.
        protocolTypes.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_FINISH, new TypeToken<EltaLixMessageBasic<DiscussRoomCloseMessage>>() {
        }.getType());
        protocolTypes.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_STATUS, new TypeToken<EltaLixMessageBasic<DiscussRoomStatusEventMessage>>() {
        }.getType());
    }

    private String discussRoomId;

    private static DiscussIMProtocolMessageFactory instance;

    public static DiscussIMProtocolMessageFactory getInstance() {
        if (instance == null) {
            instance = new DiscussIMProtocolMessageFactory();
        }
        return instance;
    }

    @Override
    protected String getRelId() {
        return discussRoomId;
    }

    /**
     * Every DiscussIMRoom constructor calls this on the shared instance, so the most recently
     * constructed room's id wins.
     */
    public void setRoomId(String roomId) {
        this.discussRoomId = roomId;
    }

    @Override
    protected int getRelType() {
        return 4;
    }
}
