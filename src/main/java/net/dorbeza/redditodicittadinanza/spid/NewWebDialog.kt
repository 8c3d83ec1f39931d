/*
 * Shows a full-screen dialog whose WebView takes the user through a web login for the identity
 * provider passed in its arguments, then keeps the resulting session cookie and request headers.
 * onCreate reads the provider and its start URL, and onViewCreated calls initWebView, which sets
 * up the WebView, seeds or clears cookies depending on the provider and loads the start URL. The
 * inner SpidWebViewClient remembers request headers from selected requests. When a page finishes
 * loading and its URL matches the chosen provider and has a cookie, it stores cookie and headers
 * into PH and reports success. Success or error is reported as a fragment result under
 * "SPID_DIALOG", and resultSent lets only the first report through before the dialog dismisses
 * itself.
 */
package net.dorbeza.redditodicittadinanza.spid

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.spid.exception.SPIDDialogException
import net.dorbeza.redditodicittadinanza.utils.openURL
import org.json.JSONObject
import timber.log.Timber

class NewWebDialog : DialogFragment() {
    var onCompleteListener: OnCompleteListener? = null
    /**
     * Set by whichever of sendSuccessToListener or sendErrorToListener runs first, so later
     * matching pages or errors are ignored and the dialog dismisses only once.
     */
    private var resultSent = false
    private var pageLoaded = false
    lateinit var webView: WebView
    lateinit var progress: View
    lateinit var identityProvider: IdentityProviders
    lateinit var startUrl: String
    /**
     * Read by initWebView for user agent and viewport settings, and by onLoadResource on every
     * resource; only setDesktopMode can change it.
     */
    var desktopMode: Boolean = false
        private set
    val logoutUrl =
        "https://www.redditodicittadinanza.gov.it/jod-saml-sp-client/federation/oauth/proxy/v1/logout?client_id=https%3A%2F%2Fwww.redditodicittadinanza.gov.it&redirect_uri=https%3A%2F%2Fwww.redditodicittadinanza.gov.it%2F"

