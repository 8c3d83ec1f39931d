package net.dorbeza.redditodicittadinanza

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrotec.internal.core.servicelocator.Scope
import com.syrotec.internal.core.servicelocator.ServiceLocator
import java.lang.reflect.Modifier
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import net.dorbeza.redditodicittadinanza.spid.NewWebDialog
import net.dorbeza.redditodicittadinanza.utils.GlobalKoinComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.json.JSONObject
import org.json.JSONTokener
import org.koin.core.component.inject
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import portals.SpidServer

/**
 * Base of the app's Robolectric tests: starts the app as the launcher does, waits for work that
 * other threads post back, and reads what a screen shows. The app's process-wide state (Koin, the
 * in-memory Firebase stand-ins, the community SDK's service locator) is reset after each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    private val opened = mutableListOf<ActivityController<*>>()

    /**
     * [type] built as the system starts it from [intent]. It is destroyed after the test, so its
     * screens' work still under way (their observers, their view models' calls) ends with it.
     */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).also { opened += it }

    /** Destroys the activities the test launched; a test's servers stop after this. */
    fun closeActivities() {
        opened.asReversed().forEach(ActivityController<*>::close)
        opened.clear()
    }

    @After
    fun resetProcessState() {
        closeActivities()
        stopKoin()
        FirebaseFirestore.getInstance().clear()
        FirebaseDatabase.getInstance().clear()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        System.getProperties().stringPropertyNames().filter { it.startsWith("rdc.host.") }.forEach(System::clearProperty)
        SpidServer.sessions.clear()
        resetSyrotec()
        resetGlobalContext()
    }

    /** GlobalKoinComponent keeps the first Context it is given: make it ask Koin again. */
    private fun resetGlobalContext() {
        val cached = GlobalKoinComponent::class.java.getDeclaredField("context\$delegate").apply { isAccessible = true }.get(null)
        val fresh = GlobalKoinComponent.inject<Context>()
        for (field in cached.javaClass.declaredFields) {
            if (Modifier.isStatic(field.modifiers) || field.name == "lock") continue
            field.isAccessible = true
            field.set(cached, field.get(fresh))
        }
    }

    /**
     * Every Application's onCreate calls Syrotec.init, which declares the SDK's pieces in its
     * JVM-wide service locator: forget every declaration and instance there (and the paid flag a
     * server answer may have set), so the next test's init declares afresh.
     */
    private fun resetSyrotec() {
        @Suppress("UNCHECKED_CAST")
        val scopes = ServiceLocator::class.java.getDeclaredField("scopes")
            .apply { isAccessible = true }.get(null) as MutableMap<String, Scope>
        val root = ServiceLocator.createScope(null)
        scopes.keys.retainAll(setOf(root.id))
        for (field in listOf("definitions", "factories")) {
            (Scope::class.java.getDeclaredField(field).apply { isAccessible = true }.get(root) as MutableMap<*, *>).clear()
        }
        com.syrotec.internal.core.isPaidVersion = false
    }

    /** LauncherActivity, then the MainActivity it opens, resumed and idle. */
    fun startApp(): MainActivity {
        val launcher = launch(LauncherActivity::class.java).setup().get()
        val next: Intent = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        return launch(MainActivity::class.java, next).setup().get().also { idle() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps the side drawer's entry titled [title] (MainActivity's drawer rows). */
    fun openDrawerEntry(activity: MainActivity, title: String) {
        val slider = activity.findViewById<ViewGroup>(R.id.slider)
        (0 until slider.childCount).map(slider::getChildAt)
            .single { (it as? TextView)?.text == title }.performClick()
        idle()
    }

    /**
     * Runs the main looper until [done] holds (work on other threads posts back to it). A screen
     * read while it updates may throw: that counts as not yet, and the last such error is told on
     * time-out.
     */
    fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            val failure = try {
                if (done()) return
                null
            } catch (e: Exception) {
                e
            }
            if (System.currentTimeMillis() >= end) throw IllegalStateException("timed out", failure)
            Thread.sleep(20)
        }
    }

    /** The texts of the shown TextViews (buttons included) under [root], in layout order. */
    fun shownTexts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Fills in and confirms the SPID credentials dialog that askForCredentials shows. */
    fun enterSpidCredentials(username: String, password: String, dontAskAgain: Boolean = false) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.username)!!.setText(username)
        dialog.findViewById<EditText>(R.id.password)!!.setText(password)
        dialog.findViewById<CheckBox>(R.id.dontaskagain)!!.isChecked = dontAskAgain
        dialog.findViewById<View>(R.id.continua)!!.performClick()
        idle()
    }

    /** The SPID web dialog (NewWebDialog) open in [activity], or null. */
    fun spidDialog(activity: FragmentActivity): NewWebDialog? {
        fun find(fm: FragmentManager): NewWebDialog? =
            fm.fragments.firstNotNullOfOrNull { it as? NewWebDialog ?: find(it.childFragmentManager) }
        return find(activity.supportFragmentManager)
    }

    /**
     * Plays the WebView of the open SPID dialog through the sign-in, as a WebView would (the
     * sequence is told in stubs/portals/SpidServer.kt), until the dialog closes or a page leads
     * nowhere further. Returns the URLs that finished loading.
     */
    fun loginThroughDialog(activity: FragmentActivity): List<String> {
        val dialog = checkNotNull(spidDialog(activity)) { "no SPID dialog open" }
        val web = dialog.webView
        val client = shadowOf(web).webViewClient
        val cookies = CookieManager.getInstance()
        val finished = mutableListOf<String>()
        var url = shadowOf(web).lastLoadedUrl
        var headers = shadowOf(web).lastAdditionalHttpHeaders.orEmpty()
        var form: String? = null
        repeat(20) {
            if (form == null) client.shouldInterceptRequest(web, WebRequest(url, headers, true))
            client.onPageStarted(web, url, null)
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.instanceFollowRedirects = false
            headers.forEach(conn::setRequestProperty)
            cookies.getCookie(url)?.let { conn.setRequestProperty("Cookie", it) }
            form?.let { body ->
                conn.doOutput = true
                conn.outputStream.use { it.write(body.toByteArray()) }
            }
            val status = conn.responseCode
            conn.headerFields.filterKeys { it.equals("Set-Cookie", true) }.values.flatten().forEach { cookies.setCookie(url, it) }
            val page = (if (status < 400) conn.inputStream else conn.errorStream)?.use { it.readBytes().toString(Charsets.UTF_8) }.orEmpty()
            headers = emptyMap()
            form = null
            val location = conn.getHeaderField("Location")
            if (status in 300..399 && location != null) {
                url = URL(URL(url), location).toString()
                if (client.shouldOverrideUrlLoading(web, WebRequest(url, headers, true, redirect = true))) return finished
                return@repeat
            }
            // The page's script requests, as shouldInterceptRequest sees them
            Regex("""fetch\("([^"]+)", (\{.*?\}\})\)""").findAll(page).forEach { m ->
                val h = JSONObject(m.groupValues[2]).getJSONObject("headers")
                val sub = h.keys().asSequence().associateWith { h.getString(it) }
                client.shouldInterceptRequest(web, WebRequest(URL(URL(url), m.groupValues[1]).toString(), sub, false))
            }
            client.onPageFinished(web, url)
            finished += url
            idle()
            val action = Regex("""<form[^>]*action="([^"]*)"""").find(page)?.groupValues?.get(1)
            if (!dialog.isAdded || !url.contains("login.jsp") || action == null) return finished
            // The dialog fills the form by JavaScript; the user then submits it
            val script = shadowOf(web).lastLoadedUrl
            fun injected(id: String) = Regex("""getElementById\('$id'\)\.value=\s*("(?:[^"\\]|\\.)*")""")
                .find(script)?.groupValues?.get(1)?.let { JSONTokener(it).nextValue() as String }.orEmpty()
            form = listOf("username", "password").joinToString("&") { "$it=" + URLEncoder.encode(injected(it), "UTF-8") }
            url = URL(URL(url), action.replace("&amp;", "&")).toString()
        }
        return finished
    }

    private class WebRequest(
        private val url: String, private val headers: Map<String, String>,
        private val mainFrame: Boolean, private val redirect: Boolean = false
    ) : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = redirect
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = headers
    }
}
