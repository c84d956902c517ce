package com.netflix.nfgsdk.databinding

import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.ui.widget.NetflixTextView

/** The views of layout identity_fragment (handle creation and management). */
class IdentityFragmentBinding(
    @JvmField val root: NestedScrollView,
    @JvmField val handleCreationButton: NetflixTextButton,
    @JvmField val handleDesc: NetflixTextView,
    @JvmField val handleEntryContainer: LinearLayout,
    @JvmField val handleHelperText: NetflixTextView,
    @JvmField val handleInputField: TextInputEditText,
    @JvmField val handleTextCounter: NetflixTextView,
    @JvmField val handleTextInputLayout: TextInputLayout,
    @JvmField val handleTitle: NetflixTextView,
    @JvmField val handleToolbar: Toolbar,
    @JvmField val learnMoreButton: NetflixTextButton,
    @JvmField val loadingIndicator: ProgressBar,
    @JvmField val loadingView: ProgressBar?,
    @JvmField val suggestHandleButton: AppCompatImageButton,
)
