package com.netflix.mediaclient.ui.game

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.lifecycle.DefaultActivityLifecycleCallbacks
import com.netflix.games.NetflixResult
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.impl.SdkUICL
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * The class to manage the Games Menu button.
 */
class GameMenuButtonManager(
  private val sdkUiLogger: SdkUICL,
  application: Application,
  override val coroutineContext: CoroutineContext =
    Dispatchers.Main + SupervisorJob() + CoroutineName(GamesMenuPopupWindow.decryptString("")),
) : CoroutineScope {

  private val hideErrorTag = GamesMenuPopupWindow.decryptString("")

  /** The map to store the hashcode of the activities and their corresponding [GamesMenuPopupWindowHolder]s. */
  private val activityHashCodePopupWindowMap =
    mutableMapOf<Int, GamesMenuPopupWindowHolder>()

  /** The latest user agent. */
  private var userAgent: UserAgent? = null

  init {
    application.registerActivityLifecycleCallbacks(
      object : DefaultActivityLifecycleCallbacks() {
        private val locationKey = GamesMenuPopupWindow.decryptString("")
        override fun onActivitySaveInstanceState(
          activity: Activity,
          outState: Bundle,
        ) {
          val activityHashCode = activity.hashCode()
          val holder = activityHashCodePopupWindowMap[activityHashCode]
          if (holder?.isShowing == true)
            outState.putInt(locationKey, holder.location)
          else
            outState.remove(locationKey)
        }

        override fun onActivityDestroyed(activity: Activity) {
          cleanUpGameMenuPopupWindow(activity.hashCode())
        }

        override fun onActivityCreated(
          activity: Activity,
          savedInstanceState: Bundle?,
        ) {
          // Display the Games Menu button if it was displayed before the activity was destroyed.
          savedInstanceState?.getInt(locationKey, Int.MIN_VALUE)?.let { location ->
            if (location != Int.MIN_VALUE) {
              launch {
                showOnMain(activity, location)
              }
            }
          }
        }

        override fun onActivityPaused(activity: Activity) {
          // Hide the Games Menu button when the activity goes away.
          if (activity.isFinishing)
            cleanUpGameMenuPopupWindow(activity.hashCode())
        }
      },
    )
  }

  private fun cleanUpGameMenuPopupWindow(activityHashCode: Int) {
    launch {
      hideOnMain(activityHashCode, isSynchronous = true)
      activityHashCodePopupWindowMap.remove(activityHashCode)
    }
  }

  /**
   * An immutable class to hold the [GamesMenuPopupWindow] instance and its attributes.
   *
   * @property gamesMenuPopupWindow The instance of [GamesMenuPopupWindow].
   * @property isShowing Whether the [gamesMenuPopupWindow] is showing.
   * @property location The location of the [gamesMenuPopupWindow].
   */
  data class GamesMenuPopupWindowHolder(
    val gamesMenuPopupWindow: GamesMenuPopupWindow,
    val isShowing: Boolean,
    val location: Int,
  ) {
    override fun toString(): String =
      StringBuilder()
        .append(toStringStart)
        .append(gamesMenuPopupWindow)
        .append(isShowingLabel)
        .append(isShowing)
        .append(locationLabel)
        .append(location)
        .append(')')
        .toString()

    companion object {
      private val toStringStart = GamesMenuPopupWindow.decryptString("")
      private val isShowingLabel = GamesMenuPopupWindow.decryptString("")
      private val locationLabel = GamesMenuPopupWindow.decryptString("")
    }
  }

  /**
   * Hides the Games Menu popup window on the main thread.
   *
   * @param activityHashCode The hash code of the activity where the Games Menu popup window is
   * displayed.
   * @param isSynchronous Passed negated to [GamesMenuPopupWindow.hide].
   */
  private suspend fun hideOnMain(activityHashCode: Int, isSynchronous: Boolean) =
    withContext(Dispatchers.Main) {
      val previousHolder = activityHashCodePopupWindowMap[activityHashCode]
      if (previousHolder != null) {
        previousHolder.gamesMenuPopupWindow.hide(!isSynchronous)

        activityHashCodePopupWindowMap[activityHashCode] =
          previousHolder.copy(isShowing = false)

        sdkUiLogger.logHideNetflixAccessButtonApi()
      } else {
        sdkUiLogger.logNetflixAccessButtonApiError(
          hideErrorTag,
          NetflixPlatformProvider.gamePlaySessionId,
        )
      }
    }

  /**
   * Shows the Games Menu button on the main thread.
   *
   * @param activity The activity to display the Games Menu button.
   * @param location The Games Menu button's location.
   */
  private suspend fun showOnMain(
    activity: Activity,
    location: Int,
  ) = withContext(Dispatchers.Main) {
    val previousHolder = activityHashCodePopupWindowMap[activity.hashCode()]
    val currentHolder =
      if (previousHolder != null) {
        previousHolder.copy(isShowing = true, location = location)
      } else {
        GamesMenuPopupWindowHolder(
          gamesMenuPopupWindow =
            GamesMenuPopupWindow(
              activity,
              sdkUiLogger::logNetflixAccessButtonPresented,
              sdkUiLogger::logNetflixAccessButtonSelected,
            ),
          isShowing = true,
          location = location,
        )
      }
    activityHashCodePopupWindowMap[activity.hashCode()] = currentHolder
    currentHolder.gamesMenuPopupWindow.show(userAgent, activity)
  }

  /**
   * Resets [GamesMenuPopupWindow] and cleans up the popup windows of all activities.
   */
  fun clearAll() {
    reset()
    activityHashCodePopupWindowMap.keys.toList().forEach(::cleanUpGameMenuPopupWindow)
  }

  /**
   * Hides the Games Menu popup window.
   */
  fun hide(activity: Activity): NetflixResult<Unit> {
    val activityHashCode = activity.hashCode()
    launch {
      hideOnMain(activityHashCode, isSynchronous = false)
    }

    return NetflixResult.withData(Unit)
  }

  /**
   * Resets the shared state of [GamesMenuPopupWindow].
   */
  fun reset() {
    GamesMenuPopupWindow.reset()
  }

  /**
   * Show the Games Menu according in the [activity].
   *
   * @param userAgent The [UserAgent] passed to the Games Menu popup window.
   * @param activity The activity to display the Games Menu button.
   * @param location The Games Menu button's location.
   *
   * @return returns the [NetflixResult.withData] when success other than the
   * [NetflixResult.withError].
   */
  fun show(
    userAgent: UserAgent?,
    activity: Activity,
    location: Int,
  ): NetflixResult<Unit> {
    if (userAgent != null)
      this.userAgent = userAgent

    return if (userAgent?.isUserLoggedIn == true) {
      sdkUiLogger.logShowNetflixAccessButtonApi()
      launch {
        showOnMain(activity, location)
      }
      NetflixResult.withData(Unit)
    } else {
      val gamePlaySessionId = NetflixPlatformProvider.gamePlaySessionId
      sdkUiLogger.logNetflixAccessButtonApiError(GamesMenuPopupWindow.decryptString(""), gamePlaySessionId)
      NetflixResult.withError(-3)
    }
  }
}
