/*
 * Gson-mapped, Serializable flow module holding a list of convergences, with a helper that keeps
 * only the prime ones.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SummarizeFlowModule(
        @field:SerializedName("module_id")
        val moduleId: Int? = null,
        @field:SerializedName("img_url")
        val imgUrl: String? = null,
        @field:SerializedName("title_lite")
        val tabName: String? = null,
        @field:SerializedName("convergences")
        val convergences: List<Convergence>? = null,
        var isSelected: Boolean = false
): Serializable {
    /**
     * A null convergences list yields an empty list, never null.
     */
    fun getPrimeConvergences(): List<Convergence> =
            convergences?.filter {
                // An isPrime of null or 0 fails this check.
                it.isPrime == 1
            } ?: emptyList()
}
