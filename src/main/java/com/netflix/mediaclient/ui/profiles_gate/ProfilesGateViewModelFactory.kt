/*
 * Supplies the profile gate view model, built with a fresh repository, to the lifecycle framework.
 * Any other requested class throws IllegalArgumentException, whose message the companion sets up
 * when the class first loads.
 */
package com.netflix.mediaclient.ui.profiles_gate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ProfilesGateViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        // isAssignableFrom also matches supertypes, so asking for ViewModel itself yields this
        // model.
        modelClass.isAssignableFrom(ProfilesGateViewModel::class.java) -> ProfilesGateViewModel(ProfilesGateRepositoryImpl()) as T
        else -> throw IllegalArgumentException(unsupportedModelMessage)
    }

    companion object {
        private lateinit var modelClassParamName: String
        private lateinit var unsupportedModelMessage: String

        init {
            initDecodedStrings()
        }

        /**
         * With runTwice true the assignments run once inside the nested call and then again.
         */
        fun initDecodedStrings(runTwice: Boolean = false) {
            if (runTwice) initDecodedStrings()
            modelClassParamName = ProfilesGateFragment.vwr("")
            unsupportedModelMessage = ProfilesGateFragment.vwr("")
        }
    }
}
