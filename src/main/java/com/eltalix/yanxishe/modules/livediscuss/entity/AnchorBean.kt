/*
 * Holds one live-discussion participant: id, audio and video flags, identity fields and the time
 * the object was built. getSortWeight turns these into an ordering key. getAnchorView builds one
 * video view on its first call and returns that same view until cleanView releases it.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity

import app.account.impl.AccountManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.eltalix.yanxishe.entity.User
import com.eltalix.yanxishe.modules.livediscuss.widget.TrtcLiveAnchorVideoView
import java.io.Serializable

data class AnchorBean(
    val userId: String,
    var videoAvailable: Boolean = false,
    var audioAvailable: Boolean = false
) : Serializable {
    var isPreViewVideo = false
    /**
     * Set in the constructor, so a copy() gets a new time. Any real time is larger than the fixed
     * negative weights, so these users sort last, earliest joiner first.
     */
    val enterTimeMillis = System.currentTimeMillis()
    var user_basic_info: User? = null
    var user_identity_type: Int? = null
    var user_identity_type_name: String? = null

    // Lower weight sorts first: the current user, then the sharing user, then identity types 1 and 2, then by join time
    fun getSortWeight(shareUserId: String?): Long {
        return if (TextUtils.equals(AccountManager.getInstance().getUserId(), userId)) {
            -10000
        } else if (!TextUtils.isEmpty(shareUserId) && TextUtils.equals(shareUserId, userId)) {
            -1000
        } else {
            when (user_identity_type) {
                1 -> -999
                2 -> -998
                else -> enterTimeMillis
            }
        }
    }

    private var anchorView: TrtcLiveAnchorVideoView? = null


    fun cleanView() {
        anchorView?.release()
        anchorView = null
    }

    /**
     * After cleanView, the next call builds a fresh view with a newly generated id.
     */
    fun getAnchorView(context: Context): TrtcLiveAnchorVideoView {
        val view = anchorView
        if (view == null) {
            return TrtcLiveAnchorVideoView(context).apply {
                id = View.generateViewId()
                anchorView = this
            }
        } else {
            return view
        }
    }
}
