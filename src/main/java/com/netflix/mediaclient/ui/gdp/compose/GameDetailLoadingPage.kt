/*
 * Composes a full-size box painted with the theme's page-background token, with a CircularProgress
 * centred in it. It holds no state, so callers decide when it shows.
 */
package com.netflix.mediaclient.ui.gdp.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.ThemeColors
import app.ui.progress.CircularProgress
import com.netflix.hawkins.consumer.tokens.Token

/** Shown while the game's details load: the page background with a progress indicator. */
@Composable
fun GameDetailLoadingPage(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its own size or padding combine with fillMaxSize and
    // the background.
    Box(
        modifier = modifier.fillMaxSize().background(ThemeColors.color(Token.Color.PageBackground.value)),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgress()
    }
}
