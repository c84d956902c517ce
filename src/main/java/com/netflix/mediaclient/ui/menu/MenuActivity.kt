package com.netflix.mediaclient.ui.menu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragment
import com.netflix.nfgsdk.R

/**
 * The games menu screen, opened from the games menu button over the game or by the home-menu UI
 * flows. Its content (by [menuSettingType], at [deeplink]) goes into the `container` view.
 */
class MenuActivity : SdkBaseActivity() {

    /** Where in the menu the screen opens; null for its start. */
    val deeplink: String?
        get() = intent.getStringExtra(EXTRA_DEEPLINK)

    /** Which menu the screen shows. */
    val menuSettingType: MenuSettingType?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_MENU_SETTING_TYPE, MenuSettingType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_MENU_SETTING_TYPE) as? MenuSettingType
        }

    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName =
        NetflixActivityStateManager.NetflixActivityName.MenuActivity

    override fun getNetflixActivityResult(): NetflixActivityResult = NetflixActivityResult.EndUiFlow

    override fun getUiScreen(): AppView = AppView.netflixGameMenu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.menu_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, DiscoveryMenuFragment.newInstance(menuSettingType ?: MenuSettingType.DISCOVERY_HOME_POST_PLAY))
                .commit()
        }
    }

    override fun onNetworkChange() {
        (supportFragmentManager.findFragmentById(R.id.container) as? MenuActivityCallbacks)?.onNetworkChange()
    }

    companion object {
        private const val EXTRA_MENU_SETTING_TYPE = "menuSettingType"
        private const val EXTRA_DEEPLINK = "deeplink"

        /**
         * Opens the menu [menuSettingType] under UI session [netflixActivitySessionKey], at
         * [deeplink] when given. From a context that is no activity the screen starts in a new task.
         */
        @JvmStatic
        fun startMenuSettingsActivity(
            context: Context,
            deeplink: String?,
            menuSettingType: MenuSettingType,
            netflixActivitySessionKey: String,
        ) {
            val intent = Intent(context, MenuActivity::class.java)
            NetflixActivity.addNetflixActivitySessionKey(intent, netflixActivitySessionKey)
            intent.putExtra(EXTRA_MENU_SETTING_TYPE, menuSettingType)
            intent.putExtra(EXTRA_DEEPLINK, deeplink)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Opens the home menu: the one before play when [prePlay], else the one of the running game. */
        @JvmStatic
        fun startMenuSettingsActivity(
            context: Context,
            deeplink: String?,
            prePlay: Boolean,
            netflixActivitySessionKey: String,
        ) = startMenuSettingsActivity(
            context,
            deeplink,
            if (prePlay) MenuSettingType.DISCOVERY_HOME_PRE_PLAY else MenuSettingType.DISCOVERY_HOME_POST_PLAY,
            netflixActivitySessionKey,
        )
    }
}
