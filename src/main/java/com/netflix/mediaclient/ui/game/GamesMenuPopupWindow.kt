/*
 * Wraps GamesMenuView in a popup that only gets content while the stored user agent reports a
 * logged-in user. show records the user agent before showing. updateContentView builds or reuses
 * the menu view, wires its click to MenuActivity and expands it. hide can play the collapse
 * animation before dismissing. The companion holds a welcome flag shared by all popups, cleared
 * after expand and restored by reset, and a character-XOR helper.
 */
package com.netflix.mediaclient.ui.game

import android.app.Activity
import android.content.Context
import android.view.View
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.NetflixActivitySessionKeyGenerator
import com.netflix.mediaclient.ui.common.NetflixPopupWindow
import com.netflix.mediaclient.ui.menu.MenuActivity

class GamesMenuPopupWindow(
    context: Context,
    val onShowPopupDialog: () -> Unit,
    val onMenuButtonClicked: () -> Unit
) : NetflixPopupWindow(context) {
    var userAgent: UserAgent? = null

    fun hide(animate: Boolean = true) {
        // The click listener is removed before hiding, so a tap during the collapse animation
        // cannot open the menu.
        val menuView = contentView as? GamesMenuView
        if (menuView != null) {
            menuView.setOnClickListener(null)
            if (animate) {
                menuView.collapse {
                    super.hide()
                }
            } else {
                super.hide()
            }
        } else {
            super.hide()
        }
    }

    fun show(userAgent: UserAgent?, activity: Activity) {
        this.userAgent = userAgent
        show(activity)
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // The show callback fires only when content exists, so a popup shown without a logged-in
        // user never reports it.
        contentView?.run {
            onShowPopupDialog()
        }
    }

    override fun updateContentView(context: Context) {
        // A null or logged-out user agent leaves the content view untouched.
        this.userAgent?.takeIf { it.isUserLoggedIn }?.let {
            // Reuses the existing content view, which the cast below assumes is a GamesMenuView,
            // or creates a new one.
            val menuView = contentView ?: GamesMenuView(context)
            contentView = menuView
            (contentView as GamesMenuView).apply {
                setOnClickListener { v: View ->
                    onMenuButtonClicked()
                    // A click first notifies the callback, then opens menu settings with a freshly
                    // generated session key.
                    MenuActivity.startMenuSettingsActivity(
                        v.context,
                        null,
                        false,
                        NetflixActivitySessionKeyGenerator.generate(
                            decryptString("")))
                }
                // Assigning the view's userAgent runs its setter, which loads the avatar and the
                // welcome text.
                this.userAgent = it
                // The view animates only when the popup is not yet showing. An already visible
                // popup snaps into place.
                expand(welcomeMessagePending, !isShowing)
                // The flag is cleared in a post after expand has read it, so the welcome shows
                // once until reset is called.
                post {
                    welcomeMessagePending = false
                }
            }
        }
    }

    companion object {
        var xorKeyTable: CharArray? = null

        /**
         * XORs each character with the table entry at the same index, so applying it twice returns
         * the input. Input length is bounded by the 32767-entry table.
         */
        fun decryptString(input: String): String {
            var table = xorKeyTable
            if (table == null) {
                // Key stream is built once and reused for every later call
                table = CharArray(32767)
                var key = 3
                for (index in 0 until 32767) {
                    key = (key + (key xor index) + 122) % 63
                    table[index] = key.toChar()
                }
                xorKeyTable = table
            }
            val chars = input.toCharArray()
            val result = CharArray(input.length)
            for (index in input.indices) {
                result[index] = (chars[index].code xor table[index].code).toChar()
            }
            return String(result)
        }

        /**
         * Held in the companion, so it is shared by every popup instance.
         */
        var welcomeMessagePending = true

        fun reset() {
            welcomeMessagePending = true
        }
    }
}
