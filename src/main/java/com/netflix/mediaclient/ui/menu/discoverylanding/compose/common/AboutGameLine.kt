/*
 * Renders the small grey line of version and device details on the discovery screens.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding.compose.common

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.netflix.mediaclient.ui.menu.MenuAboutGame
import designsystem.components.AppText
import designsystem.text.TextStyleConfig

/** The game's and the SDK's versions and the device's ESN, once known, in small print. */
@Composable
internal fun AboutGameLine(about: MenuAboutGame?, modifier: Modifier = Modifier) {
    // Nothing is drawn until the details have arrived.
    if (about == null) return
    // Null parts are dropped and the rest are joined by single spaces, so with no build version
    // the line reads like "1.2 5.0 ESN".
    val versions = listOfNotNull(about.gameVersion, about.gameBuildVersion, about.sdkVersion, about.esn)
    AppText(versions.joinToString(" "), modifier.padding(8.dp), style = TextStyleConfig.Label, color = Color.Gray)
}
