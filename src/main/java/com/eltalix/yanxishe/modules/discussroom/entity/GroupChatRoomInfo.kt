/*
 * Holds a group chat room response whose message array is decoded by a custom Gson deserializer,
 * which picks each message's payload type from its numeric type field. Messages of the three
 * recognised protocols become typed EltaLixMessageBasic objects and all others are dropped.
 * parsingMessageList then wraps each kept message in a DiscussMessageItem for display.
 */
package com.eltalix.yanxishe.modules.discussroom.entity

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
import app.discuss2.DiscussMessageItem
import java.lang.reflect.Type

/**
 * 群聊数据
 */
class GroupChatRoomInfo(
    val server_time: Long = 0,
    val message_review_info: ChatCheckInfo? = null,
    @JsonAdapter(ImJsonDeserializer::class)  // 使用自定义反序列化器
    val chatroom_msg_list: List<EltaLixMessageBasic<*>>? = null,
    val user_title_list: MutableList<Any>? = null,
) : BaseNetData() {
    var messageList: ArrayList<EltaLixMessageBasic<*>>? = null

    /**
     * Returns one DiscussMessageItem per decoded message, in list order, or an empty list when
     * chatroom_msg_list is null. messageList is reset to a new empty list on each call and is not
     * filled here.
     */
    fun parsingMessageList(): MutableList<DiscussMessageItem> {
        val itemList = mutableListOf<DiscussMessageItem>()
        messageList = ArrayList()
        chatroom_msg_list?.forEach {
            itemList.add(
                DiscussMessageItem().apply {
                    message = it
                }
            )
        }
        return itemList
    }

    /**
     * Always reports no further data, so this response is handled as a single page.
     */
    override fun hasMoreData(): Boolean = false

    // 自定义反序列化器
    class ImJsonDeserializer : JsonDeserializer<List<EltaLixMessageBasic<*>>> {
        /**
         * Each subclass captures its full parameterized type, which TypeToken needs because
         * generic arguments are erased at runtime. Its .type then tells Gson which payload type to
         * build.
         */
        class UserTextTypeToken : TypeToken<EltaLixMessageBasic<UIUserTextMessage?>?>()
        class OfficialImTypeToken : TypeToken<EltaLixMessageBasic<UIOfficialImMessage?>?>()
        class CampUserTextTypeToken : TypeToken<EltaLixMessageBasic<UIUserTextMessage?>?>()

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): List<EltaLixMessageBasic<*>> {
            val list = mutableListOf<EltaLixMessageBasic<*>>()
            /**
             * A null or non-array value yields an empty list rather than null.
             */
            if (json != null && json.isJsonArray) {
                val jsonArray = json.asJsonArray

                for (element in jsonArray) {
                    val item: EltaLixMessageBasic<*>? = if (element != null && element.isJsonObject) {
                        val jsonObject = element.asJsonObject
                        // 获取 type 字段，根据 type 判断 content 类型
                        if (jsonObject.has("type")) {
                            // For example, an object whose type equals
                            // MESSAGE_SHOW_HOST_MSG.protocol is decoded as
                            // EltaLixMessageBasic<UIOfficialImMessage?>, while a type matching
                            // none of the three protocols gives null. A type value that cannot be
                            // read as an int makes asInt throw, which ends decoding of the whole
                            // array.
                            val type = jsonObject.get("type").asInt
                            if (type == MessageProtocol.MESSAGE_SHOW_USER_TEXT.protocol) {
                                // USER_TEXT 类型
                                context?.deserialize(jsonObject, UserTextTypeToken().type)
                            } else if (type == MessageProtocol.MESSAGE_SHOW_HOST_MSG.protocol) {
                                // OFFICIAL_IM-官方
                                context?.deserialize(jsonObject, OfficialImTypeToken().type)
                            }else if(type == MessageProtocol.CHAT_TYPE_SEND_CAMP_MSG.protocol){
                                context?.deserialize(jsonObject, CampUserTextTypeToken().type)
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    // Items left null are skipped, so the result never contains nulls. An item is
                    // null when its type is missing or unknown, when the element is not an object,
                    // or when the context is null.
                    if (item != null) {
                        list.add(item)
                    }
                }
            }
            return list
        }

    }
}
