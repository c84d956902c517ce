package app.ui.progress

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import app.theme.ThemeColors
import app.theme.ThemeLocals
import com.netflix.hawkins.consumer.tokens.Theme
import com.netflix.hawkins.consumer.tokens.Token

/**
 * The SDK's circular progress indicator in the theme's progress colour. Previews show a fixed
 * progress instead of the indeterminate animation.
 */
@Composable
fun CircularProgress(
    modifier: Modifier = Modifier,
    theme: Theme = ThemeLocals.LocalTheme.current,
    progressColor: ProgressColor = ProgressColor.DEFAULT,
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth,
) {
    // The resolved color is remembered until the theme or progress color changes
    val color = remember(theme, progressColor) {
        val token = when (progressColor) {
            ProgressColor.DEFAULT -> Token.Color.p1_2.e
            ProgressColor.ON_MEDIA -> Token.Color.o1_2.e
        }
        ThemeColors.resolve(theme, token)
    }
    if (LocalInspectionMode.current) {
        CircularProgressIndicator(progress = { 0.75f }, modifier = modifier, color = color, strokeWidth = strokeWidth)
    } else {
        CircularProgressIndicator(modifier = modifier, color = color, strokeWidth = strokeWidth)
    }
}
