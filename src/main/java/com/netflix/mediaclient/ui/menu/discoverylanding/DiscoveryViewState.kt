package com.netflix.mediaclient.ui.menu.discoverylanding

import com.netflix.depp.impl.pinot.model.ServerElementPageData
import com.netflix.mediaclient.ui.menu.LoadingState

/** What the discovery screen shows: how far loading its page got and the page loaded so far. */
data class DiscoveryViewState(
    val pageLoadingState: LoadingState = LoadingState.INITIAL,
    val data: ServerElementPageData.PageData? = null,
)
