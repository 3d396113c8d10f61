package app.colearning.studyhome

import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData

/**
 * One row of two discussion rooms; the right one is missing when a card has an odd count.
 */
data class ExploreFlowPair(
    val leftItem: HomeStudyNetData.ExploreFlowItem?,
    val rightItem: HomeStudyNetData.ExploreFlowItem?,
)
