/*
 * Inflates the merge layout straight into the caller's parent and looks up its two views there, so
 * the binding's root is that parent.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netflix.mediaclient.ui.widget.NetflixTextButton
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.R

/** The views of layout recaptcha_disclaimer (a merge layout inflated into its parent). */
class RecaptchaDisclaimerBinding(
    @JvmField val root: ViewGroup,
    @JvmField val disclosureText: NetflixTextView,
    @JvmField val learnMoreButton: NetflixTextButton,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): RecaptchaDisclaimerBinding {
            // Given a parent, inflate attaches the new views to it; the !! lookups throw
            // NullPointerException if either id is missing from the parent.
            inflater.inflate(R.layout.recaptcha_disclaimer, parent)
            return RecaptchaDisclaimerBinding(
                parent,
                parent.findViewById(R.id.disclosure_text)!!,
                parent.findViewById(R.id.learn_more_button)!!,
            )
        }
    }
}
