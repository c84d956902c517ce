/*
 * Builds a Compose modifier that paints a three-stop grey gradient as the element's background. An
 * infinite transition moves the gradient and restarts every 1200 ms.
 */
package com.netflix.mediaclient.ui.common.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Fills the element with a grey gradient that sweeps across it while content loads. */
fun Modifier.shimmerBrush(): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "shimmer")
    // The offset runs linearly from 0 to 1000 over 1200 ms, then jumps back to 0 (Restart, not
    // Reverse), so the sweep always moves the same way.
    val offset = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmerOffset",
    )
    // The gradient spans the 500 px just left of the offset; at offset 300 it runs from x=-200 to
    // x=300. Beyond both ends the edge grey continues.
    background(
        Brush.linearGradient(
            colors = listOf(Color(0xFF2F2F2F), Color(0xFF4A4A4A), Color(0xFF2F2F2F)),
            start = Offset(offset.value - 500f, 0f),
            end = Offset(offset.value, 0f),
        )
    )
}
