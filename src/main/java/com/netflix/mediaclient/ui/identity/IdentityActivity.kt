package com.netflix.mediaclient.ui.identity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.nfgsdk.R

/**
 * Hosts the game-handle screen (IdentityFragment): creating the profile's handle or changing it. The
 * fragment ends the screen with RESULT_OK once a handle was saved.
 */
class IdentityActivity : SdkBaseActivity() {

    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName =
        NetflixActivityStateManager.NetflixActivityName.IdentityActivity

    override fun getNetflixActivityResult(): NetflixActivityResult = NetflixActivityResult.EndUiFlow

    override fun getUiScreen(): AppView =
        if (intent.getBooleanExtra(EXTRA_CREATE_HANDLE, true)) AppView.createPublicHandle else AppView.editPublicHandle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.identity_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, IdentityFragment.newInstance(), TAG)
                .commitNow()
        }
    }

    companion object {
        /** The request code the screen is started with; its result comes back under it. */
        const val REQUEST_CODE = 1001

        const val TAG = ""

        private const val EXTRA_CREATE_HANDLE = "createHandle"
        private const val EXTRA_SOURCE_VIEW = "sourceView"

        /**
         * Opens the handle screen from [activity] for a result; [isSwitchProfile] is true where the profile
         * has no handle yet (a profile just switched to, or one the menu found without one), [nflxView] is
         * the screen it is opened from.
         */
        fun startIdentityCreationActivity(
            activity: Activity,
            isSwitchProfile: Boolean,
            nflxView: AppView,
            netflixActivitySessionKey: String,
        ) {
            val intent = Intent(activity, IdentityActivity::class.java)
            intent.putExtra(EXTRA_CREATE_HANDLE, isSwitchProfile)
            intent.putExtra(EXTRA_SOURCE_VIEW, nflxView.name)
            NetflixActivity.addNetflixActivitySessionKey(intent, netflixActivitySessionKey)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
