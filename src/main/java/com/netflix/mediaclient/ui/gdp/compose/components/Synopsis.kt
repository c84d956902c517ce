package com.netflix.mediaclient.ui.gdp.compose.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.netflix.imageloader.b_2

/** The game's description beside its app icon. */
@Composable
fun Synopsis(description: String, logoUrl: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        if (logoUrl.isNotEmpty()) {
            b_2.a(
                logoUrl,
                null,
                Modifier.size(48.dp).clip(RoundedCornerShape(10.dp)),
                contentScale = ContentScale.Crop,
            )
        }
        Text(
            text = description,
            color = Color.White,
            fontSize = 14.sp,
            modifier = Modifier.padding(start = if (logoUrl.isNotEmpty()) 12.dp else 0.dp),
        )
    }
}
