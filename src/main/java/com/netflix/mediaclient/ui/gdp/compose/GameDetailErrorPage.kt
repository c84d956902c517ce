/*
 * Draws a full-screen, centred error message for the game detail page. It uses the no-network
 * title and message strings on the theme's page-background colour. The composable takes no state,
 * so the caller decides when it replaces the page.
 */
package com.netflix.mediaclient.ui.gdp.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors
import com.netflix.hawkins.consumer.tokens.Token
import com.netflix.nfgsdk.R

/** Shown when the game's details could not be fetched (the page needs the network). */
@Composable
fun GameDetailErrorPage(modifier: Modifier = Modifier) {
    // Modifier order matters here: the background comes before the padding, so it fills the whole
    // area while the 24 dp padding only insets the text.
    Column(
        modifier = modifier.fillMaxSize().background(ThemeColors.color(Token.Color.PageBackground.value)).padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title and body are centred both ways in the column and use fixed white and
        // light-grey colours rather than theme tokens.
        Text(
            text = stringResource(R.string.error_no_network_title),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        // The 8 dp top padding separates the body from the title, and long text wraps while
        // TextAlign.Center keeps each line centred.
        Text(
            text = stringResource(R.string.error_no_network_message),
            color = Color.LightGray,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 8.dp),
        )
    }
}
