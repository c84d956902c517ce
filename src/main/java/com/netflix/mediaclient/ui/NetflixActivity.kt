/*
 * Subclasses name the screen, its result and its app view; NetflixActivityStateManager reads the
 * name whenever an activity starts. The UI session key travels as an intent extra, written by
 * addNetflixActivitySessionKey and read back by getNetflixActivitySessionKey. Dialogs are kept one
 * at a time in serviceAgentDialog: each show dismisses the previous one, and a dismiss listener
 * clears the field only while it still points at its own dialog.
 */
package com.netflix.mediaclient.ui

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.util.IntentUtils
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason
import rendering.RenderCompletionReporter

/** Base of the SDK's screens: names the screen, carries the UI session key and shows the service dialogs. */
abstract class NetflixActivity : AppCompatActivity() {

    abstract fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName

    abstract fun getNetflixActivityResult(): NetflixActivityResult

    abstract fun getUiScreen(): AppView

    /**
     * Null when the starting intent carried no key.
     */
    fun getNetflixActivitySessionKey(): String? = intent?.getStringExtra(EXTRA_NETFLIX_ACTIVITY_SESSION_KEY)

    /** Ends the screen's render session (its first content shown, or failed). */
    fun endRenderNavigationLevelSession(reason: RenderCompletionReason) {
        RenderCompletionReporter.report(this, reason)
    }

    /** The dialog shown last; null once dismissed. */
    var serviceAgentDialog: AlertDialog? = null
        /**
         * Only the dialog methods below set it.
         */
        private set

    /**
     * Shows a service dialog with up to two buttons. [onDialogClick] runs on any button after the
     * button's own action; with [killApp] the app then closes.
     */
    fun displayServiceAgentDialog(
        dialogTitle: String? = null,
        dialogMessage: String?,
        errorButtonOneTitle: String? = null,
        onErrorButtonOneClick: (() -> Unit)? = null,
        errorButtonTwoTitle: String? = null,
        onErrorButtonTwoClick: (() -> Unit)? = null,
        killApp: Boolean = false,
        onDialogClick: (() -> Unit)? = null,
    ) {
        // On a finishing or destroyed screen nothing is shown and no callback runs.
        if (isFinishing || isDestroyed) return
        // Replacing a dialog this way dismisses it without running its buttons' actions.
        serviceAgentDialog?.dismiss()
        // Both buttons share this: it runs onDialogClick, then finishes the screen and closes the
        // app when killApp is set.
        val afterClick = {
            onDialogClick?.invoke()
            if (killApp) {
                finish()
                IntentUtils.closeApp(application)
            }
        }
        // The dialog is not cancelable, so back and outside taps can't close it; only a button or
        // a newer dialog does.
        val builder = AlertDialog.Builder(this, R.style.CustomAlertDialogStyle)
            .setMessage(dialogMessage)
            .setCancelable(false)
            .setPositiveButton(errorButtonOneTitle ?: getString(R.string.label_ok)) { _, _ ->
                onErrorButtonOneClick?.invoke()
                afterClick()
            }
        if (dialogTitle != null) builder.setTitle(dialogTitle)
        // A second button exists only with a title, so an action given without one never runs.
        if (errorButtonTwoTitle != null) {
            builder.setNegativeButton(errorButtonTwoTitle) { _, _ ->
                onErrorButtonTwoClick?.invoke()
                afterClick()
            }
        }
        val dialog = builder.create()
        // The listener may run after a newer dialog has taken the field, so the identity check
        // keeps it from clearing the newer one.
        dialog.setOnDismissListener { if (serviceAgentDialog === dialog) serviceAgentDialog = null }
        serviceAgentDialog = dialog
        dialog.show()
    }

    /**
     * For callers holding Runnables: each is wrapped as a lambda, a null stays null, and no
     * onDialogClick is passed.
     */
    fun displayServiceAgentDialog(
        title: String?,
        message: String?,
        buttonOneTitle: String?,
        buttonOneAction: Runnable?,
        buttonTwoTitle: String?,
        buttonTwoAction: Runnable?,
        killApp: Boolean,
    ) = displayServiceAgentDialog(
        dialogTitle = title,
        dialogMessage = message,
        errorButtonOneTitle = buttonOneTitle,
        onErrorButtonOneClick = buttonOneAction?.let { { it.run() } },
        errorButtonTwoTitle = buttonTwoTitle,
        onErrorButtonTwoClick = buttonTwoAction?.let { { it.run() } },
        killApp = killApp,
    )

    /** A one-button dialog whose [onDismiss] runs however it closes; [cancelable] lets back close it. */
    fun displayServiceAgentDialog(
        title: String?,
        message: String?,
        buttonTitle: String?,
        onDismiss: () -> Unit,
        cancelable: Boolean,
    ) {
        if (isFinishing || isDestroyed) return
        serviceAgentDialog?.dismiss()
        val builder = AlertDialog.Builder(this, R.style.CustomAlertDialogStyle)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(buttonTitle ?: getString(R.string.label_ok), null)
        if (title != null) builder.setTitle(title)
        val dialog = builder.create()
        // This runs whether the button, back (when cancelable) or a newer dialog closes it, so a
        // replaced dialog still calls its onDismiss.
        dialog.setOnDismissListener {
            if (serviceAgentDialog === dialog) serviceAgentDialog = null
            onDismiss()
        }
        serviceAgentDialog = dialog
        dialog.show()
    }

    /**
     * Same dialog with the default OK button label.
     */
    fun displayServiceAgentDialog(
        title: String?,
        message: String?,
        onDismiss: () -> Unit,
        cancelable: Boolean,
    ) = displayServiceAgentDialog(title, message, null, onDismiss, cancelable)

    companion object {
        const val EXTRA_NETFLIX_ACTIVITY_SESSION_KEY = "netflixActivitySessionKey"

        // Puts the key a started screen reads back through getNetflixActivitySessionKey.
        @JvmStatic
        fun addNetflixActivitySessionKey(intent: Intent, netflixActivitySessionKey: String?) {
            intent.putExtra(EXTRA_NETFLIX_ACTIVITY_SESSION_KEY, netflixActivitySessionKey)
        }
    }
}
