/*
 * Holds a live room's stream data: the key of the current channel, plus a map from channel keys to
 * each channel's video and audio URLs.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.net

import java.io.Serializable
import java.util.HashMap

/**
 * 直播间主体视频流数据
 */
data class LiveInfoObj(

    val current_live_channel_key: String? = null,
    val live_channel_map: HashMap<String, LiveChannel>? = null

) : Serializable {

    /**
     * One value in live_channel_map; either URL may be null.
     */
    data class LiveChannel(

        val video_url: String? = null,
        val audio_url: String? = null
    ) : Serializable
}
