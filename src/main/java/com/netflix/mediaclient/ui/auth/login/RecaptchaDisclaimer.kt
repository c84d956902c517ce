/*
 * Shows a reCAPTCHA notice as a vertical layout holding a learn-more button and a disclosure text
 * that starts hidden. Construction inflates the binding and then, outside the layout editor, arms
 * the button and fills the disclosure with linked spanned text. A tap on the button runs
 * onLearnMoreClicked, which reveals the disclosure, hides the button, notifies onExpandListener
 * and drops the click listener. Expansion therefore happens at most once until
 * setupClickableLearnMore runs again.
 */
package com.netflix.mediaclient.ui.auth.login

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R
import databinding.RecaptchaDisclaimerBinding
import spannable.SpannableTextUtils

class RecaptchaDisclaimer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    companion object {
        private lateinit var disclosureTextMessage: String
        private lateinit var contextMessage: String
        private lateinit var disclaimerMessage: String
        private lateinit var stringMessage: String
        private lateinit var bindingMessage: String
        private lateinit var learnMoreMessage: String
        private lateinit var spannedMessage: String

        // Loads the string constants; a true flag loads them once more first.
        fun initStrings(access: Boolean) {
            if (access) {
                initStrings(false)
            }
            disclosureTextMessage = LoginDialogFragment.decodeString("")
            contextMessage = LoginDialogFragment.decodeString("")
            disclaimerMessage = LoginDialogFragment.decodeString("")
            stringMessage = LoginDialogFragment.decodeString("")
            bindingMessage = LoginDialogFragment.decodeString("")
            learnMoreMessage = LoginDialogFragment.decodeString("")
            spannedMessage = LoginDialogFragment.decodeString("")
        }

        // Expands the disclosure text once; the learn-more button is hidden and disarmed.
        @JvmStatic
        fun onLearnMoreClicked(disclaimer: RecaptchaDisclaimer, view: View?) {
            disclaimer.disclosureText.visibility = View.VISIBLE
            disclaimer.learnMoreButton.visibility = View.GONE
            // The listener runs after the views change, so a host reacting to it already sees the
            // expanded state.
            disclaimer.onExpandListener?.invoke()
            disclaimer.learnMoreButton.setOnClickListener(null)
        }

        init {
            initStrings(false)
        }
    }

    /**
     * Set by the host to learn when the disclosure expands; if it is left null, expansion simply
     * skips the notification.
     */
    var onExpandListener: (() -> Unit)? = null
    val learnMoreButton: NetflixTextButton
    val disclosureText: NetflixTextView

    init {
        // Passing this as the parent attaches the inflated views to this layout, so the button and
        // text fields below come from that inflation.
        val binding: RecaptchaDisclaimerBinding = RecaptchaDisclaimerBinding.inflate(LayoutInflater.from(context), this)
        this.learnMoreButton = binding.learnMoreButton
        this.disclosureText = binding.disclosureText
        orientation = VERTICAL
        // In the layout editor preview, the button gets no listener and the disclosure is left as
        // inflated.
        if (!this.isInEditMode) {
            setupClickableLearnMore()
            SpannableTextUtils.setSpannableText(this.disclosureText, StringUtils.toSpanned(context.getString(R.string.tou_recaptcha_disclosure_v2)) as Spannable)
            // LinkMovementMethod lets taps on link spans in the disclosure open them instead of
            // being ignored.
            this.disclosureText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun setupClickableLearnMore() {
        val fullAgreeTouText: String =
            context.getString(R.string.tou_recaptcha_notbot_v2)
        val fullTouLearnMoreText: String =
            context.getString(R.string.tou_recaptcha_learnmore)
        // The button shows both resources joined by one space and parsed as spanned text; for
        // example, "A" and "B" become "A B".
        learnMoreButton.text =
            StringUtils.toSpanned(fullAgreeTouText + " " + fullTouLearnMoreText)
        disclosureText.visibility = View.GONE
        learnMoreButton.visibility = View.VISIBLE
        learnMoreButton.setOnClickListener { onLearnMoreClicked(this, it) }
    }
}
