/*
 * Serializable pair of a video id and a video URL, both nullable and defaulting to empty.
 */
package com.eltalix.yanxishe.editor.entity

import java.io.Serializable

data class JsVideoInfo(var videoId: String? = "", var videoUrl: String? = "") : Serializable
