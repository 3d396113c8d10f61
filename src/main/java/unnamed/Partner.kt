/*
 * Gson-mapped, Serializable partner record; userName has no default, so code that constructs one
 * must pass it.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * flowModule and isSelected are reassignable; getSelectedPartner reads isSelected.
 */
data class Partner(
        @field:SerializedName("user_name")
        val userName: String?,
        @field:SerializedName("head_img")
        val headImg: String? = null,
        @field:SerializedName("user_id")
        val userId: String? = null,
        var flowModule: SummarizeFlowModule? = null,
        var isSelected: Boolean = false
) : Serializable
