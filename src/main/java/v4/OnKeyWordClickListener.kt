package v4

import com.eltalix.yanxishe.modules.discussroomv2.entity.KeyWordData

/**
 * A tap on a keyword tag of the explore draft: the keyword and the id of the user it came from.
 */
fun interface OnKeyWordClickListener {
    fun onClick(keyWordData: KeyWordData?, userId: String?)
}
