/*
 * Builds the identity screen's view model over a new IdentityRepositoryImpl and throws
 * IllegalArgumentException for any other requested view model class.
 */
package com.netflix.mediaclient.ui.identity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class IdentityViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when {
        modelClass.isAssignableFrom(IdentityViewModel::class.java) -> IdentityViewModel(IdentityRepositoryImpl()) as T
        else -> throw IllegalArgumentException(IdentityFragment.decodeString("") + modelClass)
    }
}
