/*
 * Shows an author's avatar, name and publish time, and opens the author's page when the avatar is
 * tapped.
 */
package com.eltalix.yanxishe.modules.main.see.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.eltalix.bugatti.webimg.RoundWebImageView
import com.eltalix.yanxishe.R
import com.eltalix.yanxishe.entity.User
import router.Router

/**
 * @Description 作者信息栏
 */
class HDTopicAuthorInfoView : FrameLayout{

    private lateinit var avatarView: RoundWebImageView
    private lateinit var nameView: TextView
    private lateinit var timeView: TextView

    @JvmOverloads
    constructor(context: Context,
                attrs: AttributeSet? = null): super(context, attrs){
        inflate(context, R.layout.view_topic_author_info, this)

        avatarView = findViewById(R.id.iv_author_avatar)
        nameView = findViewById(R.id.tv_author_name)
        timeView = findViewById(R.id.tv_publish_time)

    }


    fun bindAuthor(user: User?, publishTime: String?){
        // A null user leaves the avatar, the name and the click listener from any earlier bind in
        // place.
        user?.run {
            avatarView.setImageUrl(headImg)
            nameView.text = userName
            avatarView.setOnClickListener {
                // The tap does nothing when myPageUrl is null.
                myPageUrl?.let {
                    Router.getInstance()
                        .build(Uri.parse(it))
                        .navigation(context)
                }

            }
        }

        // A null time likewise keeps the previous text.
        publishTime?.run {
            timeView.text = publishTime
        }
    }

}
