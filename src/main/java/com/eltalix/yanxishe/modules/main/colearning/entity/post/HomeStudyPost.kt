/*
 * Declares a serializable post type with no fields or behavior.
 */
package com.eltalix.yanxishe.modules.main.colearning.entity.post

import java.io.Serializable

class HomeStudyPost : Serializable
