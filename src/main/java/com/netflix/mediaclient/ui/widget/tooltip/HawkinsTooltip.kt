package com.netflix.mediaclient.ui.widget.tooltip

import android.view.View
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import app.theme.ThemeLocals
import com.netflix.android.widgetry.utils.compose.ComposeViewOverlayManager
import com.netflix.hawkins.consumer.tokens.Theme

/**
 * A tooltip bubble pointing at a view of the screen: shown in the activity's compose overlay, above or
 * below its anchor, and gone at the first tap anywhere.
 */
object HawkinsTooltip {

    /** Where the bubble sits relative to its anchor. */
    enum class Position { Top, Bottom }

    /**
     * How the bubble looks: [offset] is the gap between anchor and bubble, the paddings are kept around
     * the content inside the bubble, [bubbleHeight] is the bubble's least height (0 for its content's).
     */
    data class Style(
        val theme: Theme,
        val offset: Dp,
        val horizontalPadding: Dp,
        val verticalPadding: Dp,
        val position: Position,
        val bubbleHeight: Dp,
        val elevation: Dp,
    )

    /** The overlay's content: the bubble placed next to [anchor] (overlay pixels), dismissed on a tap. */
    @Composable
    fun Tooltip(
        anchor: IntRect,
        style: Style,
        onDismiss: () -> Unit,
        content: @Composable () -> Unit,
    ) {
        CompositionLocalProvider(ThemeLocals.LocalTheme provides style.theme) {
            Box(
                Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) { detectTapGestures { onDismiss() } }
            ) {
                Layout(
                    content = {
                        Surface(
                            shape = RoundedCornerShape(4.dp),
                            color = Color.White,
                            shadowElevation = style.elevation,
                        ) {
                            CompositionLocalProvider(LocalContentColor provides Color.Black) {
                                Box(
                                    Modifier
                                        .defaultMinSize(minHeight = style.bubbleHeight)
                                        .padding(horizontal = style.horizontalPadding, vertical = style.verticalPadding)
                                ) {
                                    content()
                                }
                            }
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                ) { measurables, constraints ->
                    val bubble = measurables.first().measure(Constraints(maxWidth = constraints.maxWidth, maxHeight = constraints.maxHeight))
                    val gap = style.offset.roundToPx()
                    val x = (anchor.center.x - bubble.width / 2).coerceIn(0, (constraints.maxWidth - bubble.width).coerceAtLeast(0))
                    val y = when (style.position) {
                        Position.Top -> anchor.top - gap - bubble.height
                        Position.Bottom -> anchor.bottom + gap
                    }.coerceIn(0, (constraints.maxHeight - bubble.height).coerceAtLeast(0))
                    layout(constraints.maxWidth, constraints.maxHeight) {
                        bubble.place(x, y)
                    }
                }
            }
        }
    }
}

/**
 * Shows a tooltip with [tooltipContent] pointing at [anchorView] in this overlay; [onTooltipShown] hears
 * whether it could be shown (false when the anchor isn't in the activity's window).
 */
fun ComposeViewOverlayManager.showTooltip(
    anchorView: View,
    style: HawkinsTooltip.Style,
    onTooltipShown: (Boolean) -> Unit,
    tooltipContent: @Composable () -> Unit,
) {
    val root = anchorView.rootView?.findViewById<View>(android.R.id.content)
    if (!anchorView.isAttachedToWindow || root == null) {
        onTooltipShown(false)
        return
    }
    val anchorLocation = IntArray(2)
    val rootLocation = IntArray(2)
    anchorView.getLocationInWindow(anchorLocation)
    root.getLocationInWindow(rootLocation)
    val left = anchorLocation[0] - rootLocation[0]
    val top = anchorLocation[1] - rootLocation[1]
    val anchor = IntRect(left, top, left + anchorView.width, top + anchorView.height)
    setOverlayContent(show = true, onDismissRequest = {}) {
        HawkinsTooltip.Tooltip(anchor, style, onDismiss = { showNextEntry() }, content = tooltipContent)
    }
    onTooltipShown(true)
}
