/*
 * Shows a game's details screen. startGdpActivity puts a session key, a game id and an optional
 * shared metadata UUID into an intent, and onCreate reads the id and UUID back to build the detail
 * fragment. Both sides use the same companion key fields, which are set once when the companion
 * object initializes by passing strings through decryptString. Slide and scale animations run on
 * open and close, through the per-activity API on Android 14 and later and the deprecated
 * pending-transition call on earlier versions.
 */
package com.netflix.mediaclient.ui.gdp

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
 * An activity for the Games Details Page (GDP) experience.
 */
class GdpActivity : SdkBaseActivity() {
  override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName =
      NetflixActivityStateManager.NetflixActivityName.GamesDetailPageActivity

  /**
   * Before Android 14 the close animation has to be set right after super.finish(). On newer
   * versions onCreate already registered it.
   */
  override fun finish() {
    super.finish()
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      @Suppress("DEPRECATION")
      overridePendingTransition(R.anim.anim_slide_right_out, R.anim.anim_scale_up)
    }
  }

  override fun getNetflixActivityResult(): NetflixActivityResult = NetflixActivityResult.EndUiFlow

  override fun getUiScreen(): AppView = AppView.gameDetails

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      // Opening transition:
      overrideActivityTransition(
          OVERRIDE_TRANSITION_OPEN,
          R.anim.anim_scale_down,
          R.anim.anim_slide_right_in)
      // Closing transition:
      overrideActivityTransition(
          OVERRIDE_TRANSITION_CLOSE,
          R.anim.anim_slide_right_out,
          R.anim.anim_scale_up)
    } else {
      // Set activity transition animations
      @Suppress("DEPRECATION") overridePendingTransition(
          R.anim.anim_scale_down, R.anim.anim_slide_right_in)
    }
    setContentView(R.layout.game_details_page_activity)
    // Runs only on a fresh start. After recreation the fragment manager restores the existing
    // fragment, so replacing it again would rebuild its state. commitNow applies the transaction
    // synchronously, before onCreate returns.
    if (savedInstanceState == null) {
      supportFragmentManager
          .beginTransaction()
          .replace(
              R.id.container,
              GdpFragment.newInstance(getGameId(getIntent()), getSharedMetadataUuid(getIntent())),
              decryptString(""))
          .commitNow()
    }
  }

  companion object {
    // Lazily built key table used by decryptString
    var decryptTable: CharArray? = null

    private lateinit var sharedMetadataUuidKey: String
    private lateinit var sessionKeyArgName: String
    private lateinit var activityArgName: String
    private lateinit var gameIdExtraKey: String

    init {
      initStrings(false)
    }

    /**
     * Each char of s is XORed with the table entry at the same index, so calling it twice on a
     * result gives back the input. The table is filled on the first call and reused after that.
     * Each entry comes from the previous value reduced modulo 63, so every entry lies in 0..62.
     */
    fun decryptString(s: String): String {
      var table = decryptTable
      if (table == null) {
        table = CharArray(32767)
        var value = 3
        for (i in 0 until 32767) {
          value = (value + (value xor i) + 70) % 63
          table[i] = value.toChar()
        }
        decryptTable = table
      }
      val result = CharArray(s.length)
      val chars = s.toCharArray()
      for (i in s.indices) {
        result[i] = (chars[i].code xor table[i].code).toChar()
      }
      return String(result)
    }

    /**
     * Assigns the intent key names. They must be set before getGameId, getSharedMetadataUuid or
     * startGdpActivity run, and the companion init block ensures this. With debug true the same
     * assignments just run twice.
     */
    fun initStrings(debug: Boolean) {
      if (debug) initStrings(false)
      this.sharedMetadataUuidKey = decryptString("")
      this.sessionKeyArgName = decryptString("")
      this.activityArgName = decryptString("")
      this.gameIdExtraKey = decryptString("")
    }

    private fun getGameId(intent: Intent): Int {
      // If the intent has no game id extra, this returns 0.
      return intent.getIntExtra(gameIdExtraKey, 0)
    }

    private fun getSharedMetadataUuid(intent: Intent): String? {
      // Returns null when the caller passed no UUID.
      return intent.getStringExtra(sharedMetadataUuidKey)
    }

    fun startGdpActivity(
        activity: NetflixActivity,
        netflixActivitySessionKey: String,
        gameId: Int,
        sharedMetadataUUID: String?
    ) {
      val intent = Intent(activity, GdpActivity::class.java)
      // The session key goes in through NetflixActivity's helper, not through one of the companion
      // keys.
      NetflixActivity.addNetflixActivitySessionKey(intent, netflixActivitySessionKey)
      intent.putExtra(gameIdExtraKey, gameId)
      intent.putExtra(sharedMetadataUuidKey, sharedMetadataUUID)
      activity.startActivity(intent)
    }
  }
}
