package com.netflix.mediaclient.ui.gdp.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.netflix.imageloader.b_2
import com.netflix.mediaclient.ui.gdp.viewmodel.GameOrientation

/** A row of the game's screenshots, shaped for the orientation the game plays in. */
@Composable
fun MediaCarousel(activeOrientation: GameOrientation, carouselUrls: List<String>, modifier: Modifier = Modifier) {
    if (carouselUrls.isEmpty()) return
    val landscape = activeOrientation == GameOrientation.LANDSCAPE
    LazyRow(
        modifier = modifier.fillMaxWidth().padding(vertical = 8.dp).height(if (landscape) 140.dp else 220.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(carouselUrls) { url ->
            b_2.a(
                url,
                null,
                Modifier
                    .aspectRatio(if (landscape) 16f / 9f else 9f / 16f)
                    .clip(RoundedCornerShape(6.dp)),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
