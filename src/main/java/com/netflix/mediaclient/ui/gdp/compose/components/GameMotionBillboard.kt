/*
 * Lays out the game detail page's header in two shapes. Portrait puts the shared header in one
 * padded column. Landscape splits the width into two equal columns: the header and the play and
 * share actions on the left, and the synopsis and genres on the right. Both shapes draw the header
 * through BillboardHeader. Its rating row, drawn by RatingBadge, is the tap target that calls
 * onDetailsButtonClick.
 */
package com.netflix.mediaclient.ui.gdp.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory.ContentAdvisory
import com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory.ContentAdvisoryProvider

/** The page header in portrait: title, orientation and source, then the rating row (tap for details). */
@Composable
fun GameMotionBillboardPortrait(
    title: String,
    orientationLabel: String,
    sourceString: String,
    ageRating: String?,
    isAvailable: Boolean,
    advisory: ContentAdvisory,
    starRating: String?,
    onDetailsButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The column adds only padding. BillboardHeader emits its children straight into this column's
    // scope, so that is what stacks them.
    Column(modifier = modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 8.dp)) {
        BillboardHeader(title, orientationLabel, sourceString, ageRating, advisory, starRating, onDetailsButtonClick)
    }
}

/**
 * The page header in landscape: the portrait header with the actions, the description and the
 * genres beside it, since landscape has no room for them below.
 */
@Composable
fun GameMotionBillboardLandscape(
    title: String,
    orientationLabel: String,
    sourceString: String,
    ageRating: String?,
    isAvailable: Boolean,
    advisory: ContentAdvisory,
    starRating: String?,
    onDetailsButtonClick: () -> Unit,
    onPlayClick: () -> Unit,
    onAddToListClick: () -> Unit,
    logoUrl: String,
    description: String,
    genres: List<String>?,
    modifier: Modifier = Modifier,
) {
    // Both columns take weight 1f, so each gets half the row's width; for example, 800dp gives
    // 400dp each.
    Row(modifier = modifier.fillMaxWidth().padding(top = 16.dp, bottom = 8.dp)) {
        Column(modifier = Modifier.weight(1f).padding(horizontal = 16.dp)) {
            BillboardHeader(title, orientationLabel, sourceString, ageRating, advisory, starRating, onDetailsButtonClick)
            // widthIn caps the actions at 360dp, so they don't stretch across a wide left half,
            // while a narrower column still shrinks them.
            CallToActions(isAvailable, onPlayClick, onAddToListClick, Modifier.widthIn(max = 360.dp))
        }
        Column(modifier = Modifier.weight(1f)) {
            Synopsis(description, logoUrl)
            Modes(genres)
        }
    }
}

/**
 * Emits the title, the subline and the rating row with no container of its own. It must therefore
 * be called inside a Column, as both callers do, or its children would be placed by whatever
 * layout holds them.
 */
@Composable
private fun BillboardHeader(
    title: String,
    orientationLabel: String,
    sourceString: String,
    ageRating: String?,
    advisory: ContentAdvisory,
    starRating: String?,
    onDetailsButtonClick: () -> Unit,
) {
    Text(text = title, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
    // Blank parts are dropped before joining, so no stray separator shows. "Portrait" with a blank
    // source gives just "Portrait", and two blank parts hide the line.
    val subline = listOf(orientationLabel, sourceString).filter { it.isNotBlank() }
    if (subline.isNotEmpty()) {
        Text(
            text = subline.joinToString(separator = " \u00B7 "),
            color = Color.LightGray,
            fontSize = 13.sp,
            modifier = Modifier.padding(top = 4.dp),
        )
    }
    // The badge and the info icon form one click target for the rating details.
    Row(
        modifier = Modifier.padding(top = 8.dp).clickable(onClick = onDetailsButtonClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        RatingBadge(advisory, ageRating, starRating)
        Icon(Icons.Filled.Info, contentDescription = null, tint = Color.LightGray)
    }
}

/**
 * The rating: the board's icon for this rating when the board has one, else the rating as text;
 * then the star rating, if any.
 */
@Composable
internal fun RatingBadge(advisory: ContentAdvisory, ageRating: String?, starRating: String?) {
    val context = LocalContext.current
    val iconRes = ContentAdvisoryProvider.getRatingIconResource(context, advisory, small = true)
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Android never uses 0 as a valid resource id, so both null and 0 mean the board has no
        // icon for this rating.
        if (iconRes != null && iconRes != 0) {
            Image(painter = painterResource(iconRes), contentDescription = advisory.i18nRating, modifier = Modifier.height(24.dp))
        } else {
            // A non-null ageRating wins even when it is blank. An empty ageRating gives blank
            // text, so nothing shows, and the advisory's rating is not used instead.
            val text = ageRating ?: advisory.i18nRating
            if (!text.isNullOrBlank()) {
                Text(text = text, color = Color.White, fontSize = 13.sp)
            }
        }
        // The star rating follows the icon or text only when it is non-blank.
        if (!starRating.isNullOrBlank()) {
            Text(text = starRating, color = Color.White, fontSize = 13.sp)
        }
    }
}
