package com.netflix.mediaclient.ui.gdp.compose.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** The game's genres or modes on one line, dot separated; nothing when there are none. */
@Composable
fun Modes(genres: List<String>?, modifier: Modifier = Modifier) {
    val shown = genres.orEmpty().filter { it.isNotBlank() }
    if (shown.isEmpty()) return
    Text(
        text = shown.joinToString(separator = " \u00B7 "),
        color = Color.LightGray,
        fontSize = 13.sp,
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
    )
}
