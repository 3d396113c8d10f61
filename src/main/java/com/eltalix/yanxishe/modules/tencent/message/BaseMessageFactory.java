/*
 * Incoming chat JSON is read twice: once with JSONObject to get its integer type, then with the
 * shared Gson instance into the generic type registered for that protocol. Outgoing messages are
 * stamped with the relation id and type supplied by the subclass, plus a time offset. They then go
 * through an optional chain of check routers; with no router they get a default route. System text
 * takes the same stamping path after being wrapped as a user text message.
 */
package com.eltalix.yanxishe.modules.tencent.message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltalix.debug.klog.KLogger;

import app.chat.api.ChatMessageFactory;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.chat.check.ChatCheckPayload;
import util.DataCache;

/**
 * Parses incoming JSON chat messages into EltaLixMessageBasic and stamps outgoing ones. Subclasses
 * supply the relation id and type.
 */
public abstract class BaseMessageFactory implements ChatMessageFactory {

    private final String factoryName = "P2pliveProtocolMessageFactory";

    /**
     * Only three protocols get a specific payload type here. Other recognised protocols are parsed
     * with an Object payload unless a subclass adds entries or overrides typeFor.
     */
    protected Map<MessageProtocol, Type> protocolTypes;

    /**
     * Reference point for elapsedTime.
     */
    private long startTime;

    /**
     * Head of the router chain; once set, it is never replaced.
     */
    private ChatCheckPayload router;

    public BaseMessageFactory() {


        protocolTypes = new HashMap<>();

        protocolTypes.put(MessageProtocol.MESSAGE_SHOW_USER_TEXT, new TypeToken<EltaLixMessageBasic<UIUserTextMessage>>() {
        }.getType());

        protocolTypes.put(MessageProtocol.MESSAGE_SHOW_HOST_MSG, new TypeToken<EltaLixMessageBasic<UIOfficialImMessage>>() {
        }.getType());

        protocolTypes.put(MessageProtocol.MESSAGE_CONTROL_WORDS_CHECK, new TypeToken<EltaLixMessageBasic<MessagecControlWordsCheck>>() {
        }.getType());


    }

    @Override
    public EltaLixMessageBasic parseMessage(String protocolMessage) {

        int type;
        EltaLixMessageBasic messageBasic = null;

        JSONObject json;

        try {
            json = new JSONObject(protocolMessage);
            // Malformed JSON or a missing or non-integer "type" field returns null after printing
            // the stack trace.
            type = json.getInt("type");


        } catch (Exception e) {

            e.printStackTrace();

            return null;
        }

        MessageProtocol messageProtocol = MessageProtocol.get(type);

        // Codes that MessageProtocol does not recognise are dropped. For example, type 7 maps to
        // MESSAGE_UNDEFINED and returns null.
        if (MessageProtocol.MESSAGE_UNDEFINED == messageProtocol) {
            return null;
        }

        Gson gson = DataCache.getGson();

        Type parseType = typeFor(messageProtocol);

        if (parseType == null) {

            // For example, type 1001 (MESSAGE_PRAISE) is known but unregistered, so it is parsed
            // with an untyped payload instead of being rejected.
            parseType = new TypeToken<EltaLixMessageBasic<Object>>() {
            }.getType();
        }

        try {

            // If Gson throws, messageBasic stays null, so all three failure paths end in a null
            // return.
            messageBasic = gson.fromJson(protocolMessage, parseType);

        } catch (Exception e) {

            KLogger.logErrorTagged(factoryName, "消息解析异常 type=" + type, protocolMessage);

            e.printStackTrace();
        }

        return messageBasic;
    }


    @Override
    public <T extends EltaLixMessageBasic> T fillMessage(T messageBasic) {

        messageBasic.setRel_id(getRelId());

        messageBasic.setRel_type(getRelType());

        messageBasic.setTime_stamp(elapsedTime());

        if (router == null) {
            messageBasic.setMessageRoute(MessageRoute.TENCENT_SERVER_ROUTE);

            return messageBasic;
        }

        // With a router set, the result is whatever the chain returns, cast back to the caller's
        // type, and the route is left to the router.
        return (T) router.apply(messageBasic);
    }

    @Override
    public void setCheckCallback(ChatCheckPayload router) {

        // chain further routers behind the first one
        if (this.router != null) {

            this.router.setNext(router);

            return;
        }

        this.router = router;
    }

    @Override
    public EltaLixMessageBasic parseSystemMessage(String system) {

        EltaLixMessageBasic messageBasic = UIUserTextMessage.Companion.createMessage(system, elapsedTime(), getRelType(), getRelId());

        fillMessage(messageBasic);


        return messageBasic;
    }

    protected Type typeFor(MessageProtocol messageProtocol) {

        return protocolTypes.get(messageProtocol);
    }


    protected abstract String getRelId();

    protected abstract int getRelType();

    /**
     * Milliseconds since startTime.
     */
    public long elapsedTime() {
        return System.currentTimeMillis() - startTime;
    }
}
