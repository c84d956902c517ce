package com.netflix.nfgsdk.internal.playeridentity

import app.fetch.SuggestedHandleResult
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest

/**
 * Suggests handles to the player, keeps a few ready in advance and records whether the handle tooltip was shown.
 */
interface AutoHandleAgent {

    /** Told the outcome of setting the player's handle. */
    fun onHandleSet(result: SetHandleRequest.Result)

    /** Asks the server for a new suggested handle. */
    suspend fun fetchSuggestedHandle(): SuggestedHandleResult

    /** Records that the current profile was shown the suggested-handle tooltip. */
    fun suggestHandleTooltipShown()

    /** A handle fetched in advance, or a new one when none is left. */
    suspend fun usePrefetchedSuggestedHandle(): SuggestedHandleResult
}
