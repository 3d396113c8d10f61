/*
 * Groups four optional prompt entries from a response, each a PromptInfo with message, tips, title
 * and an int array of scores. PromptInfo overrides equals and hashCode because a data class would
 * compare the array by reference.
 */
package com.eltalix.yanxishe.modules.flow.entity

import com.eltalix.connect.bean.BaseNetData
import java.io.Serializable

/**
 *
 * @FileName:
 *          com.eltalix.yanxishe.modules.flow.entity.FlowScorePrompt
 */
data class FlowScorePrompt(
        val light_prompt: PromptInfo?,
        val my_prompt: PromptInfo?,
        val select_no_prompt: PromptInfo?,
        val select_prompt: PromptInfo?
) : BaseNetData() {

    data class PromptInfo(
            val prompt_msg: String?,
            val tips: String?,
            val title: String?,
            val select_score: IntArray?
    ) : Serializable {

        /**
         * Strings compare by value and the arrays by content, so two separate [1, 2] arrays are
         * equal. Two null arrays also match, but null against non-null does not.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PromptInfo

            if (prompt_msg != other.prompt_msg) return false
            if (tips != other.tips) return false
            if (title != other.title) return false
            if (select_score != null) {
                if (other.select_score == null) return false
                if (!select_score.contentEquals(other.select_score)) return false
            } else if (other.select_score != null) return false

            return true
        }

        /**
         * Mirrors equals by using contentHashCode, so equal prompts hash alike. Each null counts
         * as 0, and an all-null prompt hashes to 0.
         */
        override fun hashCode(): Int {
            var result = prompt_msg?.hashCode() ?: 0
            result = 31 * result + (tips?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (select_score?.contentHashCode() ?: 0)
            return result
        }

    }

    /**
     * Always false: these prompts are not paged.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
