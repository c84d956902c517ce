/*
 * Builds SdkAuthViewModel instances through the saved-state factory base, which supplies a
 * SavedStateHandle scoped to the given owner and seeded with defaultArgs. Only requests whose
 * class can hold an SdkAuthViewModel succeed, and each one creates a fresh SdkAuthRepository.
 */
package com.netflix.mediaclient.ui.auth

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class SdkAuthViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle? = null) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    companion object {
        private lateinit var ownerMessage: String
        private lateinit var keyMessage: String
        private lateinit var handleMessage: String
        private lateinit var errorMessage: String
        private lateinit var modelClassMessage: String

        // Loads the string constants; a true flag loads them once more first.
        fun initStrings(access: Boolean) {
            if (access) {
                initStrings(false)
            }
            ownerMessage = SdkAuthViewModel.decodeString("")
            keyMessage = SdkAuthViewModel.decodeString("")
            handleMessage = SdkAuthViewModel.decodeString("")
            errorMessage = SdkAuthViewModel.decodeString("")
            modelClassMessage = SdkAuthViewModel.decodeString("")
        }

        init {
            initStrings(false)
        }
    }

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // isAssignableFrom is true for SdkAuthViewModel itself and for any of its supertypes, so
        // asking for ViewModel::class.java also passes and yields an SdkAuthViewModel. A subclass
        // of it does not pass.
        if (modelClass.isAssignableFrom(SdkAuthViewModel::class.java)) {
            return SdkAuthViewModel(SdkAuthRepository(), handle) as T
        }
        // Any other class gets an IllegalArgumentException whose message is the errorMessage
        // loaded when the class was initialized.
        throw IllegalArgumentException(errorMessage)
    }
}
