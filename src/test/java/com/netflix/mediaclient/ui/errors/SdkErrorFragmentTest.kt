package com.netflix.mediaclient.ui.errors

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.lifecycle.StatusCodes
import com.netflix.nfgsdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SdkErrorFragmentTest {

    class Host : AppCompatActivity(), SdkErrorFragment.Listener {
        val calls = mutableListOf<String>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.container })
        }

        override fun onGoPlayStoreAndRetry() { calls += "store" }
        override fun onRetry() { calls += "retry" }
        override fun onFinish() { calls += "finish" }
        override fun onKillApp(reason: String) { calls += "kill" }
        override fun onFindMoreNetflixGames(reason: String) { calls += "more" }
    }

    @Test
    fun networkErrorOffersRetryAndCancel() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction()
            .replace(R.id.container, SdkErrorFragment.newInstance(StatusCodes.NO_NETWORK))
            .commitNow()

        assertEquals(host.getString(R.string.error_no_network_title), host.findViewById<TextView>(R.id.error_title)!!.text.toString())
        host.findViewById<TextView>(R.id.error_primary_button)!!.performClick()
        host.findViewById<TextView>(R.id.error_secondary_button)!!.performClick()
        assertEquals(listOf("retry", "finish"), host.calls)
    }
}
