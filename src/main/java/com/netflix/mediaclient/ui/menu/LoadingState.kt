package com.netflix.mediaclient.ui.menu

/** Where loading a page or section stands. */
enum class LoadingState {
    INITIAL,
    LOADING,
    IDLE,
    ERROR
}
