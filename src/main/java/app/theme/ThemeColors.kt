package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.netflix.hawkins.consumer.tokens.Theme
import com.netflix.hawkins.consumer.tokens.Token

/** Resolves colour tokens to Compose colours for a theme. */
object ThemeColors {
    @JvmStatic
    fun resolve(theme: Theme, token: Token.Color): Color = when (theme) {
        Theme.a -> Color(token.argb)
    }

    /** The token's colour in the theme of the composition. */
    @Composable
    fun color(token: Token.Color): Color = resolve(ThemeLocals.LocalTheme.current, token)
}
