/*
 * Gson-parsed response of partners and flow modules that exposes the selected partner and whether
 * free mode is on.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData

data class MySummarizeData(
        @field:SerializedName("user_list")
        val userList: List<Partner>? = null,
        @field:SerializedName("flow_img")
        val flowImg: String? = null,
        @field:SerializedName("free_mode_empty_alert")
        val emptyAlter: String? = null,
        @field:SerializedName("flow_modules")
        val flowModules: List<SummarizeFlowModule>? = null
) : BaseNetData() {

    /**
     * Returns the first selected partner, or null if there is none.
     */
    fun getSelectedPartner() = userList?.firstOrNull { it.isSelected }

    /**
     * A blank or missing alert means not free mode.
     */
    val isFreedomMode
        get() = !emptyAlter.isNullOrBlank()

    /**
     * No paging: always false.
     */
    override fun hasMoreData() = false
}
