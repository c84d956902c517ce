/*
 * Shows an SDK error screen when the status parsed from the launching intent has a negative code,
 * and otherwise closes at once. startSdkErrorActivity launches it in a new task with the caller's
 * extras and session key. onCreate combines those extras with the last stored error code, hosts
 * SdkErrorFragment and saves the new code in preferences. The fragment's listener callbacks are
 * passed on to helpers inherited from SdkBaseActivity.
 */
package com.netflix.mediaclient.ui.errors

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.util.BundleStatusParser
import com.netflix.mediaclient.util.PrefUtils
import com.netflix.nfgsdk.R

class SdkErrorActivity : SdkBaseActivity(), SdkErrorFragment.Listener {
    companion object {

        const val TAG = ""

        /**
         * Preference key and parameter names, all lateinit and filled by initStrings from the
         * companion's init block, which runs before any companion function can use them.
         */
        private lateinit var lastErrorPrefKey: String
        private lateinit var contextParamName: String
        private lateinit var sessionKeyParamName: String
        private lateinit var statusCodeParamName: String

        fun initStrings(force: Boolean) {
            if (force) {
                initStrings(false)
            }

            lastErrorPrefKey = SdkErrorFragment.decodeString("")
            contextParamName = SdkErrorFragment.decodeString("")
            sessionKeyParamName = SdkErrorFragment.decodeString("")
            statusCodeParamName = SdkErrorFragment.decodeString("")
        }

        init {
            initStrings(false)
        }

        /**
         * Returns -2 when nothing has been stored under the key yet.
         */
        fun getLastErrorCodeValue(context: Context) =
            PrefUtils.getInt(-2, context, lastErrorPrefKey)

        fun putLastErrorCodeValue(context: Context, statusCode: StatusCode) =
            PrefUtils.putInt(statusCode.value, context, lastErrorPrefKey)

        fun startSdkErrorActivity(context: Context, extras: Bundle?, netflixActivitySessionKey: String) {
            val intent = Intent(context, SdkErrorActivity::class.java)
            // NEW_TASK lets a non-activity context start this screen. The extras are copied only
            // when the bundle is non-null.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            NetflixActivity.addNetflixActivitySessionKey(intent, netflixActivitySessionKey)
            extras?.let {
                intent.putExtras(it)
            }
            context.startActivity(intent)
        }
    }

    override fun getUiScreen(): AppView {
        return AppView.errorDialog
    }

    override fun getNetflixActivityResult(): NetflixActivityResult {
        return NetflixActivityResult.EndUiFlow
    }

    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName {
        return NetflixActivityStateManager.NetflixActivityName.SdkErrorActivity
    }

    override fun onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the error screen is
        // still there when the task returns.
        moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val lastStatusCodeValue = getLastErrorCodeValue(this)
        // A missing extras bundle is replaced with an empty one, so the parser always gets a
        // bundle together with the previously stored code.
        val status =
            BundleStatusParser.parseStatus(intent.extras ?: Bundle(), lastStatusCodeValue)
        // Only negative codes get the error UI. A zero or positive code is logged and the activity
        // finishes without setting any layout.
        if (status.statusCode.value < 0) {
            setContentView(R.layout.sdk_error_activity)

            // commitNow attaches the fragment synchronously, before the code is saved below.
            supportFragmentManager.beginTransaction().replace(
                R.id.container, SdkErrorFragment.newInstance(status),
                SdkErrorFragment.decodeString(""))
                .commitNow()

            // The code shown here becomes the last-error value read by the next onCreate.
            putLastErrorCodeValue(this, status.statusCode)
        } else {
            Log.debug(SdkErrorFragment.decodeString(""),
                SdkErrorFragment.decodeString(""))
            finish()
        }
    }

    /**
     * Each listener callback below passes straight to an inherited helper, and none keeps state in
     * this class.
     */
    override fun onGoPlayStoreAndRetry() {
        goPlayStoreAndCheckAuth(SdkErrorFragment.decodeString(""))
    }

    override fun onRetry() {
        doCheckAuth()
    }

    override fun onFinish() {
        finish()
    }

    override fun onKillApp(reason: String) {
        killApp(reason)
    }

    override fun onFindMoreNetflixGames(reason: String) {
        openFindMoreNetflixGames(reason)
    }
}
