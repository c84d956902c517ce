/*
 * A web-view screen, reported as the account settings view, that adds a JavaScript bridge when
 * created; the loaded page can call the bridge's exit to close the activity. Callers launch it
 * through startActivity. createIntent checks that the URL is non-empty and a network URL and
 * stores it in the intent, and startActivity then attaches the session key and starts the
 * activity. The companion's strings are filled at class initialization by decode, which XORs each
 * character with a table built once and cached in decodeTable.
 */
package com.netflix.mediaclient.ui.web_view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.util.StringUtils
import app.base.Base

open class AccountWebViewActivity : ExternalLinkActivity() {

    override fun getUiScreen(): AppView {
        return AppView.accountSettings
    }

    override fun getNetflixActivityResult(): NetflixActivityResult = NetflixActivityResult.EndUiFlow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Page scripts reach the bridge under the decoded interface name; it is added after
        // super.onCreate has run.
        binding.externalWebView.addJavascriptInterface(ResponseToastJSBridge(), decode(""))
    }

    inner class ResponseToastJSBridge {
        @JavascriptInterface
        fun exit() {
            // The isFinishing check keeps repeated exit calls from the page from finishing the
            // activity a second time.
            if (!this@AccountWebViewActivity.isFinishing()) {
                this@AccountWebViewActivity.finish()
            }
        }
    }

    companion object : Base("") {
        @JvmField
        var decodeTable: CharArray? = null

        lateinit var activityMessage: String
        lateinit var urlSuffix: String
        lateinit var urlPrefix: String
        lateinit var emptyUrlMessage: String
        lateinit var urlExtraKey: String
        lateinit var sessionKeyMessage: String

        init {
            initStrings(false)
        }
        @kotlin.jvm.JvmStatic
        fun initStrings(useNativeCrypto: Boolean) {
            if(useNativeCrypto) {
                initStrings(false)
            }
            activityMessage = decode("")
            urlSuffix = decode("")
            urlPrefix = decode("")
            emptyUrlMessage = decode("")
            decode("")
            urlExtraKey = decode("")
            sessionKeyMessage = decode("")
        }

        // Decodes an obfuscated string by XOR-ing it with a lazily generated table.
        @kotlin.jvm.JvmStatic
        fun decode(s: String): String {
            // The table is built on first use and then reused. It has 32767 entries, so a longer
            // input would index past its end.
            if (decodeTable == null) {
                val table = CharArray(32767)
                var value = 3
                for (i in 0 until 32767) {
                    // Each entry is derived from the previous value and the index, and the modulo
                    // keeps it within 0 to 62.
                    value = (value + (value xor i) + 7) % 63
                    table[i] = value.toChar()
                }
                decodeTable = table
            }
            val table = decodeTable!!
            val result = CharArray(s.length)
            val chars = s.toCharArray()
            for (i in s.indices) {
                // result starts as zero chars, so += stores the XOR of the input char and the
                // table entry at the same index. Running decode on its own output therefore gives
                // back the original input.
                result[i] += chars[i].code xor table[i].code
            }
            return String(result)
        }

        private fun createIntent(context: Context, url: String): Intent {
            // require throws IllegalArgumentException with the decoded message for an empty URL,
            // before the network-URL check runs.
            require(!StringUtils.isEmpty(url)) { emptyUrlMessage }
            // URLUtil.isNetworkUrl accepts only http and https URLs. Anything else fails with the
            // URL wrapped in the decoded prefix and suffix.
            require(URLUtil.isNetworkUrl(url)) { "$urlPrefix$url$urlSuffix" }
            val intent = Intent(context, AccountWebViewActivity::class.java)
            intent.putExtra(urlExtraKey, url)
            return intent
        }

        fun startActivity(activity: Activity, url: String, netflixActivitySessionKey: String) {
            val intent = createIntent(activity, url)
            // The caller's session key is added to the intent before launch, after createIntent
            // has already checked the URL.
            NetflixActivity.Companion.addNetflixActivitySessionKey(intent, netflixActivitySessionKey)
            activity.startActivity(intent)
        }
    }
}
