/*
 * Draws a horizontal stepper for a BoundedCounter: a minus icon, the current count and a plus
 * icon, vertically centred in one row. The composable keeps no state of its own. It reads
 * canDecrement, canIncrement and count from the counter each time it composes, and passes taps on
 * the icons to the counter's decrement and increment methods. The caller's modifier applies only
 * to the outer Row.
 */
package com.eltalix.yanxishe.modules.livediscuss.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.eltalix.yanxishe.livediscuss.R

@Composable
fun NumberSeterUi(
    modifier: Modifier = Modifier,
    numberSeter: BoundedCounter,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon switches to its disabled drawable while the counter reports it cannot go lower.
        // The second argument is the image's content description.
        Image(
            imageVector = ImageVector.vectorResource(
                if (numberSeter.canDecrement) R.drawable.svg_ic_biglive_discuss_sub_icon else R.drawable.svg_ic_biglive_discuss_sub_disable_icon
            ),
            "减",
            modifier = Modifier.clickable {
                numberSeter.decrement()
            }
        )
        // The 28dp minimum width, with the text centred, keeps the icons from shifting when the
        // count gains or loses a digit, for example going from 9 to 10.
        Text(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .defaultMinSize(minWidth = 28.dp),
            text = numberSeter.count.toString(),
            color = Color.White,
            textAlign = TextAlign.Center,
        )
        // This mirrors the minus icon, using canIncrement to choose between the enabled and
        // disabled plus drawables.
        Image(
            imageVector = ImageVector.vectorResource(
                if (numberSeter.canIncrement) R.drawable.svg_ic_biglive_discuss_plu_icon else R.drawable.svg_ic_biglive_discuss_plu_disable_icon
            ),
            "加",
            modifier = Modifier.clickable {
                numberSeter.increment()
            }
        )
    }
}
