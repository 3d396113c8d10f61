/*
 * Wraps an Android Context given at construction and keeps it private.
 */
package com.eltalix.yanxishe.web

import android.content.Context

class WebContextHolder(private val context: Context)
