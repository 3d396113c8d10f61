/*
 * Parses discussion-room IM messages. It registers, for each MessageProtocol constant, the Gson
 * type of the EltaLixMessageBasic wrapper with its payload class in the inherited protocolTypes
 * map. A single lazily created instance is shared by all callers. Its group id, set by
 * DiscussChatPresenter, is returned as the relation id, and the relation type is 1.
 */
package app.discuss;

import com.google.gson.reflect.TypeToken;
import com.eltalix.yanxishe.modules.discussroom.message.DiscussRoomCloseMessage;
import com.eltalix.yanxishe.modules.livediscuss.entity.net.InConnMikeListNetData;
import com.eltalix.yanxishe.modules.livediscuss.message.entity.AddDiscussGroupMsg;
import com.eltalix.yanxishe.modules.livediscuss.message.entity.CampAction;
import com.eltalix.yanxishe.modules.livediscuss.message.entity.LiveTypeChangeMsg;
import com.eltalix.yanxishe.modules.livediscuss.message.entity.OnlineUserNumMsg;
import com.eltalix.yanxishe.modules.livediscuss.message.entity.RoleChangeMsg;
import com.eltalix.yanxishe.modules.tencent.message.BaseMessageFactory;
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic;
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol;
import com.eltalix.yanxishe.modules.tencent.message.UIUserTextMessage;

public class DiscussMessageFactory extends BaseMessageFactory {
    private final String factoryTag = "DiscussIMProtocolMessageFactory";

    /**
     * Static, so every caller sees the same protocol map and group id.
     */
    private static DiscussMessageFactory instance;
    /**
     * Null until setGroupId runs, so getRelId returns null before any DiscussChatPresenter is
     * built.
     */
    private String groupId;

    @Override
    protected int getRelType() {
        return 1;
    }

    @Override
    protected String getRelId() {
        //不排除切换groupId的可能性
        return groupId;
    }

    /**
     * Private so the only instance comes from getInstance; protocolTypes is filled once, here,
     * when that instance is created.
     */
    private DiscussMessageFactory() {

        // Each TypeToken is an anonymous subclass so the full generic type, payload included,
        // survives erasure and can be read back by Gson.
        protocolTypes.put(MessageProtocol.CHAT_TYPE_CAMP_ACTION, new TypeToken<EltaLixMessageBasic<CampAction>>() {
        }.getType());

        //连麦停止你和
        protocolTypes.put(MessageProtocol.LIVE_IN_CONN_MIKE, new TypeToken<EltaLixMessageBasic<InConnMikeListNetData>>() {
        }.getType());
        // Protocols whose payload has no dedicated class use Object, so Gson leaves the body as
        // generic maps, lists or primitives.
        protocolTypes.put(MessageProtocol.LIVE_APPLY_CONN_MIKE, new TypeToken<EltaLixMessageBasic<Object>>() {
        }.getType());

        //直播结束
        protocolTypes.put(MessageProtocol.LIVE_FINISH, new TypeToken<EltaLixMessageBasic<Object>>() {
        }.getType());

        //角色变更
        protocolTypes.put(MessageProtocol.LIVE_USER_ROLE_CHANGE, new TypeToken<EltaLixMessageBasic<RoleChangeMsg>>() {
        }.getType());

        //课件变换消息
        protocolTypes.put(MessageProtocol.LIVE_COURSE_WARE_CHANGE, new TypeToken<EltaLixMessageBasic<Object>>() {
        }.getType());

        //直播开始消息
        protocolTypes.put(MessageProtocol.LIVE_COURSE_LIVE_START, new TypeToken<EltaLixMessageBasic<Object>>() {
        }.getType());

        //学期直播间，发送圈组消息
        protocolTypes.put(MessageProtocol.CHAT_TYPE_SEND_CAMP_MSG, new TypeToken<EltaLixMessageBasic<UIUserTextMessage>>() {
        }.getType());

        //双师直播间，点击预习、头等问题文件，直播流地址类型发生变更
        protocolTypes.put(MessageProtocol.CHAT_TYPE_CHANGE_LIVE_STREAM_ADDRESS, new TypeToken<EltaLixMessageBasic<LiveTypeChangeMsg>>() {
        }.getType());

        //连麦申请通过消息
        protocolTypes.put(MessageProtocol.MESSAGE_C2C_LINKMIC_REQUEST_ACCEPTED, new TypeToken<EltaLixMessageBasic<Object>>() {
        }.getType());

        //在线人数消息
        protocolTypes.put(MessageProtocol.CHAT_TYPE_ON_LINE_USER_CHANGE_MSG, new TypeToken<EltaLixMessageBasic<OnlineUserNumMsg>>() {
        }.getType());
        //加入讨论组的消息
        protocolTypes.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_PULL_IN, new TypeToken<EltaLixMessageBasic<AddDiscussGroupMsg>>() {
        }.getType());
        //讨论区关闭消息
        protocolTypes.put(MessageProtocol.MESSAGE_DISCUSS_ROOM_FINISH, new TypeToken<EltaLixMessageBasic<DiscussRoomCloseMessage>>() {
        }.getType());
    }

    public static DiscussMessageFactory getInstance() {
        // Creates the instance on first use; later calls return the same one.
        if (instance == null)
            instance = new DiscussMessageFactory();
        return instance;
    }

    /**
     * Overwrites the id for every later getRelId call; each new DiscussChatPresenter calls this
     * with its room id.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
