package app.colearning.studyhome

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.eltalix.yanxishe.modules.main.colearning.entity.HomeStudyNetData

/**
 * One row of the study list. Its type follows from what it holds (ColearningAdapter): 1 online
 * course, 2 offline camp, 3 group title, 4 group member, 5 card title, 6 discussion rooms, 7 a pair
 * of discussion rooms.
 */
class HomeStudyItem : MultiItemEntity {
    var onlineStudy: HomeStudyNetData.OnlineStudy? = null
    var offlineStudy: HomeStudyNetData.OfflineStudy? = null
    var groupCardContent: HomeStudyNetData.GroupCardContent? = null
    var groupMember: HomeStudyNetData.GroupMember? = null
    var studyHomeCard: HomeStudyNetData.StudyHomeCard? = null
    var exploreFlow: HomeStudyNetData.ExploreFlow? = null
    var exploreFlowPair: ExploreFlowPair? = null

    override fun getItemType(): Int = when {
        onlineStudy != null -> TYPE_ONLINE
        offlineStudy != null -> TYPE_OFFLINE
        groupCardContent != null -> TYPE_GROUP_TITLE
        groupMember != null -> TYPE_GROUP_MEMBER
        studyHomeCard != null -> TYPE_CARD_TITLE
        exploreFlow != null -> TYPE_EXPLORE
        exploreFlowPair != null -> TYPE_EXPLORE_PAIR
        else -> 0
    }

    companion object {
        const val TYPE_ONLINE = 1
        const val TYPE_OFFLINE = 2
        const val TYPE_GROUP_TITLE = 3
        const val TYPE_GROUP_MEMBER = 4
        const val TYPE_CARD_TITLE = 5
        const val TYPE_EXPLORE = 6
        const val TYPE_EXPLORE_PAIR = 7

        /**
         * Each card becomes its title row, then its content: a group's title and members, its
         * discussion rooms two by two, its online courses (and replays) and its offline camps.
         */
        @JvmStatic
        fun fromCardList(cards: List<HomeStudyNetData.StudyHomeCard>?): List<HomeStudyItem> {
            val items = ArrayList<HomeStudyItem>()
            cards?.forEach { card ->
                items.add(HomeStudyItem().apply { studyHomeCard = card })
                card.group_card_content?.let { group ->
                    items.add(HomeStudyItem().apply { groupCardContent = group })
                    group.group_user_list?.forEach { member ->
                        items.add(HomeStudyItem().apply { groupMember = member })
                    }
                }
                card.discuss_room_list?.chunked(2)?.forEach { pair ->
                    items.add(HomeStudyItem().apply { exploreFlowPair = ExploreFlowPair(pair[0], pair.getOrNull(1)) })
                }
                card.online_study_list?.forEach { study ->
                    items.add(HomeStudyItem().apply { onlineStudy = study })
                }
                card.playblack_list?.forEach { study ->
                    items.add(HomeStudyItem().apply { onlineStudy = study })
                }
                card.offline_study_list?.forEach { study ->
                    items.add(HomeStudyItem().apply { offlineStudy = study })
                }
            }
            return items
        }
    }
}
