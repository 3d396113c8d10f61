package chat

import com.eltalix.yanxishe.modules.tencent.message.EltaLixMessageBasic
import java.io.Serializable

/**
 * One row of the live chat: the IM message it shows.
 */
class ChatMessage : Serializable {
    var message: EltaLixMessageBasic<*>? = null

    fun bindMessage(message: EltaLixMessageBasic<*>?) {
        this.message = message
    }
}
