package com.netflix.mediaclient.ui

/** What finishing a NetflixActivity means to the UI flow that started it. */
enum class NetflixActivityResult {
    EndUiFlow
}
