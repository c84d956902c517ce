/*
 * Opens a network URL passed in the launching intent in an embedded WebView, and rewrites every
 * link the page follows so that it carries the string pairs of a Bundle read from that intent. The
 * companion's startActivity checks the URL, then packs the URL, a Bundle of app and device details
 * and the screen's ordinal into the intent. onCreate binds the layout, onStart installs the
 * WebView clients and loads the URL once, and onNewIntent loads a fresh URL into the same page.
 * The inner view client ends the render session as success or error and flips the view flipper
 * when a page finishes. It also clears history after the first page of each new load.
 */
package com.netflix.mediaclient.ui.web_view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.widget.SafeViewFlipper
import com.netflix.mediaclient.util.ContextUtil
import com.netflix.mediaclient.util.IntentUtils
import com.netflix.mediaclient.util.StringUtils
import com.netflix.mediaclient.util.VersionUtils
import com.netflix.mediaclient.util.WebSettingsUtils
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.ExternalWebBinding
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason
import drm.esn.DeviceEsnBase
import app.logging.cache.CrashReporter
import unnamed.StringTable

/**
 * Activity for displaying a URL in a WebView that adds the launch parameters to the query string
 * of every URL the page navigates to.
 */
open class ExternalLinkActivity : SdkBaseActivity() {

    /**
     * Set in onCreate, so it is ready before onStart, onNewIntent or any WebView callback reads
     * it.
     */
    protected lateinit var binding: ExternalWebBinding
    /**
     * True while the flipper has been advanced an odd number of times; setWebViewVisibility reads
     * it so repeated calls with the same value do not flip again.
     */
    private var webViewFlipped = false
    /**
     * Stays null until loadUrl runs, and onStart uses that to load the page only once per activity
     * instance.
     */
    private var externalWebViewClient: ExternalWebViewClient? = null

