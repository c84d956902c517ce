/*
 * Provides two poster-sized composables sharing one width, a 0.75 aspect ratio and a 6 dp rounded
 * clip: a shimmering, bordered placeholder box and a clickable image. Because the sizing modifiers
 * match, swapping one for the other keeps the same footprint in a row.
 */
package components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import app.theme.ThemeColors
import com.netflix.hawkins.consumer.tokens.Token
import com.netflix.imageloader.b_2
import com.netflix.mediaclient.ui.common.compose.shimmerBrush
import unnamed.NestedAdapterK

@Composable
fun ShimmerPlaceholder(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .width(NestedAdapterK.posterWidth())
            .aspectRatio(0.75f)
            .clip(RoundedCornerShape(6.dp))
            .border(
                width = 1.dp,
                color = ThemeColors.color(Token.Color.d_2.e),
                shape = RoundedCornerShape(6.dp)
            )
            .shimmerBrush()
    )
}

@Composable
fun ClickableImage(
    title: String,
    image: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Click handling is added after the clip, so the touch area and its indication stay within the
    // rounded poster bounds, and Crop scales the image to fill that shape.
    b_2.a(
        image,
        title,
        modifier
            .width(NestedAdapterK.posterWidth())
            .aspectRatio(0.75f)
            .clip(RoundedCornerShape(6.dp))
            .clickable { onClick() },
        contentScale = ContentScale.Crop
    )
}
