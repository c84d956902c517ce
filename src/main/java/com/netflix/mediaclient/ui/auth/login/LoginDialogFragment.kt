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
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.ui.auth.RecaptchaManager
import com.netflix.mediaclient.ui.auth.SdkAuthActivity
import com.netflix.mediaclient.ui.widget.NetflixDialogFragment
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.R

/**
 * The sign-in dialog of the SDK's sign-in flow: the account's email and password, signed in with a
 * reCAPTCHA token through the hosting sign-in screen, a way to the login help page ([loginHelpUrl]) and
 * the reCAPTCHA disclaimer.
 */
class LoginDialogFragment : NetflixDialogFragment() {

    private var emailInput: EditText? = null
    private var passwordInput: EditText? = null
    private var errorText: NetflixTextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.login_dialog, container, false)
        emailInput = root.findViewById(R.id.login_email)
        passwordInput = root.findViewById(R.id.login_password)
        errorText = root.findViewById(R.id.login_error)
        root.findViewById<NetflixTextButton>(R.id.login_sign_in_button)?.setOnClickListener { signIn() }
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
        emailInput = null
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

    /** Signs in with the email and password entered and a reCAPTCHA token (none where it failed). */
    private fun signIn() {
        val activity = activity as? SdkAuthActivity ?: return
        val email = emailInput?.text?.toString().orEmpty()
        val password = passwordInput?.text?.toString().orEmpty()
        RecaptchaManager(activity).getRecaptcha(object : RecaptchaManager.RecaptchaResponseCallback {
            override fun onRecaptchaResponse(result: RecaptchaManager.RecaptchaResponse) {
                activity.viewModel2.login(LoginParams(email, password, null, result.token, false, 0, null, null, 0))
            }
        })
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