    /**
     * The values below are decoded when the companion is first initialised and are then used as
     * intent extra keys, Bundle keys and log text.
     */
    companion object {
        private val urlKey: String = AccountWebViewActivity.decode("")
        private val playerIdKey: String = AccountWebViewActivity.decode("")
        private val staticParamKey: String = AccountWebViewActivity.decode("")
        private val staticParamValue: String = AccountWebViewActivity.decode("")
        private val packageNameKey: String = AccountWebViewActivity.decode("")
        private val deviceNameKey: String = AccountWebViewActivity.decode("")
        private val versionKey: String = AccountWebViewActivity.decode("")
        private val presetParamKey: String = AccountWebViewActivity.decode("")
        private val presetParamValue: String = AccountWebViewActivity.decode("")
        private val sdkVersionKey: String = AccountWebViewActivity.decode("")
        private val appViewKey: String = AccountWebViewActivity.decode("")
        private val bundleKey: String = AccountWebViewActivity.decode("")
        private val emptyUrlMessage: String = AccountWebViewActivity.decode("")
        private val invalidUrlPrefix: String = AccountWebViewActivity.decode("")
        private val invalidUrlSuffix: String = AccountWebViewActivity.decode("")
        /**
         * Fails with IllegalArgumentException from buildIntent before anything is started if the
         * URL is empty or not a network URL.
         */
        fun startActivity(activity: Activity, url: String, playerId: String? = null, appView: AppView, netflixActivityId: String) {
            val launchIntent = buildIntent(activity, url, playerId, appView)
            NetflixActivity.addNetflixActivitySessionKey(launchIntent, netflixActivityId)
            activity.startActivity(launchIntent)
        }

        private fun buildIntent(context: Context, url: String, playerId: String?, appView: AppView): Intent {
            require(!StringUtils.isEmpty(url)) { emptyUrlMessage }
            require(URLUtil.isNetworkUrl(url)) { "$invalidUrlPrefix$url$invalidUrlSuffix" }
            val intent = Intent(context, ExternalLinkActivity::class.java)
            intent.putExtra(urlKey, url)
            val bundle = buildExtras(context, playerId)
            intent.putExtra(bundleKey, bundle)
            // Only the ordinal is stored, so the reader must index AppView.values() with the same
            // enum order to get the same screen back.
            intent.putExtra(appViewKey, appView.ordinal)
            return intent
        }

        /**
         * Leaves out the player entry when playerId is null; every other entry is always present,
         * and the SDK level is stored as text (API 33 gives "33").
         */
        private fun buildExtras(context: Context, playerId: String?): Bundle {
            val b = Bundle()
            if (playerId != null) {
                b.putString(playerIdKey, playerId)
            }
            b.putString(staticParamKey, staticParamValue)
            b.putString(packageNameKey, context.applicationContext.packageName)
            b.putString(deviceNameKey, DeviceEsnBase.buildDeviceName())
            b.putString(versionKey, VersionUtils.getVersionName(context))
            b.putString(presetParamKey, presetParamValue)
            b.putString(sdkVersionKey, Build.VERSION.SDK_INT.toString())
            return b
        }

        private val consoleLogTag: String = AccountWebViewActivity.decode("")
        private val lineSeparator: String = AccountWebViewActivity.decode("")
        private val sourceSeparator: String = AccountWebViewActivity.decode("")
        private val statusPrefix: String = AccountWebViewActivity.decode("")
        private var webLogTag: String = AccountWebViewActivity.decode("")
        private val logFormat: String = AccountWebViewActivity.decode("")
        private val webBundleKey: String = AccountWebViewActivity.decode("")
        private var httpLogTag: String = AccountWebViewActivity.decode("")
        private val loadErrorMessage: String = AccountWebViewActivity.decode("")
        private val errorPrefix: String = AccountWebViewActivity.decode("")
        private val codeSeparator: String = AccountWebViewActivity.decode("")
        private val descriptionSeparator: String = AccountWebViewActivity.decode("")
        /**
         * Moves focus to the touched view on press and release when it lacks it; returning false
         * leaves the touch to the WebView's own handling.
         */
        private fun onWebViewTouch(view: View, event: MotionEvent): Boolean {
            val action = event.action
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                if (!view.hasFocus()) {
                    view.requestFocus()
                }
            }
            return false
        }
    }
    private val netflixName: NetflixActivityStateManager.NetflixActivityName
        get() = NetflixActivityStateManager.NetflixActivityName.ExternalLinkActivity

    override fun getNetflixActivityName(): NetflixActivityStateManager.NetflixActivityName {
        return netflixName
    }

    override fun getNetflixActivityResult(): NetflixActivityResult {
        return NetflixActivityResult.EndUiFlow
    }

    /**
     * A missing extra gives -1 and an unknown ordinal such as 999 is out of range; getOrNull
     * returns null in both cases, so the screen falls back to AppView.webView.
     */
    override fun getUiScreen(): AppView {
        val index = intent.getIntExtra(AccountWebViewActivity.decode(""), -1)
        return AppView.values().getOrNull(index) ?: AppView.webView
    }

    inner class ExternalWebClient : WebChromeClient() {
        /**
         * Returning true marks the message as handled, so only this verbose log records it.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Log.verbose(consoleLogTag, consoleMessage.message() + lineSeparator + consoleMessage.lineNumber() + sourceSeparator + consoleMessage.sourceId())
            return true
        }
    }

    inner class ExternalWebViewClient : WebViewClient() {
        /**
         * Armed by clearHistory and consumed by onPageFinished, so history is cleared after a load
         * finishes, not at the moment it is requested.
         */
        private var clearOnLoad: Boolean = false
        private var previousUrl: String? = null
        fun clearHistory() {
            clearOnLoad = true
        }

        /**
         * When a Bundle is present, the WebView's own navigation is replaced by a load of the
         * rewritten URL and true is returned. With no Bundle or request, or if rewriting throws,
         * false lets the WebView load the original URL.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val bundle = intent.getBundleExtra(webBundleKey)
            if (bundle != null && request != null) {
                try {
                    val url = addParametersToUrl(request.url.toString(), bundle)
                    view?.loadUrl(url)
                } catch (ex: Exception) {
                    Log.error(httpLogTag, loadErrorMessage)
                    return false
                }
                return true
            }
            return false
        }

        fun addParametersToUrl(url: String, gameInfoBundleParams: Bundle): String {
            val uriBuilder = Uri.parse(url).buildUpon()
            for (key in gameInfoBundleParams.keySet()) {
                uriBuilder.appendQueryParameter(key, gameInfoBundleParams.getString(key))
            }
            return uriBuilder.build().toString()
        }

        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
        }

        /**
         * History is cleared only once the page's original URL differs from the one last recorded,
         * as StringUtils.isSameUrl judges it. After a fresh load, previousUrl is null or the old
         * page, so the first new page clears everything before it and disarms the flag.
         */
        override fun onPageFinished(view: WebView, url: String) {
            val originalUrl = view.originalUrl
            if (clearOnLoad && !StringUtils.isSameUrl(previousUrl, originalUrl)) {
                view.clearHistory()
                clearOnLoad = false
            }
            previousUrl = originalUrl
            setWebViewVisibility(true)
            endRenderNavigationLevelSession(RenderCompletionReason.SUCCESS)
            super.onPageFinished(view, url)
        }

        /**
         * Kept for older WebView versions, which report errors only through this overload; it
         * reports the failure but does not log it.
         */
        @Deprecated("Use [onReceivedError(WebView, WebResourceRequest, WebResourceError)] instead.")
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            if (!ContextUtil.isActivityUsable(this@ExternalLinkActivity)) {
                return
            }
            CrashReporter.reportException(Throwable(errorPrefix + failingUrl + codeSeparator + errorCode + descriptionSeparator + description))
            endRenderNavigationLevelSession(RenderCompletionReason.ERROR)
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            // Once the activity is no longer usable, the error is neither logged nor reported and
            // the render session is left as it is.
            if (!ContextUtil.isActivityUsable(this@ExternalLinkActivity)) {
                return
            }
            val message = errorPrefix + request.url + codeSeparator + error.errorCode + descriptionSeparator + error.description
            Log.errorFormat(webLogTag, logFormat, message)
            CrashReporter.reportException(Throwable(message))
            endRenderNavigationLevelSession(RenderCompletionReason.ERROR)
        }

        /**
         * Runs for any HTTP error response while a page loads, including subresources, and ends
         * the render session with ERROR each time.
         */
        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)
            endRenderNavigationLevelSession(RenderCompletionReason.ERROR)
            Log.d(httpLogTag, statusPrefix + errorResponse.statusCode)
        }
    }

    /**
     * Creates a new view client each time and arms history clearing, so the first page of this
     * load becomes the start of Back navigation.
     */
    fun loadUrl(url: String) {
        val settings = binding.externalWebView.settings
        WebSettingsUtils.applyDefaultSettings(settings)
        binding.externalWebView.webChromeClient = ExternalWebClient()
        externalWebViewClient = ExternalWebViewClient()
        binding.externalWebView.webViewClient = externalWebViewClient!!
        externalWebViewClient!!.clearHistory()
        binding.externalWebView.setOnTouchListener(::onWebViewTouch)
        Log.d(AccountWebViewActivity.decode(""), AccountWebViewActivity.decode("") + url)
        binding.externalWebView.loadUrl(url)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Steps back through the WebView's history while there is an earlier page, and only
        // otherwise lets the activity handle Back.
        if (binding.externalWebView.canGoBackOrForward(-1)) {
            binding.externalWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // setWebContentsDebuggingEnabled is process-wide, so debuggable builds expose every
        // WebView in the app to remote debugging.
        if (IntentUtils.isDebuggable(this)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        val inflate = layoutInflater.inflate(R.layout.external_web, null, false)
        // Holds the id of the view being looked up, so a missing view is reported by name
        var i = R.id.centered_logo
        // Each lookup must succeed; the ImageView is required to exist but is not passed to the
        // binding.
        ViewBindings.findChildViewById<ImageView>(inflate, i)?.let {
            i = R.id.externalWebView
            ViewBindings.findChildViewById<WebView>(inflate, i)?.let { it2 ->
                i = R.id.flipper
                ViewBindings.findChildViewById<SafeViewFlipper>(inflate, i)?.let { it3 ->
                    i = R.id.web_toolbar
                    ViewBindings.findChildViewById<Toolbar>(inflate, i)?.let { it4 ->
                        binding = ExternalWebBinding(
                                inflate as LinearLayout,
                                it2,
                                it3,
                                it4
                        )
                        setContentView(binding.root)
                        // The toolbar's navigation button calls the activity's Back handling
                        // directly, so it closes the screen without walking the WebView history.
                        binding.webToolbar.setNavigationOnClickListener { super.onBackPressed() }
                        return
                    }
                }
            }
        }
        // Reached only if a lookup returned null; i still holds that view's id, so the message
        // names the missing resource.
        throw NullPointerException(AccountWebViewActivity.decode("") + inflate.resources.getResourceName(i))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.info(AccountWebViewActivity.decode(""), AccountWebViewActivity.decode(""))
        // A non-network URL is logged and ignored; the current page stays as it is.
        intent.getStringExtra(AccountWebViewActivity.decode(StringTable.lookup(17193)))?.let { s ->
            if (!URLUtil.isNetworkUrl(s)) {
                Log.error(AccountWebViewActivity.decode(""), AccountWebViewActivity.decode("") + s + AccountWebViewActivity.decode(""))
                return
            }
            // Flips the flipper back (if a page had finished) before loading, so the next
            // onPageFinished flips it forward again.
            setWebViewVisibility(false)
            // Does nothing if onStart never installed a client, and in that case the old history
            // is kept.
            externalWebViewClient?.clearHistory()
            binding.externalWebView.loadUrl(s)
        }
    }

    override fun onStart() {
        super.onStart()
        // Loaded already: coming back keeps the page the user navigated to (a new intent loads its own URL)
        if (externalWebViewClient != null) return
        val intent = intent
        if (intent != null) {
            // With no URL extra, this returns without loading and without finishing; a rejected
            // URL or a null intent falls through to finish().
            val stringExtra = intent.getStringExtra(AccountWebViewActivity.decode(StringTable.lookup(17193))) ?: return
            if (URLUtil.isNetworkUrl(stringExtra)) {
                loadUrl(stringExtra)
                return
            } else {
                Log.error(AccountWebViewActivity.decode(""), AccountWebViewActivity.decode("") + stringExtra + AccountWebViewActivity.decode(""))
            }
        } else {
            Log.info(AccountWebViewActivity.decode(""), AccountWebViewActivity.decode(""))
        }
        finish()
    }

    /**
     * Advances the flipper only when the requested state differs from the recorded one. Starting
     * from false, calling it with true flips once, a second true does nothing, and false flips
     * again.
     */
    fun setWebViewVisibility(visibility: Boolean) {
        if (visibility != webViewFlipped) {
            Log.verbose(AccountWebViewActivity.decode(""), AccountWebViewActivity.decode("") + webViewFlipped)
            binding.flipper.showNext()
            webViewFlipped = !webViewFlipped
        }
    }
}
