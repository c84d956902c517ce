package designsystem.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import designsystem.text.TextStyleConfig

/** Text in one of the design system's styles (white on the SDK's dark screens unless a colour is given). */
@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyleConfig = TextStyleConfig.Label,
    color: Color = Color.White,
    maxLines: Int = Int.MAX_VALUE,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = style.toTextStyle(),
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}
