/*
 * Slide-down menu header that shows the current profile's avatar and a welcome line. Assigning
 * userAgent loads the avatar with Glide and formats the welcome text from the profile, but only
 * while connected. expand slides the view from a fixed offset 100dp above down to zero. collapse
 * slides it up by its own height and then hides it. The view starts GONE, so nothing appears until
 * expand is called.
 */
package com.netflix.mediaclient.ui.game

import android.content.Context
import android.content.res.Resources
import android.text.Html
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.ContextUtil
import com.netflix.nfgsdk.R
import binding.GamesMenuViewBinding
import mapping.AchievementStatusMapper

class GamesMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = ""

        /**
         * Tension shared by the overshoot on expand and the anticipate on collapse.
         */
        const val INTERPOLATOR_ANIMATION_TENSION = 2f
        const val ANIMATE_COLLAPSE_TIME_MS = 3000L
    }

    var userAgent: UserAgent? = null
        set(value) {
            field = value
            value?.let {
                if (it.isUserLoggedIn) {
                    it.currentProfileGuid
                }
                // When the profile is null nothing is loaded, though the user agent is still
                // stored in the field.
                val userProfile: UserProfile? = it.currentProfile
                if (userProfile != null) {
                    try {
                        // Offline, only a warning is logged, and the previous avatar and text stay
                        // as they were.
                        if (!ContextUtil.isConnected(context)) {
                            Log.warn(
                                GamesMenuPopupWindow.decryptString(""),
                                GamesMenuPopupWindow.decryptString(""))
                        } else {
                            context?.let { ctx ->
                                Glide.with(ctx)
                                    .load(userProfile.avatarUrl)
                                    .into(avatar)
                                val fullHandle = userProfile.fullHandle
                                // A null or blank fullHandle falls back to profileName. For
                                // example, a profile with a blank handle shows its profile name in
                                // the header.
                                val handle = if (fullHandle != null && !fullHandle.isBlank())
                                    userProfile.fullHandle
                                else
                                    userProfile.profileName
                                // The formatted string is rendered as HTML with flags 0. The same
                                // text becomes the content layout's content description.
                                welcomeText.text = Html.fromHtml(AchievementStatusMapper.resolve(ctx).resources.getString(R.string.welcome_header, handle), 0)
                                contentLayout.contentDescription = welcomeText.text
                                requestLayout() // make sure the size is appropriately recalculated due to changes in text content
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while loading is logged here instead of escaping the
                        // setter.
                        Log.error(GamesMenuPopupWindow.decryptString(""), GamesMenuPopupWindow.decryptString("") + e)
                    }
                }
            }
        }
    var avatar: ImageView
    private val contentLayout: ConstraintLayout
    private val welcomeText: TextView
    /**
     * Negative pixel offset for 100dp, truncated to whole pixels. For example, density 2.0 gives
     * -200.
     */
    private val hiddenTranslationY: Float

    init {
        val binding = GamesMenuViewBinding.inflate(LayoutInflater.from(context))
        id = R.id.netflix_menu_view
        avatar = binding.avatar.apply {
            clipToOutline = true
        }
        contentLayout = binding.contentLayout
        welcomeText = binding.welcomeText

        // Elevation of 5dp, computed from system display metrics instead of the context's and
        // truncated. For example, density 2.625 gives 13.125, stored as 13.
        translationZ = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics).toInt().toFloat()

        // Stays hidden until expand makes it visible.
        visibility = View.GONE

        hiddenTranslationY = -(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            100f,
            Resources.getSystem().displayMetrics).toInt().toFloat())

        addView(binding.root)
    }

    fun collapse(onAnimationEnd: () -> Unit) {
        val view = this
        // Cancelling first stops a running expand from competing with this animation.
        view.animate().cancel()
        // The target is minus the current height, so the view slides up out of its own bounds
        // before it becomes GONE and the callback runs.
        view.animate()
            .translationY(view.height * -1.0f)
            .setInterpolator(AnticipateInterpolator(INTERPOLATOR_ANIMATION_TENSION))
            .setDuration(300L)
            .withEndAction {
                visibility = View.GONE
                onAnimationEnd()
            }
            .start()
    }

    fun expand(showWelcomeMessage: Boolean = false, animate: Boolean = true) {
        // Always restarts from the fixed hidden offset, even after a collapse left the view at
        // minus its height.
        translationY = hiddenTranslationY
        visibility = View.VISIBLE
        avatar.visibility = View.VISIBLE
        if (showWelcomeMessage) {
            welcomeText.visibility = View.VISIBLE
            // The welcome text hides again 3000 ms later, while the avatar stays visible.
            postDelayed({
                welcomeText.visibility = View.GONE
            }, 3_000)
        } else {
            welcomeText.visibility = View.GONE
        }
        animate().cancel()
        // With animate false the duration is 0, so the view lands at 0 immediately without the
        // overshoot.
        animate()
            .translationY(0f)
            .setInterpolator(OvershootInterpolator(INTERPOLATOR_ANIMATION_TENSION))
            .setDuration(if (animate) 300L else 0L)
            .start()
    }
}
