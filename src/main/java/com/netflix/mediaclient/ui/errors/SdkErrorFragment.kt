/*
 * Builds an error screen from a status kept in the fragment's arguments. newInstance stores the
 * code's number and the server message, and onViewCreated maps the number back to a StatusCode. It
 * then picks a title, message, buttons and actions for that code. Every button calls the Listener
 * taken from the host context at attach time, so the activity must implement Listener for the
 * buttons to act. Every message ends with the code appended by messageWithCode.
 */
package com.netflix.mediaclient.ui.errors

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.lifecycle.BaseStatus
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.util.StatusUtils
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.R

/**
 * The error screen's body: says what went wrong (by status code) and offers what can be done about it,
 * handing each choice to the hosting [Listener].
 */
class SdkErrorFragment : Fragment() {

    /**
     * The host carries out each choice; the fragment only decides which choices a given code
     * offers.
     */
    interface Listener {
        fun onGoPlayStoreAndRetry()
        fun onRetry()
        fun onFinish()
        fun onKillApp(reason: String)
        fun onFindMoreNetflixGames(reason: String)
    }

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a Listener leaves this null, and every click then does nothing
        // because each one goes through listener?.
        listener = context as? Listener
    }

    override fun onDetach() {
        // Clearing the field on detach drops the reference to the activity the fragment has left.
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sdk_error_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A number that matches no StatusCode falls back to UNKNOWN. A missing argument reads as 0
        // and is matched like any other number.
        val code = StatusCode.values().find { it.value == args.getInt(ARG_STATUS_CODE) } ?: StatusCode.UNKNOWN
        val serverMessage = args.getString(ARG_MESSAGE)
        // requireViewById throws if the layout lacks one of these views, so a mismatched layout
        // fails here at once.
        val title = ViewCompat.requireViewById<TextView>(view, R.id.error_title)
        val message = ViewCompat.requireViewById<TextView>(view, R.id.error_message)
        val primary = ViewCompat.requireViewById<TextView>(view, R.id.error_primary_button)
        val secondary = ViewCompat.requireViewById<TextView>(view, R.id.error_secondary_button)

        val reason = decodeString("")
        // Cases are checked in order, so GAME_UPDATE_REQUIRED wins even if isNetworkError would
        // also accept it. Only cases that call showSecondary touch the second button.
        when {
            code == StatusCode.GAME_UPDATE_REQUIRED -> {
                title.setText(R.string.error_game_update_title)
                message.text = messageWithCode(getString(R.string.error_game_update_message), code)
                primary.setText(R.string.error_game_update_cta)
                primary.setOnClickListener { listener?.onGoPlayStoreAndRetry() }
            }
            // A network error offers a retry, plus a cancel button that asks the host to finish.
            StatusUtils.isNetworkError(code) -> {
                title.setText(R.string.error_no_network_title)
                message.text = messageWithCode(getString(R.string.error_no_network_message), code)
                primary.setText(R.string.error_cta_retry)
                primary.setOnClickListener { listener?.onRetry() }
                showSecondary(secondary, R.string.label_cancel) { listener?.onFinish() }
            }
            code == StatusCode.NOT_ELIGIBLE -> {
                title.setText(R.string.error_not_eligible_games_title)
                message.text = messageWithCode(getString(R.string.error_not_eligible_games_message), code)
                primary.setText(R.string.label_ok)
                // Both buttons in this case hand the same reason value to the host.
                primary.setOnClickListener { listener?.onFindMoreNetflixGames(reason) }
                showSecondary(secondary, R.string.label_cancel) { listener?.onKillApp(reason) }
            }
            // A membership change offers only OK, which goes to onKillApp.
            code == StatusCode.MEMBERSHIP_CHANGED -> {
                title.setText(R.string.error_title_login_required)
                message.text = messageWithCode(getString(R.string.nflx_membership_changed_error), code)
                primary.setText(R.string.label_ok)
                primary.setOnClickListener { listener?.onKillApp(reason) }
            }
            else -> {
                title.setText(R.string.error_login_failure_unknown_title)
                // Only this generic case uses the server's message. A null or blank message falls
                // back to the stock text, so "" and "  " both give the generic message.
                message.text = messageWithCode(
                    serverMessage?.takeIf { it.isNotBlank() } ?: getString(R.string.error_login_failure_unknown_message),
                    code
                )
                primary.setText(R.string.error_cta_retry)
                primary.setOnClickListener { listener?.onRetry() }
                showSecondary(secondary, R.string.label_cancel) { listener?.onFinish() }
            }
        }
    }

    /**
     * The result is the text, then StringUtils.separator, then error_code filled with the code's
     * number; a code of value 5 fills it with "5".
     */
    private fun messageWithCode(text: String, code: StatusCode): String =
        text + StringUtils.separator + getString(R.string.error_code, code.value.toString())

    /**
     * Makes the second button visible, labels it and wires it in one step.
     */
    private fun showSecondary(button: TextView, label: Int, action: () -> Unit) {
        button.visibility = View.VISIBLE
        button.setText(label)
        button.setOnClickListener { action() }
    }

    companion object {
        private const val ARG_STATUS_CODE = "statusCode"
        private const val ARG_MESSAGE = "message"

        /**
         * Only the code's number and the message go into the Bundle, which lets the system
         * re-create the fragment from its arguments without the status object.
         */
        fun newInstance(status: BaseStatus): SdkErrorFragment = SdkErrorFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_STATUS_CODE, status.statusCode.value)
                putString(ARG_MESSAGE, status.message)
            }
        }

        /** The package's string decoder: hands back what it is given. */
        @JvmStatic
        fun decodeString(value: String): String = value
    }
}
