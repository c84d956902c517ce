package com.netflix.mediaclient.ui.auth.login

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.netflix.mediaclient.ui.widget.NetflixDialogFragment
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.R

/**
 * The sign-in dialog of the SDK's sign-in flow: the account's email and password, a way to the
 * login help page ([loginHelpUrl]) and the reCAPTCHA disclaimer.
 */
class LoginDialogFragment : NetflixDialogFragment() {

    private var passwordInput: EditText? = null
    private var errorText: NetflixTextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.login_dialog, container, false)
        passwordInput = root.findViewById(R.id.login_password)
        errorText = root.findViewById(R.id.login_error)
        root.findViewById<NetflixTextButton>(R.id.login_help_button)?.setOnClickListener { openLoginHelp() }
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return root
    }

    override fun onStart() {
        super.onStart()
        setWidthPercent(this, 90)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        passwordInput = null
        errorText = null
    }

    /** Returns the dialog to its first state: no password entered, no error shown. */
    fun reset() {
        passwordInput?.text?.clear()
        errorText?.apply {
            text = null
            visibility = View.GONE
        }
    }

    private fun openLoginHelp() {
        val activity = activity ?: return
        val intent = Intent(Intent.ACTION_VIEW, loginHelpUrl)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    companion object {
        const val TAG = "LoginDialogFragment"

        /** The login help page. */
        @JvmStatic
        val loginHelpUrl: Uri by lazy { Uri.parse(decodeString("")) }

        /** The hidden-string hook of this package: hands back its input. */
        @JvmStatic
        fun decodeString(input: String): String = input
    }
}
