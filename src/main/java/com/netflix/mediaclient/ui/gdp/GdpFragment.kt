/*
 * Shows a game's detail page. The fragment reads a game id and a shared-metadata id from its
 * arguments, builds a GdpViewModel scoped to the host activity, asks it to fetch the game, and
 * renders the view model's Async state in Compose as a loading, error or detail page. Once the
 * game has loaded, the page's callbacks do one of three things: launch the installed game or open
 * a URI for it, share it through a chooser, or replace this activity with a detail page for a
 * similar game. Arguments come from newInstance and must be set before onCreateView reads them.
 */
package com.netflix.mediaclient.ui.gdp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.netflix.imageloader.ImageRepository
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.gdp.compose.GameDetailErrorPage
import com.netflix.mediaclient.ui.gdp.compose.GameDetailLoadingPage
import com.netflix.mediaclient.ui.gdp.compose.GameDetailPage
import com.netflix.mediaclient.ui.gdp.viewmodel.Async
import com.netflix.mediaclient.ui.gdp.viewmodel.GameDetailPageData
import com.netflix.mediaclient.ui.gdp.viewmodel.GdpViewModel
import com.netflix.mediaclient.ui.gdp.viewmodel.GdpViewModelFactory
import com.netflix.mediaclient.ui.gdp.viewmodel.SimilarGame
import com.netflix.mediaclient.util.NavigationHelper
import com.netflix.nfgsdk.R
import app.base.Base
import provider.ImageRepositoryProvider
import unnamed.NestedAdapterK

class GdpFragment : NetflixFragment() {

    companion object : Base(GdpActivity.decryptString("")) {
        const val TAG = ""
        private val gameIdKey: String = GdpActivity.decryptString("")
        private val sharedMetadataKey: String = GdpActivity.decryptString("")

        /**
         * The game id is stored boxed through putSerializable. A null sharedMetadataUUID is stored
         * as null, so the later getString returns null for it.
         */
        fun newInstance(gameId: Int, sharedMetadataUUID: String?): GdpFragment {
            val fragment = GdpFragment()
            fragment.arguments =
                Bundle().apply {
                    putSerializable(gameIdKey, gameId)
                    putSerializable(sharedMetadataKey, sharedMetadataUUID)
                }

            return fragment
        }
    }

    val gameDataSource = NestedAdapterK.createAccessHolder()
    /**
     * Lazy, so requireActivity is only called on first read, which happens inside the composition
     * after the fragment is attached.
     */
    private val imageRepository by lazy { createImageRepository(requireActivity()) }
    /**
     * Assigned in onCreateView; any read before the first view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: GdpViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // getInt returns 0 for a missing key, so -1 is used only when the fragment has no
        // arguments bundle at all.
        val gameId = arguments?.getInt(GdpActivity.decryptString("")) ?: -1
        val sharedUuid = arguments?.getString(GdpActivity.decryptString(""))

        val factory = GdpViewModelFactory(gameDataSource, gameId, sharedUuid)
        // Scoped to the activity rather than the fragment. If a GdpViewModel already exists for
        // this activity, it is returned and the factory, with its gameId and sharedUuid, is not
        // used.
        viewModel = ViewModelProvider(requireActivity(), factory)[GdpViewModel::class.java]
        // Runs on every view creation, including when the view is rebuilt after returning from the
        // back stack.
        viewModel.fetchGame()

        // Shows a loading, error or game detail page depending on the view model's state
        return ComposeView(requireContext()).apply {
            // Keeps the composition alive until the view tree's lifecycle owner is destroyed, so
            // it survives the view being detached and reattached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                ImageRepositoryProvider(imageRepository = imageRepository) {
                    // Collects only while the lifecycle is at least STARTED. Each new state value
                    // triggers recomposition of the when below.
                    val state = viewModel.state.collectAsStateWithLifecycle()

                    when (val data = state.unwrapAsyncState()) {
                        is Async.Loading ->
                            GameDetailLoadingPage()
                        is Async.Uninitialized -> GameDetailLoadingPage()
                        is Async.Fail -> GameDetailErrorPage()

                        is Async.Success -> {
                            // Yields the loaded GameDetailPageData; only the Success branch has
                            // it.
                            val release = data()

                            // Check whether the game's app is installed
                            val supportsLaunchIntent = isInstalled(release.packageName)

                            // Both the title and subtitle show the game name. The add-to-list
                            // callback opens the share chooser. Install status is rechecked on
                            // every recomposition of this branch.
                            GameDetailPage(
                                title = release.gameName,
                                subtitle = release.gameName,
                                orientationLabel = release.moreGameDetails.genre.orEmpty(),
                                sourceString = release.supplementalMessage,
                                ageRating = release.advisory.i18nRating,
                                isAvailable = supportsLaunchIntent,
                                onPlayClick = getGameOnClick(release),
                                onAddToListClick = shareOnClick(release),
                                logoUrl = release.appIconImageUrl,
                                description = release.synopsis,
                                genres = release.moreGameDetails.modes?.filterNotNull(),
                                activeOrientation = release.orientation,
                                carouselUrls = release.mediaList,
                                similarGames = release.relatedGames,
                                onSimilarGameClick =
                                    onRelatedGameClick(
                                        ComposeView = this@apply,
                                    ),
                                advisory = release.advisory,
                                starRating = release.certificationDescription,
                                moreDetailsData = release.moreGameDetails,
                                // The details are further down the same page
                                onDetailsClick = {}
                            )
                        }
                    }
                }
            }
        }
    }

    private fun createImageRepository(activity: FragmentActivity): ImageRepository {
        val imageRepositoryFactory = ImageRepository.Companion
        return imageRepositoryFactory.forActivity(activity)
    }

    /**
     * Returns false when the fragment has no context, for example when it is detached. Otherwise
     * it returns true only if the package exposes a launcher entry.
     */
    private fun isInstalled(packageName: String): Boolean =
        context?.packageManager?.getLaunchIntentForPackage(packageName) != null

