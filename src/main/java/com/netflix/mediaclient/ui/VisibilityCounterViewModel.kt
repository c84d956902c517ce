/*
 * Links the visibility count to the ViewModel's lifetime. Creating the ViewModel increments the
 * count, and onCleared decrements it, so the screen stays counted through configuration changes
 * until the ViewModel is cleared.
 */
package com.netflix.mediaclient.ui

import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.Log

class VisibilityCounterViewModel : ViewModel() {
    init {
        Log.a(NetflixFragment.decodeString(""), NetflixFragment.decodeString(""))
        UiVisibilityManager.incrementActivityCounter()
    }

    override fun onCleared() {
        super.onCleared()
        Log.a(NetflixFragment.decodeString(""), NetflixFragment.decodeString(""))
        UiVisibilityManager.decrementActivityCounter()
    }

    companion object
}
