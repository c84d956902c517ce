package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.NestedAdapterK

/**
 * A game's poster card: the clickable poster image (the image's placeholder when there is none), then the
 * title and, when given, the subtitle and the author, one line each.
 */
@Composable
fun PosterCard(
    title: String,
    subtitle: String?,
    image: String?,
    author: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.width(NestedAdapterK.posterWidth())) {
        ClickableImage(title = title, image = image.orEmpty(), onClick = onClick)
        Text(
            text = title,
            color = Color.White,
            fontSize = 13.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 4.dp),
        )
        listOfNotNull(subtitle, author).filter { it.isNotBlank() }.forEach { line ->
            Text(text = line, color = Color.Gray, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
