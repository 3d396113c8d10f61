/*
 * Holds a chatroom response and turns its raw message array into typed messages. Gson sees the
 * JsonAdapter annotation on chatroom_msg_list and hands that array to ImJsonDeserializer. The
 * deserializer reads each object's numeric "type" and decodes it through the matching TypeToken.
 * parsingMessageList then wraps each decoded message in a DiscussMessageItem.
 */
package com.eltalix.yanxishe.modules.discussroomv2.entity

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
import app.discuss.im.DiscussMessageItem
import java.lang.reflect.Type

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor and a missing JSON key leaves
 * 0 or null.
 */
class DiscussRoomV2ChatRoomInfo(
        val server_time: Long = 0L,
        val message_review_info: ChatCheckInfo? = null,
        @JsonAdapter(ImJsonDeserializer::class)
        val chatroom_msg_list: List<EltaLixMessageBasic<*>>? = null,
        val user_title_list: List<Any>? = null
) : BaseNetData() {
    /**
     * Always false, so this response never signals further data.
     */
    override fun hasMoreData(): Boolean {
        return false
    }

    /**
     * 待解析的消息列表
     * */
    var messageList: ArrayList<EltaLixMessageBasic<*>>? = null

    /**
     * Wraps each chatroom message in a list item.
     */
    fun parsingMessageList(): List<DiscussMessageItem> {
        // Gives an empty list, not null, when chatroom_msg_list is null, and keeps the parsed
        // order.
        val list = arrayListOf<DiscussMessageItem>()

        messageList = arrayListOf()

        chatroom_msg_list?.forEach {
            val item = DiscussMessageItem()
            item.setMessage(it)
            list.add(item)
        }

        return list
    }

    /**
     * Never returns null: a null or non-array element yields an empty list.
     */
    class ImJsonDeserializer : JsonDeserializer<List<EltaLixMessageBasic<*>>> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): List<EltaLixMessageBasic<*>> {
            val messageList = mutableListOf<EltaLixMessageBasic<*>>()
            if (json != null && json.isJsonArray) {
                val jsonArray = json.asJsonArray
                jsonArray?.iterator()?.forEach { itemJsonElement ->
                    if (itemJsonElement != null && itemJsonElement.isJsonObject) {
                        val itemJsonObject = itemJsonElement.asJsonObject
                        // Objects with no "type" key are skipped; a non-numeric type makes asInt
                        // throw and aborts the whole parse.
                        if (itemJsonObject.has("type")) {
                            val type = itemJsonObject.get("type").asInt
                            // For example, [a user-text object, 7, {}] yields one message, since 7
                            // is not an object and {} has no type.
                            val model =
                                when (type) {
                                    MessageProtocol.MESSAGE_SHOW_USER_TEXT.protocol -> {
                                        context?.deserialize<EltaLixMessageBasic<*>>(itemJsonObject, UserTextMessageTypeToken().type)
                                    }
                                    MessageProtocol.MESSAGE_SHOW_HOST_MSG.protocol -> {
                                        context?.deserialize<EltaLixMessageBasic<*>>(itemJsonObject, OfficialImMessageTypeToken().type)
                                    }
                                    // Camp messages decode into UIUserTextMessage, the same
                                    // payload type as user text.
                                    MessageProtocol.CHAT_TYPE_SEND_CAMP_MSG.protocol -> {
                                        context?.deserialize<EltaLixMessageBasic<*>>(itemJsonObject, CampMessageTypeToken().type)
                                    }
                                    else -> null
                                }
                            // Unknown types, and a null context, give null here, so those items
                            // are dropped.
                            if (model != null) {
                                messageList.add(model)
                            }
                        }
                    }
                }
            }
            return messageList
        }

        /**
         * Subclassing TypeToken keeps the generic argument at runtime, which context.deserialize
         * needs to build the right payload class.
         */
        class UserTextMessageTypeToken : TypeToken<EltaLixMessageBasic<UIUserTextMessage>>()

        class OfficialImMessageTypeToken :
            TypeToken<EltaLixMessageBasic<UIOfficialImMessage>>()

        class CampMessageTypeToken :
            TypeToken<EltaLixMessageBasic<UIUserTextMessage>>()
    }

}
