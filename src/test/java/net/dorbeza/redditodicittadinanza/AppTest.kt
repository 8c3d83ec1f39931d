package net.dorbeza.redditodicittadinanza

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrotec.internal.core.servicelocator.Scope
import com.syrotec.internal.core.servicelocator.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Base of the app's Robolectric tests: starts the app as the launcher does, waits for work that
 * other threads post back, and reads what a screen shows. The app's process-wide state (Koin, the
 * in-memory Firebase stand-ins, the community SDK's service locator) is reset after each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @After
    fun resetProcessState() {
        stopKoin()
        FirebaseFirestore.getInstance().clear()
        FirebaseDatabase.getInstance().clear()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        resetSyrotec()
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
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val next: Intent = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { idle() }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps the side drawer's entry titled [title] (MainActivity's drawer rows). */
    fun openDrawerEntry(activity: MainActivity, title: String) {
        val slider = activity.findViewById<ViewGroup>(R.id.slider)
        (0 until slider.childCount).map(slider::getChildAt)
            .single { (it as? TextView)?.text == title }.performClick()
        idle()
    }

    /** Runs the main looper until [done] holds (work on other threads posts back to it). */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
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
}
