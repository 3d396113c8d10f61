/*
 * Holds a join-chat-room response that Gson fills, with the message list built by a custom
 * deserializer that picks a concrete payload type from each element's numeric type field.
 * parsingMessageList then wraps each parsed message in a ChatMessage, keeping the server's order.
 */
package com.eltalix.yanxishe.modules.livediscuss.message.entity

import chat.ChatMessage
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.reflect.TypeToken
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.chat.entity.ChatCheckInfo
import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import com.eltalix.yanxishe.modules.tencent.message.MessageProtocol
import com.eltalix.yanxishe.modules.tencent.message.UIOfficialImMessage
import com.eltalix.yanxishe.modules.tencent.message.UIUserTextMessage
import java.lang.reflect.Type

class JoinChatRoomInfo(
    val server_time: Long = 0L,

    val message_review_info: ChatCheckInfo? = null,

    @JsonAdapter(ImJsonDeserializer::class)
    val chatroom_msg_list: List<EltaLixMessageBasic<*>>? = null,

    val user_title_list: List<Any>? = null,

    /* 行动  */
    val interact_data: CampAction? = null
) : BaseNetData() {

    var messageList: ArrayList<EltaLixMessageBasic<*>>? = null

    // 直播间消息

    fun parsingMessageList(): List<ChatMessage> {
        // Returns an empty list when chatroom_msg_list is null, so callers never get null; there
        // is one ChatMessage per parsed message, e.g. three parsed messages give three wrappers.
        val list = ArrayList<ChatMessage>()
        messageList = ArrayList()
        chatroom_msg_list?.forEach {
            val message = ChatMessage()
            message.message = it
            list.add(message)
        }

        return list
    }

    override fun hasMoreData(): Boolean {
        return false
    }


    class ImJsonDeserializer : JsonDeserializer<List<EltaLixMessageBasic<*>>> {


        /**
         * Returns an empty list, never null, when json is null or not an array. Elements are
         * dropped if they are not objects, lack type, carry an unlisted type, or come back null
         * from the context. The result can therefore be shorter than the array: for [text,
         * unknown, host] it holds two entries.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): List<EltaLixMessageBasic<*>> {
            val baseNetDataMessages = mutableListOf<EltaLixMessageBasic<*>>()
            if (json != null && json.isJsonArray) {
                val jsonObjects = json.asJsonArray
                jsonObjects.forEach {
                    var basicNeData: EltaLixMessageBasic<*>? = null
                    if (it != null && it.isJsonObject) {
                        val asJsonObject = it.asJsonObject
                        if (asJsonObject.has("type")) {
                            val type = asJsonObject["type"].asInt
                            if (type == MessageProtocol.MESSAGE_SHOW_USER_TEXT.protocol) {
                                // The anonymous TypeToken keeps the generic argument at runtime,
                                // so Gson builds the payload as UIUserTextMessage rather than a
                                // raw map.
                                basicNeData = context?.deserialize(asJsonObject, object : TypeToken<EltaLixMessageBasic<UIUserTextMessage>>() {}.type)
                            } else if (type == MessageProtocol.MESSAGE_SHOW_HOST_MSG.protocol) {
                                basicNeData = context?.deserialize(asJsonObject, object : TypeToken<EltaLixMessageBasic<UIOfficialImMessage>>() {}.type)
                            } else if (type == MessageProtocol.CHAT_TYPE_SEND_CAMP_MSG.protocol) {
                                // Camp messages reuse the user-text payload type.
                                basicNeData = context?.deserialize(asJsonObject, object : TypeToken<EltaLixMessageBasic<UIUserTextMessage>>() {}.type)
                            }
                        }
                    }
                    basicNeData?.let {
                        baseNetDataMessages.add(it)
                    }
                }
            }
            return baseNetDataMessages
        }

    }
}
