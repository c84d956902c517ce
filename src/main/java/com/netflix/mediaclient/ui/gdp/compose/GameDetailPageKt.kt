/*
 * Renders a game detail screen in Compose, picking a landscape or portrait layout from the
 * device's current configuration. GameDetailPage passes its arguments on to one of two layout
 * composables. Both layouts are a full-size, vertically scrolling column on the page-background
 * token color, ending in a 32dp spacer. Landscape hands the call-to-action callbacks, logo,
 * description and genres to its billboard, while portrait puts them in separate rows under the
 * billboard. A preview composable sends sample data through the dispatcher, and private top-level
 * strings hold the preview text and the orientation error message.
 */
package com.netflix.mediaclient.ui.gdp.compose

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.theme.ThemeColors.color as tokenColor
import com.netflix.hawkins.consumer.tokens.Token
import com.netflix.mediaclient.ui.gdp.compose.components.CallToActions
import com.netflix.mediaclient.ui.gdp.compose.components.GameMotionBillboardLandscape
import com.netflix.mediaclient.ui.gdp.compose.components.GameMotionBillboardPortrait
import com.netflix.mediaclient.ui.gdp.compose.components.MediaCarousel
import com.netflix.mediaclient.ui.gdp.compose.components.Modes
import com.netflix.mediaclient.ui.gdp.compose.components.MoreGameDetails
import com.netflix.mediaclient.ui.gdp.compose.components.RelatedGamesRow
import com.netflix.mediaclient.ui.gdp.compose.components.Synopsis
import com.netflix.mediaclient.ui.gdp.viewmodel.GameOrientation
import com.netflix.mediaclient.ui.gdp.viewmodel.MoreGameDetailsData
import com.netflix.mediaclient.ui.gdp.viewmodel.SimilarGame
import com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory.AdvisoryBoard
import com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory.ContentAdvisory
import com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory.ContentAdvisoryIcon

/**
 * Chooses the layout from LocalConfiguration's orientation, not from activeOrientation, which only
 * reaches the media carousel. Both branches rename onDetailsClick to onDetailsButtonClick.
 */
@androidx.compose.runtime.Composable
public fun GameDetailPage(
  title: String,
  subtitle: String,
  orientationLabel: String,
  sourceString: String,
  ageRating: String?,
  isAvailable: Boolean,
  onPlayClick: () -> Unit,
  onAddToListClick: () -> Unit,
  logoUrl: String,
  description: String,
  genres: List<String>?,
  activeOrientation: GameOrientation,
  carouselUrls: List<String>,
  similarGames: List<SimilarGame>,
  onSimilarGameClick: (SimilarGame) -> Unit,
  advisory: ContentAdvisory,
  starRating: String?,
  moreDetailsData: MoreGameDetailsData,
  onDetailsClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Reading LocalConfiguration.current makes this composable recompose when the configuration
  // changes, so a new orientation moves it into the other branch.
  val configuration: Configuration = LocalConfiguration.current
  // Only the landscape and portrait constants are handled; any other value, such as
  // ORIENTATION_UNDEFINED, falls to the else branch and throws IllegalStateException during
  // composition.
  when (configuration.orientation) {
    Configuration.ORIENTATION_LANDSCAPE -> {
      // The landscape layout gets the subtitle in place of the title
      GameDetailPageLandscape(
        title = subtitle,
        orientationLabel = orientationLabel,
        sourceString = sourceString,
        ageRating = ageRating,
        isAvailable = isAvailable,
        onPlayClick = onPlayClick,
        onAddToListClick = onAddToListClick,
        logoUrl = logoUrl,
        description = description,
        genres = genres,
        activeOrientation = activeOrientation,
        carouselUrls = carouselUrls,
        similarGames = similarGames,
        onSimilarGameClick = onSimilarGameClick,
        advisory = advisory,
        starRating = starRating,
        moreDetailsData = moreDetailsData,
        onDetailsButtonClick = onDetailsClick,
        modifier = modifier,
      )
    }
    // Portrait keeps title as given and does not forward subtitle at all.
    Configuration.ORIENTATION_PORTRAIT -> {
      GameDetailPagePortrait(
        title = title,
        orientationLabel = orientationLabel,
        sourceString = sourceString,
        ageRating = ageRating,
        isAvailable = isAvailable,
        onPlayClick = onPlayClick,
        onAddToListClick = onAddToListClick,
        logoUrl = logoUrl,
        description = description,
        genres = genres,
        activeOrientation = activeOrientation,
        carouselUrls = carouselUrls,
        similarGames = similarGames,
        onSimilarGameClick = onSimilarGameClick,
        advisory = advisory,
        starRating = starRating,
        moreDetailsData = moreDetailsData,
        onDetailsButtonClick = onDetailsClick,
        modifier = modifier,
      )
    }
    else -> throw IllegalStateException(unsupportedOrientationMessage.toString())
  }
}

