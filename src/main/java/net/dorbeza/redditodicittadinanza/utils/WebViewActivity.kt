/*
 * Hosts a WebView that shows either inline HTML passed in the intent as "loadText" or a page whose
 * URL is picked from IdentityProviders by the boolean extras "isAUU" and "isSFL". onCreate looks
 * up the views, wires the toolbar and button listeners, and then calls renderWebPage.
 * renderWebPage installs a WebViewClient that shows the progress bar while a page loads and syncs
 * the back and forward buttons with the history once it finishes. The handlers dereference webView
 * and the views with !!, so they rely on onCreate having assigned them first.
 */
package net.dorbeza.redditodicittadinanza.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.spid.IdentityProviders
import timber.log.Timber

class WebViewActivity : AppCompatActivity() {

    /**
     * Set to the application context in onCreate and used only for the Toasts; it is null until
     * then.
     */
    private var appContext: Context? = null

    var back: ImageButton? = null
    var forward: ImageButton? = null
    var stop: ImageButton? = null
    var refresh: ImageButton? = null
    var homeButton: ImageButton? = null

    private var webView: WebView? = null
    private var backButton: Button? = null
    private var forwardButton: Button? = null
    private var progressBar: ProgressBar? = null

    /**
     * Assigned once in onCreate; the home button reloads it, and reading it before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mUrl: String
    var text: String? = null

    /**
     * Besides halting the current load, this closes the activity, so the stop button doubles as an
     * exit.
     */
    private fun onStopClicked(view: View) {
        if (webView != null) {
            webView!!.stopLoading()
        }
        finish()
    }

    private fun onRefreshClicked(view: View) {
        webView!!.reload()
    }

    private fun onHomeClicked(view: View) {
        webView!!.loadUrl(mUrl)
    }

    /**
     * The text buttons behave like the arrow buttons below but also show a Toast; when there is no
     * history they do nothing.
     */
    private fun onBackButtonClicked(view: View) {
        if (webView!!.canGoBack()) {
            webView!!.goBack()
            Toast.makeText(appContext, "Go To Back", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onForwardButtonClicked(view: View) {
        if (webView!!.canGoForward()) {
            webView!!.goForward()
            Toast.makeText(appContext, "Go To Forward", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onBackArrowClicked(view: View) {
        if (webView!!.canGoBack()) {
            webView!!.goBack()
        }
    }

    private fun onForwardArrowClicked(view: View) {
        if (webView!!.canGoForward()) {
            webView!!.goForward()
        }
    }

    /**
     * Walks back through the page history first and leaves the activity only when there is nothing
     * left to go back to.
     */
    override fun onBackPressed() {
        if (webView!!.canGoBack()) {
            webView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        val isSFL = intent.getBooleanExtra("isSFL", false)
        val isAUU = intent.getBooleanExtra("isAUU", false)
        text = intent.getStringExtra("loadText")
        // isAUU is checked before isSFL, so with both true the URL is SHOWAUU, and with neither it
        // falls back to SHOWADI.
        mUrl = if (isAUU) IdentityProviders.SHOWAUU.authority else if (isSFL) IdentityProviders.SHOWSFL.authority else IdentityProviders.SHOWADI.authority

        refresh = findViewById<View>(R.id.refresh) as ImageButton
        homeButton = findViewById<View>(R.id.home) as ImageButton
        back = findViewById<View>(R.id.back_arrow) as ImageButton
        forward = findViewById<View>(R.id.forward_arrow) as ImageButton
        stop = findViewById<View>(R.id.stop) as ImageButton
        progressBar = findViewById<View>(R.id.progress1) as ProgressBar


        back!!.setOnClickListener { view -> this.onBackArrowClicked(view) }
        forward!!.setOnClickListener { view -> this.onForwardArrowClicked(view) }
        stop!!.setOnClickListener { view -> this.onStopClicked(view) }
        refresh!!.setOnClickListener { view -> this.onRefreshClicked(view) }
        homeButton!!.setOnClickListener { view -> this.onHomeClicked(view) }
        appContext = applicationContext
        val relativeLayout = findViewById<View>(R.id.rl) as RelativeLayout
        // webView must be assigned here before renderWebPage runs, because that method
        // dereferences it with !! straight away.
        webView = findViewById<View>(R.id.web_view) as WebView
        backButton = findViewById<View>(R.id.btn_back) as Button
        forwardButton = findViewById<View>(R.id.btn_forward) as Button
        renderWebPage(mUrl)
        backButton!!.setOnClickListener { view -> this.onBackButtonClicked(view) }
        forwardButton!!.setOnClickListener { view -> this.onForwardButtonClicked(view) }
    }

    /**
     * urlToRender is nullable but is forced with !! whenever no inline text was supplied, so a
     * null URL throws in that case.
     */
    fun renderWebPage(urlToRender: String?) {
        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Logs only when a Timber tree has been planted.
                if (Timber.treeCount() > 0) {
                    Timber.d("onPageFinished $url")
                }
                progressBar!!.visibility = View.GONE
                // Runs after each finished load, so the buttons' enabled state tracks the current
                // history; for example, on the first page canGoBack is false and the back button
                // is disabled.
                if (webView!!.canGoBack()) {
                    backButton!!.isEnabled = true
                } else {
                    backButton!!.isEnabled = false
                }
                if (webView!!.canGoForward()) {
                    forwardButton!!.isEnabled = true
                } else {
                    forwardButton!!.isEnabled = false
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                if (Timber.treeCount() > 0) {
                    Timber.d("onPageStarted $url")
                }
                super.onPageStarted(view, url, favicon)
                progressBar!!.visibility = View.VISIBLE
            }
        }

        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.domStorageEnabled = true
        webView!!.settings.databaseEnabled = true
        webView!!.settings.setGeolocationEnabled(true)
        webView!!.settings.setSupportZoom(true)
        webView!!.settings.builtInZoomControls = false
        // These extras are read again here, so the header choice below matches the URL choice made
        // in onCreate. Every case other than isAUU sends PH.headersSFL, including the case where
        // neither flag is set.
        val isSFL = intent.getBooleanExtra("isSFL", false)
        val isAUU = intent.getBooleanExtra("isAUU", false)
        text = intent.getStringExtra("loadText")
        // Inline HTML passed in the intent takes precedence over the URL
        if (text != null) {
            // With a null base URL, relative links in the supplied HTML have no site to resolve
            // against.
            webView!!.loadDataWithBaseURL(null, text!!, "text/html", "UTF-8", null)
        } else if (isAUU) webView!!.loadUrl(urlToRender!!, PH.headersAUU) else if (isSFL) webView!!.loadUrl(urlToRender!!, PH.headersSFL) else webView!!.loadUrl(urlToRender!!, PH.headersSFL)
    }
}
