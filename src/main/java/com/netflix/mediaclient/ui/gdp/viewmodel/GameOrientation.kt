package com.netflix.mediaclient.ui.gdp.viewmodel

/** The screen orientation a game plays in. */
enum class GameOrientation {
    LANDSCAPE,
    PORTRAIT
}