/**
 * Landscape layout with no separate CallToActions, Synopsis or Modes rows, because the billboard
 * takes the play and list callbacks, logo, description and genres itself.
 */
@androidx.compose.runtime.Composable
public fun GameDetailPageLandscape(
  title: String,
  orientationLabel: String,
  sourceString: String,
  ageRating: String?,
  isAvailable: Boolean,
  onPlayClick: () -> Unit,
  onAddToListClick: () -> Unit,
  logoUrl: String,
  description: String,
  genres: List<String>?,
  activeOrientation: GameOrientation,
  carouselUrls: List<String>,
  similarGames: List<SimilarGame>,
  onSimilarGameClick: (SimilarGame) -> Unit,
  advisory: ContentAdvisory,
  starRating: String?,
  moreDetailsData: MoreGameDetailsData,
  onDetailsButtonClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // The caller's modifier comes first so it wraps the whole page. fillMaxSize comes before
  // background so the token color fills the viewport, and verticalScroll comes last so the
  // children scroll inside that painted area. The remembered scroll state belongs to this call
  // site, so each layout keeps its own scroll position.
  Column(
    modifier = modifier.fillMaxSize().background(color = tokenColor(Token.Color.PageBackground.value)).verticalScroll(state = rememberScrollState()),
    verticalArrangement = Arrangement.Top,
  ) {
    // The arguments are positional, so their order must match GameMotionBillboardLandscape's
    // parameter list; onDetailsButtonClick comes before onPlayClick and onAddToListClick. Swapping
    // two lambdas of the same type would still compile.
    GameMotionBillboardLandscape(title, orientationLabel, sourceString, ageRating, isAvailable, advisory, starRating, onDetailsButtonClick, onPlayClick, onAddToListClick, logoUrl, description, genres)
    MediaCarousel(activeOrientation, carouselUrls)
    RelatedGamesRow(similarGames, onSimilarGameClick)
    MoreGameDetails(moreDetailsData)
    // Bottom padding inside the scrolling content, so the last section does not end flush with the
    // screen edge.
    Spacer(modifier = Modifier.height(32.dp))
  }
}

/**
 * Portrait layout showing the same data as landscape. Here the billboard gets only header, rating
 * and advisory data plus the details callback.
 */
@androidx.compose.runtime.Composable
public fun GameDetailPagePortrait(
  title: String,
  orientationLabel: String,
  sourceString: String,
  ageRating: String?,
  isAvailable: Boolean,
  onPlayClick: () -> Unit,
  onAddToListClick: () -> Unit,
  logoUrl: String,
  description: String,
  genres: List<String>?,
  activeOrientation: GameOrientation,
  carouselUrls: List<String>,
  similarGames: List<SimilarGame>,
  onSimilarGameClick: (SimilarGame) -> Unit,
  advisory: ContentAdvisory,
  starRating: String?,
  moreDetailsData: MoreGameDetailsData,
  onDetailsButtonClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Column(
    modifier = modifier.fillMaxSize().background(color = tokenColor(Token.Color.PageBackground.value)).verticalScroll(state = rememberScrollState()),
    verticalArrangement = Arrangement.Top,
  ) {
    // This billboard takes no play or add-to-list callbacks; those go to CallToActions on the next
    // line.
    GameMotionBillboardPortrait(title, orientationLabel, sourceString, ageRating, isAvailable, advisory, starRating, onDetailsButtonClick)
    CallToActions(isAvailable, onPlayClick, onAddToListClick)
    // Synopsis takes description before logoUrl, the reverse of the page's parameter order, so
    // keep these two distinct strings in this order.
    Synopsis(description, logoUrl)
    // genres may be null and is handed to Modes unchanged.
    Modes(genres)
    MediaCarousel(activeOrientation, carouselUrls)
    RelatedGamesRow(similarGames, onSimilarGameClick)
    MoreGameDetails(moreDetailsData)
    Spacer(modifier = Modifier.height(32.dp))
  }
}

