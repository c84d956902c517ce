/*
 * Provides an error-slot lambda on BoxScope that takes the failure Throwable and builds a
 * ColorPainter from the dark row placeholder color, without inspecting the throwable.
 */
package components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.colorResource

import com.netflix.nfgsdk.R

internal val ErrorPlaceholder: @Composable BoxScope.(Throwable) -> Unit = {
    ColorPainter(colorResource(id = R.color.lolomo_row_dark_placeholder))
}
