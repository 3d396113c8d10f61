/*
 * Gson-mapped, Serializable record whose nullable properties stay null when their JSON keys are
 * absent; only content can be reassigned.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The JSON key placeholder fills hint, and isPrime counts as set only when it equals 1.
 */
data class Convergence(
        @field:SerializedName("convergence_id")
        val convergenceId: Int? = null,
        @field:SerializedName("name")
        val name: String? = null,
        @field:SerializedName("input_ui_size")
        val inputUiSize: Int? = null,
        @field:SerializedName("input_limit")
        val inputLimit: Int? = null,
        @field:SerializedName("content")
        var content: String? = null,
        @field:SerializedName("placeholder")
        val hint: String? = null,
        @field:SerializedName("is_prime")
        val isPrime: Int? = null
) : Serializable