/**
 * Preview that sends sample data through GameDetailPage, so the layout shown depends on the
 * preview configuration's orientation, not on the LANDSCAPE value given as activeOrientation.
 */
@androidx.compose.runtime.Composable
public fun GameDetailPagePreview() {
  // The cyan backdrop sits behind the page. The page's black modifier background is drawn beneath
  // the page-background token color that the layout column applies.
  Box(
    modifier = Modifier.fillMaxSize().background(Color.Cyan),
  ) {
    // Every value here is a fixed literal or one of the private strings below. The three similar
    // games get ids 1, 2 and 3, and both ContentAdvisory instances use AdvisoryBoard.ACB with zero
    // floats and one null argument.
    GameDetailPage(title = "", subtitle = "", orientationLabel = "", sourceString = previewSourceString, ageRating = previewSampleText, isAvailable = true, onPlayClick = {}, onAddToListClick = {}, logoUrl = previewLogoUrl, description = previewDescription, genres = listOf(previewGenre1, previewGenre2), activeOrientation = GameOrientation.LANDSCAPE, carouselUrls = listOf(previewCarouselUrl1, previewCarouselUrl2), similarGames = listOf(SimilarGame(1, previewSimilarGameName1, previewSampleText, "", "", ""), SimilarGame(2, previewSimilarGameName2, previewSampleText, "", "", ""), SimilarGame(3, previewSimilarGameName3, previewSampleText, "", "", "")), onSimilarGameClick = {}, advisory = ContentAdvisory("", "", "", "", emptyList<ContentAdvisoryIcon>(), "", AdvisoryBoard.ACB, "", "", "", "", "", null, 0.0f, 0.0f, "", ""), starRating = previewStarRating, moreDetailsData = MoreGameDetailsData(previewSampleText, previewDetailText1, listOf(previewDetailEntry), previewDetailText2, ContentAdvisory("", "", "", "", emptyList<ContentAdvisoryIcon>(), "", AdvisoryBoard.ACB, "", "", "", "", "", null, 0.0f, 0.0f, "", ""), previewStarRating, listOf(previewGenre1, previewGenre2), 4, 1, previewDetailText3, previewDetailText4, listOf(previewDetailItem1, previewDetailItem2), false, previewDetailText5, previewDetailText6, 2021), onDetailsClick = {}, modifier = Modifier.background(Color.Black))
  }
}

/**
 * The preview strings below are private top-level vals, each computed once through decodeString
 * when the file's class is initialized, not on every recomposition.
 */
private val previewSimilarGameName2: String = decodeString("")

private val previewDetailItem2: String = decodeString("")

/**
 * Message for the IllegalStateException thrown when the orientation is neither landscape nor
 * portrait. It is the only one of these values used outside the preview.
 */
private val unsupportedOrientationMessage: String = decodeString("")

private val previewSimilarGameName1: String = decodeString("")

private val previewDetailItem1: String = decodeString("")

private val previewDescription: String = decodeString("")

private val previewDetailEntry: String = decodeString("")

private val previewSourceString: String = decodeString("")

private val previewSimilarGameName3: String = decodeString("")

private val previewLogoUrl: String = decodeString("")

private val previewDetailText2: String = decodeString("")

private val previewGenre1: String = decodeString("")

private val previewStarRating: String = decodeString("")

private val previewDetailText6: String = decodeString("")

private val previewDetailText4: String = decodeString("")

private val previewSampleText: String = decodeString("")

private val previewDetailText5: String = decodeString("")

private val previewGenre2: String = decodeString("")

private val previewCarouselUrl2: String = decodeString("")

private val previewDetailText1: String = decodeString("")

private val previewDetailText3: String = decodeString("")

/**
 * Together with previewCarouselUrl1, forms the two-item carousel URL list in the preview.
 */
private val previewCarouselUrl1: String = decodeString("")
