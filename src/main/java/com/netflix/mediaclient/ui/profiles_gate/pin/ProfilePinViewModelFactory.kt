/*
 * Builds ProfilePinViewModel instances for ViewModelProvider and gives each one a new
 * ProfilePinRepository. Its companion fills the message strings from ProfilePinRepository.decode
 * when the class is initialized.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfilePinViewModelFactory : ViewModelProvider.Factory {
    companion object {
        lateinit var exceptionMessage: String
        lateinit var modelClassMessage: String

        @kotlin.jvm.JvmStatic
        fun initStrings(useNativeCrypto: Boolean) {
            if(useNativeCrypto) {
                initStrings(false)
            }
            exceptionMessage = ProfilePinRepository.decode("")
            modelClassMessage = ProfilePinRepository.decode("")
        }

        init {
            initStrings(false)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts ProfilePinViewModel or any supertype of it, such as ViewModel itself, so the
        // unchecked cast to T holds in every accepted case.
        if (modelClass.isAssignableFrom(ProfilePinViewModel::class.java)) {
            return ProfilePinViewModel(ProfilePinRepository()) as T
        }

        // Any other requested class fails here with the decoded exception message.
        throw IllegalArgumentException(exceptionMessage)
    }
}