    private fun navigateBack(fragment: GdpFragment) {
        fragment.requireActivity().onBackPressed()
    }

    /**
     * Wraps openSimilarGame in a lambda for the page. The ComposeView passed in supplies the
     * context used to start the next detail activity.
     */
    @Composable
    private fun onRelatedGameClick(ComposeView: ComposeView): (SimilarGame) -> Unit = { game ->
        openSimilarGame(this, ComposeView, game)
    }

    private fun openSimilarGame(
        fragment: GdpFragment,
        ComposeView: ComposeView,
        game: SimilarGame
    ) {
        // Finishing only schedules the activity's end, so the ComposeView's context is still
        // usable for the launch that follows.
        fragment.requireActivity().finish()
        NavigationHelper.launchGdpActivity(
            game.id,
            ComposeView.context,
            game.sharedMetadataUUID
        )
    }

    @Composable
    private fun getGameOnClick(data: GameDetailPageData): () -> Unit =
        {
            launchGame(this, data)
        }

    @Composable
    private fun shareOnClick(data: GameDetailPageData): () -> Unit = { shareGame(data, this) }

    /**
     * Sends the game name and a string built around the package name through a chooser. The
     * chooser's title is the package name.
     */
    private fun shareGame(data: GameDetailPageData, fragment: GdpFragment) {
        val shareIntent = Intent(GdpActivity.decryptString(""))
        shareIntent.putExtra(GdpActivity.decryptString(""), data.gameName)
        shareIntent.putExtra(
            GdpActivity.decryptString(""),
            "${GdpActivity.decryptString("")}${data.packageName}${GdpActivity.decryptString("")}"
        )
        shareIntent.type = GdpActivity.decryptString("")
        // Replaces any earlier flags rather than adding to them.
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        fragment.startActivity(
            Intent.createChooser(
                shareIntent,
                data.packageName
            )
        )
    }

    /**
     * Uses the same launch-intent test as isInstalled to choose between starting the app and
     * opening a URI for the package.
     */
    private fun launchGame(fragment: GdpFragment, data: GameDetailPageData) {
        val packageName = data.packageName
        // Check whether the game's app is installed
        val isAppInstalled =
            (context?.packageManager?.getLaunchIntentForPackage(packageName) != null)

        // If the app is installed launch it, otherwise open the game's URI
        if (isAppInstalled) {
            val intent =
                fragment.requireActivity().packageManager.getLaunchIntentForPackage(
                    data.packageName
                )
            // The second lookup can still return null if the package changed after the first
            // check; in that case nothing is started or logged.
            if (intent != null) {
                // The package name and both shared ids ride along as extras so the launched game
                // receives them.
                intent.putExtra(GdpActivity.decryptString(""), data.packageName)
                intent.putExtra(GdpActivity.decryptString(""), data.sharedUuid)
                intent.putExtra(GdpActivity.decryptString(""), data.sharedMetadataUUID)

                fragment.requireActivity().startActivity(intent)
                Log.d(logTag, "${GdpActivity.decryptString("")}${data.packageName}")
            }
        } else {
            // Builds a URI by wrapping the package name in a prefix, then wraps that URI in an
            // intent with an action.
            val launchUri = Uri.parse("${GdpActivity.decryptString("")}${data.packageName}")
            val intent = Intent(GdpActivity.decryptString(""), launchUri)

            // Starts the activity only if some installed activity can handle the intent; otherwise
            // it logs an error and shows a short browser_unavailable toast.
            if (intent.resolveActivity(fragment.requireActivity().packageManager) != null) {
                fragment.requireActivity().startActivity(intent)
            } else {
                Log.error(logTag, GdpActivity.decryptString(""))
                Toast.makeText(
                    fragment.requireContext(),
                    R.string.browser_unavailable,
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Runs whether or not a handler was found.
            Log.d(logTag, "${GdpActivity.decryptString("")}${data.packageName}")
        }
    }

    /**
     * Reading value inside a composable subscribes that composable to later changes of this State.
     */
    private fun State<Async<GameDetailPageData>>.unwrapAsyncState(): Async<GameDetailPageData> = this.value
}
