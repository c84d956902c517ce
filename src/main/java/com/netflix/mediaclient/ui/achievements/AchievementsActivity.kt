/*
 * Hosts the achievements screen. It tells the base activity its name, result and screen, and on a
 * fresh start places an AchievementsFragment built from the recent achievement ids in the
 * launching intent. Network changes are passed to that fragment, which is looked up by the tag it
 * was added under. The companion starts the activity and sets its extra keys in its initializer.
 */
package com.netflix.mediaclient.ui.achievements

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.nfgsdk.R

class AchievementsActivity : SdkBaseActivity() {
    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName =
        NetflixActivityStateManager.NetflixActivityName.AchievementsActivity
    override fun getNetflixActivityResult(): NetflixActivityResult =
        NetflixActivityResult.EndUiFlow
    override fun getUiScreen(): AppView =
        AppView.achievementsList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.achievements_activity)

        // After recreation the fragment manager restores the existing fragment, so replacing it
        // here would discard its state.
        if (savedInstanceState == null) {
            // commitNow runs the transaction synchronously, so the fragment can be found by its
            // tag as soon as onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    AchievementsFragment.newInstance(getRecentAchievementIds(intent)),
                    AchievementsState.decryptString("")
                )
                .commitNow()
        }
    }

    /**
     * Forwards the change after the base handling; the as? cast makes this a no-op when no
     * AchievementsFragment is under the tag.
     */
    override fun onNetworkChange() {
        super.onNetworkChange()
        (supportFragmentManager.findFragmentByTag(AchievementsState.decryptString("")) as? AchievementsFragment)?.apply {
            onNetworkChange()
        }
    }

    companion object {
        /**
         * newTask sets FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an
         * Activity.
         */
        fun startAchievementsActivity(
            context: Context,
            recentAchievementIds: List<String>? = null,
            newTask: Boolean = false,
            netflixActivitySessionKey: String,
        ) {
            val intent = Intent(context, AchievementsActivity::class.java).apply {
                if (newTask) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // The list is copied into an ArrayList because the extra API takes one; a null
                // list adds no extra, and getRecentAchievementIds then returns null.
                recentAchievementIds
                    ?.let { putStringArrayListExtra(recentIdsExtraKey, ArrayList(it)) }
                NetflixActivity.addNetflixActivitySessionKey(this, netflixActivitySessionKey)
            }
            context.startActivity(intent)
        }

        private fun getRecentAchievementIds(savedIntent: Intent): ArrayList<String>? =
            savedIntent.getStringArrayListExtra(recentIdsExtraKey)

        /**
         * Reading these lateinit keys before initKeys runs throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var contextArgName: String

        private lateinit var sessionKeyArgName: String

        private lateinit var recentIdsExtraKey: String

        /**
         * Runs when the companion is first loaded, so the keys are set before onCreate or
         * startAchievementsActivity reads them.
         */
        init {
            initKeys(false)
        }

        @JvmStatic
        fun initKeys(rebuildFlag: Boolean) {
            if (rebuildFlag) {
                initKeys(false)
            }
            contextArgName = AchievementsState.decryptString("")
            sessionKeyArgName = AchievementsState.decryptString("")
            recentIdsExtraKey = AchievementsState.decryptString("")
        }
    }
}
