/*
 * Gives discussion-room IM messages the generic types used to parse their bodies, as one shared
 * instance. typeFor looks up a protocol in its own table first and falls back to the base factory
 * for anything it lacks. The room id set through setRoomId becomes the relation id, and the
 * relation type is fixed. Because the instance is shared, every room that uses it reports
 * whichever id was set last. DiscussRoomIm sets this id when it is built.
 */
package app.discuss.im;

import com.google.gson.reflect.TypeToken;
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2EchoMessage;
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2EmoteMessage;
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2InstructionMessage;
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2KeyWordAnimMessage;
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2KeyWordListMessage;
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2StatusEventMessage;
import com.eltalix.yanxishe.modules.discussroomv2.message.DiscussRoomV2TipCloseMessage;
import com.eltalix.yanxishe.modules.tencent.message.BaseMessageFactory;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 讨论室V2 IM message工厂类
 */
public class DiscussIMProtocolMessageFactory extends BaseMessageFactory {

    private static DiscussIMProtocolMessageFactory instance;
    /**
     * Maps each discussion-room protocol to a full generic type, so that Gson can parse the
     * message data into its own message class.
     */
    protected Map<MessageProtocol, Type> protocolTypes2;
    private final String name = "DiscussIMProtocolMessageFactory";
    /**
     * This one value is shared by every user of the instance, so the last setRoomId wins.
     */
    private String roomId;
    private DiscussIMProtocolMessageFactory() {
        super();
        protocolTypes2 = new HashMap<>();
        // Each anonymous TypeToken subclass keeps its type argument at runtime. FINISH uses
        // Object, so its data gets no dedicated class.
        protocolTypes2.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_FINISH,new TypeToken<EltaLixMessageBasic<Object>>() {}.getType());
        protocolTypes2.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_STATUS,new TypeToken<EltaLixMessageBasic<DiscussRoomV2StatusEventMessage>>() {}.getType());
        protocolTypes2.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_KEYWORD_LIST,new TypeToken<EltaLixMessageBasic<DiscussRoomV2KeyWordListMessage>>() {}.getType());
        protocolTypes2.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_ECHO,new TypeToken<EltaLixMessageBasic<DiscussRoomV2EchoMessage>>() {}.getType());
        protocolTypes2.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_KEYWORD_ANIM,new TypeToken<EltaLixMessageBasic<DiscussRoomV2KeyWordAnimMessage>>() {}.getType());
        protocolTypes2.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_EMOTE,new TypeToken<EltaLixMessageBasic<DiscussRoomV2EmoteMessage>>() {}.getType());
        protocolTypes2.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_INSTRUCTION,new TypeToken<EltaLixMessageBasic<DiscussRoomV2InstructionMessage>>() {}.getType());
        protocolTypes2.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_V2_TIP_CLOSE,new TypeToken<EltaLixMessageBasic<DiscussRoomV2TipCloseMessage>>() {}.getType());
    }

    public static DiscussIMProtocolMessageFactory getInstance(){
        if(instance == null){
            instance = new DiscussIMProtocolMessageFactory();
        }
        return instance;
    }

    @Override
    protected String getRelId() {
        return roomId;
    }

    @Override
    protected int getRelType() {
        // Fixed relation type, the same value that DiscussRoomIm.getRelType returns.
        return 4;
    }

    @Override
    protected Type typeFor(MessageProtocol protocol) {
        // An example: MESSAGE_DISCUSS_ROOM_V2_ECHO resolves here to
        // EltaLixMessageBasic<DiscussRoomV2EchoMessage>, while a protocol missing from the map
        // goes on to super.typeFor.
        Type type = protocolTypes2.get(protocol);
        if (type != null){
            return type;
        }
        return super.typeFor(protocol);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