    // Back navigates inside the web view, or closes the dialog; all keys are consumed
    private val keyListener = DialogInterface.OnKeyListener { _, keyCode, event ->
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // The dialog closes through dismissAllowingStateLoss directly, so the stopLoading call
            // in the dismiss override is skipped.
            if (webView.canGoBack()) webView.goBack() else dismissAllowingStateLoss()
        }
        true
    }

    /**
     * Dismissal uses the state-loss variant so it still works after onSaveInstanceState;
     * exceptions, such as touching webView before onViewCreated has set it, are swallowed.
     */
    override fun dismiss() {
        try {
            if (Timber.treeCount() > 0) Timber.e("Dismissing")
            webView.stopLoading()
            dismissAllowingStateLoss()
        } catch (e: Exception) {
        }
    }


    /**
     * Runs after onViewCreated, so webView exists; the history saved in onSaveInstanceState
     * replaces whatever initWebView has just started loading.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            if (Timber.treeCount() > 0) Timber.d("restoring instance state")
            webView.restoreState(savedInstanceState)
        }
    }

    companion object {
        const val TAG = "Web"

        /**
         * The provider travels as a Serializable argument under "identityProvider", which onCreate
         * reads back.
         */
        fun newInstance(identityProviderAuthority: IdentityProviders) = NewWebDialog().apply {
            val bundle = Bundle()
            bundle.putSerializable("identityProvider", identityProviderAuthority)
            arguments = bundle
        }
    }


    /**
     * Receives the result of the CIE app launched from shouldOverrideUrlLoading; requestCode is
     * not checked. A RESULT_OK with a non-empty "URL" extra resumes the login inside the WebView.
     * Otherwise the "ERROR" extra is matched against RedirectionError codes, and a missing extra
     * or a code matching none of them shows nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                val url = data?.getStringExtra("URL")
                if (!url.isNullOrEmpty()) {
                    webView.loadUrl(url)
                } else {
                    val error = data?.getIntExtra("ERROR", 0)
                    when (error) {
                        RedirectionError.GENERIC_ERROR.code -> {
                            Toast.makeText(
                                requireContext(),
                                "GENERIC ERROR",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        RedirectionError.CIE_NOT_REGISTERED.code -> {
                            Toast.makeText(
                                requireContext(),
                                "CIE NOT REGISTERED",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        RedirectionError.AUTHENTICATION_ERROR.code -> {
                            Toast.makeText(
                                requireContext(),
                                "AUTHENTICATION ERROR",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        RedirectionError.NO_SECURE_DEVICE.code -> {
                            Toast.makeText(
                                requireContext(),
                                "DEVICE NOT SECURE FOR AUTHENTICATION",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
            Activity.RESULT_CANCELED -> {
                Toast.makeText(requireContext(), "OPERATION ABORTED", Toast.LENGTH_LONG).show()
            }
            else -> {
                Toast.makeText(requireContext(), "GENERIC ERROR", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The let runs even when the argument is null, so the cast throws if the dialog was not
     * created through newInstance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getSerializable("identityProvider").let {
            identityProvider = it as IdentityProviders
        }
        // The authority is also the substring that onPageFinished looks for to decide that login
        // reached the provider.
        startUrl = identityProvider.authority
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog is null-checked; when present, back presses go to keyListener.
        dialog?.setOnKeyListener(keyListener)
        return inflater.inflate(R.layout.d_webview, container, false)
    }

    override fun getTheme() = R.style.E4TSmartGlassDialoFull


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (Timber.treeCount() > 0) Timber.d("Saving instance state")
        // Pairs with restoreState in onActivityCreated.
        webView.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progress = view.findViewById<View>(R.id.progress).also {
            // Tapping the overlay hides it, so the user can reach the page before loading
            // finishes.
            it.setOnClickListener { progress.visibility = View.GONE }
        }


        webView = view.findViewById<WebView>(R.id.webView)
        initWebView()
    }

    /**
     * Settings are applied first, then cookies are prepared, then the start URL loads, so the
     * first request already carries the seeded cookies. progress must already be set, which
     * onViewCreated does before calling this.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView() {
        webView.isVerticalScrollBarEnabled = true
        webView.isHorizontalScrollBarEnabled = true
        webView.webViewClient = SpidWebViewClient()
        webView.settings.databaseEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccess = true
        webView.settings.javaScriptEnabled = true
        if (desktopMode) {
            webView.settings.loadsImagesAutomatically = true
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
            webView.settings.builtInZoomControls = true
            webView.settings.userAgentString =
                "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36"

        } else
            webView.settings.userAgentString = webView.settings.userAgentString.replace("wv", "")

        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.isFocusable = true
        webView.isFocusableInTouchMode = true
        // JavaScript in file URLs cannot read other files or other origins.
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false

        webView.reload()

        val manager = CookieManager.getInstance()
        manager.acceptCookie()

        when (identityProvider) {
            IdentityProviders.RDC -> {
                // The stored Cookie header is split into pairs and each is set for the site, e.g.
                // "a=1; b=2" gives "a=1" and "b=2"; a missing header sets nothing.
                PH.headersRDC["Cookie"]?.split(";")?.forEach {
                    manager.setCookie(
                        IdentityProviders.siteUrl("https://www.redditodicittadinanza.gov.it"),
                        it.trim()
                    )
                }
            }
            IdentityProviders.INPS -> {
                // INPS starts from an empty cookie store, which forces a fresh login; providers
                // other than RDC and INPS keep whatever cookies exist.
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()            }
            else -> {
            }
        }
        // Lets pages in this WebView set and send cookies for domains other than the one of the
        // top-level page.
        manager.setAcceptThirdPartyCookies(webView, true)
        when (identityProvider) {
            IdentityProviders.RDC -> {
                if (Timber.treeCount() > 0) Timber.d("StartURL: $startUrl with headers")
                // Only RDC sends PH.headersRDC as extra headers on the first load; every other
                // provider loads the bare URL.
                webView.loadUrl(
                    startUrl,
                    PH.headersRDC
                )
            }
            IdentityProviders.INPS,IdentityProviders.INPSFASCICOLO -> {
                if (Timber.treeCount() > 0) Timber.d("StartURL: $startUrl without headers")
                webView.loadUrl(startUrl)
            }
            IdentityProviders.SFL -> {
                if (Timber.treeCount() > 0) Timber.d("StartURL: $startUrl without headers")
                webView.loadUrl(startUrl)
            }
            else -> {
                if (Timber.treeCount() > 0) Timber.d("StartURL: $startUrl ")
                webView.loadUrl(startUrl)
            }
        }


        try {
            progress.visibility = View.VISIBLE
        } catch (e: Exception) {
        }
    }

    /**
     * Holds per-login state. shouldInterceptRequest runs on a WebView background thread and writes
     * requestHeaders, while onPageFinished reads it on the main thread, hence the Volatile field.
     */
    private inner class SpidWebViewClient : WebViewClient() {

        /**
         * Counts landings on the error page; the error branch runs only while it is at most 10.
         */
        private var errorRetryCount = 0
        private var cookie: String = ""
        private var posteIdDetected = false
        private var inpsAccessCount = 0
        @Volatile
        var requestHeaders: MutableMap<String, String>? = null

        override fun onLoadResource(view: WebView, url: String?) {
            // After each resource in desktop mode, the viewport is forced to 1024px with a scale
            // that fits the screen, e.g. clientWidth 412 gives scale 412/1024 ≈ 0.40. If the page
            // has no viewport meta the script fails in the page, and with a null callback nothing
            // is reported.
            if (desktopMode) view.evaluateJavascript(
                "document.querySelector('meta[name=\"viewport\"]').setAttribute('content', 'width=1024px, initial-scale=' + (document.documentElement.clientWidth / 1024));",
                null
            );
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            val id = PH.spidUsername
            val password = PH.spidPassword
            if (url.contains("login.jsp")) {
                // Fills the username and password fields on any URL containing "login.jsp";
                // JSONObject.quote turns each value into an escaped string literal, so quotes in
                // them cannot break the script.
                view.loadUrl("javascript: (function() {document.getElementById('username').value= ${JSONObject.quote(id)};  document.getElementById('password').value=${JSONObject.quote(password)};  }) ();")
            }
            if (Timber.treeCount() > 0) Timber.d("Loaded: $url")
            val manager = CookieManager.getInstance()
            // The cookie string for this URL, or null when there is none.
            val retrievedCookie = manager.getCookie(url)

            if (!posteIdDetected)
            posteIdDetected = url.contains("posteid",true)

            // Each branch needs both a URL match and the dialog's own provider. RDC succeeds only
            // if shouldInterceptRequest has already captured headers carrying Authorization. The
            // other branches create a map when none exists or it is empty, so a cookie alone is
            // enough.
            if (url.contains(IdentityProviders.RDC.authority) && identityProvider == IdentityProviders.RDC) {
                if (!retrievedCookie.isNullOrEmpty()) {
                    cookie = retrievedCookie
                    requestHeaders?.let {
                        it["Cookie"] = retrievedCookie
                        PH.headersRDC = it
                        sendSuccessToListener(null)
                    }
                }
            } else if (url.contains(IdentityProviders.INPS.authority) && identityProvider == IdentityProviders.INPS) {
                inpsAccessCount++

                if (!retrievedCookie.isNullOrEmpty()) {
                    cookie = retrievedCookie
                    if (requestHeaders.isNullOrEmpty()) {
                        requestHeaders = mutableMapOf()
                    }

                    requestHeaders?.let {
                        if (Timber.treeCount() > 0) Timber.d("Inserting cookie")
                        it["Cookie"] = cookie
                        PH.headersINPS = it
                        sendSuccessToListener(null)
                    }
                }
            }
            else if (url.contains("CassettoPrevidenzialeCittadinoWeb/Login.do?") && identityProvider == IdentityProviders.INPSFASCICOLO) {

                if (!retrievedCookie.isNullOrEmpty()) {
                    cookie = retrievedCookie
                    if (requestHeaders.isNullOrEmpty()) {
                        requestHeaders = mutableMapOf()
                    }

                    requestHeaders?.let {
                        if (Timber.treeCount() > 0) Timber.d("Inserting cookie")
                        it["Cookie"] = cookie
                        PH.headersINPSFascicolo = it
                        sendSuccessToListener(null)
                    }
                }
            } else if (url.contains(IdentityProviders.SFL.authority) && identityProvider == IdentityProviders.SFL) {
                if (!retrievedCookie.isNullOrEmpty()) {
                    cookie = retrievedCookie
                    if (requestHeaders.isNullOrEmpty()) {
                        requestHeaders = mutableMapOf()
                    }

                    requestHeaders?.let {
                        if (Timber.treeCount() > 0) Timber.d("Inserting cookie")
                        it["Cookie"] = cookie
                        PH.headersSFL = it
                        sendSuccessToListener(null)
                    }
                }
            } else if (url.contains(IdentityProviders.AUU.authority) && identityProvider == IdentityProviders.AUU) {
                if (!retrievedCookie.isNullOrEmpty()) {
                    cookie = retrievedCookie
                    if (requestHeaders.isNullOrEmpty()) {
                        requestHeaders = mutableMapOf()
                    }

                    requestHeaders?.let {
                        if (Timber.treeCount() > 0) Timber.d("Inserting cookie")
                        it["Cookie"] = cookie
                        PH.headersAUU = it
                        sendSuccessToListener(null)
                    }
                }
            }

            webView.visibility = View.VISIBLE
            pageLoaded = true
            // Matches only the exact error page URL. Cache, form data, history, SSL choices, find
            // matches and all cookies are cleared before the error is reported. If success was
            // already sent for this same page, the cleanup still runs but the error report is
            // ignored.
            if (errorRetryCount <= 10 &&
                url == IdentityProviders.siteUrl("https://www.redditodicittadinanza.gov.it") + "/jod-saml-sp-client/error.jsp"
            ) {
                errorRetryCount++
                if (Timber.treeCount() > 0) Timber.e("Error, loading $startUrl")
                webView.clearCache(true)
                webView.clearFormData()
                webView.clearHistory()
                webView.clearSslPreferences()
                webView.clearMatches()
                manager.removeAllCookies(null)
                manager.flush()

                // The exception does not reach listeners: the fragment result only carries result
                // false.
                sendErrorToListener(Exception("Ci sono troppe richieste in questo momento, riprova tra qualche minuto..."))
            }

            try {
                    progress.visibility = View.GONE
            } catch (e: Exception) {
            }

        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            if (Timber.treeCount() > 0) Timber.d("Webview loading URL: $url")
            // Pairs with onPageFinished, which hides the overlay again.
            progress.visibility = View.VISIBLE
            super.onPageStarted(view, url, favicon)
        }

        /**
         * The older callback only logs; it takes no action.
         */
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            Log.d(TAG, "ErrorCode: $errorCode, FailingUrl: $failingUrl")
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
            super.onReceivedError(view, request, e)
            if (Timber.treeCount() > 0) Timber.e(e.toString())
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            Log.d(TAG, "onReceivedHttpError: ${request?.url}")
            Log.d(TAG, "onReceivedHttpError: ${errorResponse?.statusCode}")
        }

        /**
         * Any certificate problem cancels the load and ends the login with an error result.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            handler.cancel()
            sendErrorToListener(SPIDDialogException(null, -11, null))
        }

        /**
         * Only watches requests: it returns the default response, so loading is unchanged. Headers
         * from the siisl app route are always kept. For RDC or serviziweb2 they are kept only when
         * they include Authorization, so a request without it leaves the earlier captured headers
         * in place.
         */
        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {

            val url = request.url.toString()
            when {
                url.contains(IdentityProviders.siteUrl("https://siisl.lavoro.gov.it") + "/#/app") -> {
                    requestHeaders = request.requestHeaders?.toMutableMap()
                    if (Timber.treeCount() > 0) Timber.d("HEADERS: ${request.requestHeaders?.keys}")
                }
                url.contains(IdentityProviders.RDC.authority) || url.contains(IdentityProviders.siteUrl("https://serviziweb2.inps.it")) -> {
                    if (request.requestHeaders?.containsKey("Authorization") == true) {
                        requestHeaders = request.requestHeaders?.toMutableMap()
                        if (Timber.treeCount() > 0) Timber.d("HEADERS: ${request.requestHeaders?.keys}")
                    }
                }
            }
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // The CIE login link is handed to the CIE app by explicit component, and its answer
            // comes back in onActivityResult. If the app is not installed, its store page opens
            // instead. Returning true stops the WebView from loading the link.
            if (request?.url.toString().contains("OpenApp")) {
                //apro l'app
                val cieIntent = Intent()
                try {
                    cieIntent.setClassName("it.ipzs.cieid", "it.ipzs.cieid.BaseActivity")
                    cieIntent.data = request?.url
                    cieIntent.action = Intent.ACTION_VIEW
                    startActivityForResult(cieIntent, 0)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + "it.ipzs.cieid"
                            )
                        )
                    )
                }
                return true
            } else if (request?.url?.toString()?.contains("appregistry-posteid.mobile.poste.it") == true) {
                val url =
                    request.url.toString().split(";").getOrNull(3)?.replace("S.browser_fallback_url=", "")
                        ?.replace(";end", "")
                if (url == null) return super.shouldOverrideUrlLoading(view, request)
                if (Timber.treeCount() > 0) Timber.d("Openig spid url: $url")
                // The fallback opens outside the WebView, through openURL.
                openURL(requireActivity(), url)
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    /**
     * Unlike the success path, setFragmentResult here is not wrapped, so an IllegalStateException
     * from it propagates and skips dismiss.
     */
    fun sendErrorToListener(error: Exception) {
        if (!resultSent) {
            resultSent = true

            setFragmentResult(
                "SPID_DIALOG",
                bundleOf("result" to false)
            )
            dismiss()
        }
    }

    fun sendSuccessToListener(values: Bundle?) {
        if (!resultSent) {
            resultSent = true
            // If setFragmentResult throws IllegalStateException, it is logged, and the dialog is
            // still dismissed with resultSent already true.
            try {
                setFragmentResult(
                    "SPID_DIALOG",
                    bundleOf("result" to true)
                )
            } catch (e: IllegalStateException) {
                if (Timber.treeCount() > 0) Timber.e("Error setting fragment result but success")
            }
            dismiss()
        }

    }

    interface OnCompleteListener {
        fun onComplete(values: Bundle?, error: Exception?)
    }

    // Replaces the platform part of the user agent with a desktop one; disabling resets it to the default
    fun setDesktopMode(webView: WebView, enabled: Boolean) {
        desktopMode = enabled
        var newUserAgent: String? = webView.settings.userAgentString
        if (enabled) {
            try {
                val ua = webView.settings.userAgentString
                // Takes everything from the first "(" to the first ")", e.g. "(Linux; Android 13;
                // Pixel)" becomes "(X11; Linux x86_64)". A user agent without "(" makes substring
                // throw, which is caught and leaves the agent unchanged.
                val androidOSString = webView.settings.userAgentString.substring(
                    ua.indexOf("("), ua.indexOf(")") + 1
                )
                newUserAgent = webView.settings.userAgentString.replace(
                    androidOSString,
                    "(X11; Linux x86_64)"
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            newUserAgent = null
        }
        webView.settings.userAgentString = newUserAgent
        webView.settings.useWideViewPort = enabled
        webView.settings.loadWithOverviewMode = enabled
        // The reload applies the new agent and viewport; desktopMode already affects
        // onLoadResource, but the desktop settings in initWebView apply only the next time it
        // runs.
        webView.reload()
    }

    /**
     * Closes without setting any fragment result, so a listener on "SPID_DIALOG" receives nothing.
     */
    fun cancel() {
        dismiss()
    }
}
