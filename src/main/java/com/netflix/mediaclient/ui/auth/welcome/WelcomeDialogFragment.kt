/*
 * Shows the welcome step of the sign-in flow as a dialog with two buttons. Each button asks the
 * hosting SdkAuthActivity to move to another step, either login or privacy; the fragment keeps no
 * state of its own.
 */
package com.netflix.mediaclient.ui.auth.welcome

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel
import com.netflix.mediaclient.ui.widget.NetflixDialogFragment
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.nfgsdk.R

/**
 * The first step of the sign-in flow: a welcome with the way on to the login and to the privacy
 * statement, both taken through the hosting sign-in screen.
 */
class WelcomeDialogFragment : NetflixDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.welcome_dialog, container, false)
        // The view lookup can return null, and the safe call then leaves that button without an
        // action instead of throwing.
        root.findViewById<NetflixTextButton>(R.id.welcome_sign_in_button)?.setOnClickListener {
            openStep(SdkAuthViewModel.AuthFlow.LOGIN)
        }
        root.findViewById<NetflixTextButton>(R.id.welcome_privacy_button)?.setOnClickListener {
            openStep(SdkAuthViewModel.AuthFlow.PRIVACY)
        }
        // The dialog window's own background is made transparent, so only what the inflated layout
        // draws is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return root
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, once the dialog and its window exist, and passes 90 for this
        // dialog.
        setWidthPercent(this, 90)
    }

    /**
     * If the fragment is not attached to an SdkAuthActivity, or not attached at all, a click does
     * nothing.
     */
    private fun openStep(flow: SdkAuthViewModel.AuthFlow) {
        (activity as? SdkAuthActivity)?.navigateTo(flow)
    }

    companion object {
        const val TAG = "WelcomeDialogFragment"
    }
}
