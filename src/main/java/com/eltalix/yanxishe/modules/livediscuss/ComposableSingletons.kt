/*
 * Holds the countdown page UI as a reusable composable lambda with no parameters.
 */
package com.eltalix.yanxishe.modules.livediscuss

import androidx.compose.runtime.Composable
import com.eltalix.yanxishe.modules.livediscuss.widget.CountDownPageUI

val composableLambda: @Composable (() -> Unit) = { CountDownPageUI() }
