/*
 * Serializable rich-text item read from the resource_type, text and style keys. Its private
 * setters keep outside code from changing it.
 */
package com.eltalix.yanxishe.modules.flow.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BaseRichText2Item : Serializable {

    @SerializedName("resource_type")
    var resourceType: String? = null
        private set

    @SerializedName("text")
    var text: String? = null
        private set

    @SerializedName("style")
    var style: Style? = null
        private set

}
