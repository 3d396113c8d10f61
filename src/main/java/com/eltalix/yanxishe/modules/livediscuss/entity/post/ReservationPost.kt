/*
 * Serializable plain class, not a data class, holding only a required course id.
 */
package com.eltalix.yanxishe.modules.livediscuss.entity.post

import java.io.Serializable

class ReservationPost(val course_id: String) : Serializable
