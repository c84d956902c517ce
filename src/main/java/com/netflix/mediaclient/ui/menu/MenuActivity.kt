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
import com.netflix.nfgsdk.R

/**
 * The games menu screen, opened from the games menu button over the game or by the home-menu UI
 * flows. Its content (by [menuSettingType]) goes into the `container` view.
 */
class MenuActivity : SdkBaseActivity() {

    /** Which menu the screen shows; null for the menu opened from the button during play. */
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
    }

    companion object {
        private const val EXTRA_MENU_SETTING_TYPE = "menuSettingType"

        /**
         * Opens the menu [menuSettingType] (null: the menu of the running game) under UI session
         * [netflixActivitySessionKey]. With [newTask], or when [context] is no activity, the screen
         * starts in a new task.
         */
        @JvmStatic
        fun startMenuSettingsActivity(
            context: Context,
            menuSettingType: MenuSettingType?,
            newTask: Boolean,
            netflixActivitySessionKey: String,
        ) {
            val intent = Intent(context, MenuActivity::class.java)
            NetflixActivity.addNetflixActivitySessionKey(intent, netflixActivitySessionKey)
            if (menuSettingType != null) intent.putExtra(EXTRA_MENU_SETTING_TYPE, menuSettingType)
            if (newTask || context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
