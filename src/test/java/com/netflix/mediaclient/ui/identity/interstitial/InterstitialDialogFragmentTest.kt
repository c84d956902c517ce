/*
 * Shows InterstitialDialogFragment over a bare AppCompatActivity and checks three things: its
 * pager holds three pages, two presses of next reach the last page (index 2) where the done button
 * is visible, and pressing done removes the dialog.
 */
package com.netflix.mediaclient.ui.identity.interstitial

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.netflix.nfgsdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class InterstitialDialogFragmentTest {

    @Test
    fun nextWalksThePagesAndDoneCloses() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = InterstitialDialogFragment.newInstance(null, "Player")
        dialog.show(host.supportFragmentManager, "interstitial")
        // The show is committed at once, and the main looper is idled, so the dialog's view exists
        // before requireView is called.
        host.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        val root = dialog.requireView()
        val pager = root.findViewById<ViewPager2>(R.id.interstitial_pager)!!
        assertEquals(3, pager.adapter!!.itemCount)
        root.findViewById<View>(R.id.next_button)!!.performClick()
        root.findViewById<View>(R.id.next_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.done_button)!!.visibility)

        root.findViewById<View>(R.id.done_button)!!.performClick()
        host.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment can no longer be found under the tag it was shown with, which means the
        // dismissal has been committed.
        assertTrue(host.supportFragmentManager.findFragmentByTag("interstitial") == null)
    }
}
