/*
 * Tests of the Profile screen, which the openProfile helper opens through the drawer. Each test
 * sets stored SPID data, a Firebase user or cookies before startApp, then clicks Profile's
 * controls and checks the stored values and the resumed activity. Logout and a theme change
 * recreate MainActivity, so resumed() looks up the newest resumed one instead of keeping a
 * reference.
 */
package net.dorbeza.redditodicittadinanza

import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.gson.Gson
import net.dorbeza.redditodicittadinanza.model.Theme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Opens Profile through the drawer's "Profilo" row. */
fun AppTest.openProfile(activity: FragmentActivity): ProfileFragment {
    val slider = activity.findViewById<ViewGroup>(R.id.slider)
    (0 until slider.childCount).map { slider.getChildAt(it) as TextView }
        .first { it.text == "Profilo" }.performClick()
    idle()
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    // single() fails unless exactly one ProfileFragment sits in the nav host after the click.
    return host.childFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
}

/** Profile (drawer "Profilo"): SPID name, logout and theme (editing the SPID credentials: spid/SpidLoginTest). */
class ProfileTest : AppTest() {

    /**
     * AppTest's reset leaves FirebaseAuth alone, so a user signed in by a test would otherwise
     * carry over to the next one.
     */
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * The newest resumed MainActivity of this test's app: a recreate makes a new one (a theme
     * change recreates twice, AppCompat and the fragment; Robolectric builds both, a device merges them).
     */
    private fun resumed() = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
        .filterIsInstance<MainActivity>().last { it.application === RuntimeEnvironment.getApplication() }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun showsTheSpidNameAndLogsOut() {
        PH.spidUsername = "mario@spid.example"
        PH.spidInfo = Gson().fromJson("""{"name":"Mario","familyName":"Rossi"}""", unnamed.SpidInfo::class.java)
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        CookieManager.getInstance().setCookie("https://www.inps.it", "JSESSIONID=abc")
        val activity = startApp()
        val profile = openProfile(activity)
        // The name and family name show joined by a space, beside the stored username.
        assertTrue(shownTexts(profile.requireView()).containsAll(listOf("Mario Rossi", "mario@spid.example")))

        profile.binding.logoutBtn.performClick()
        idle()
        // Logout asks for confirmation first. The positive button clears the SPID data, the
        // Firebase user and the cookies.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(PH.spidUsername)
        // The elvis operator accepts either a null or an empty name.
        assertEquals("", PH.spidInfo.name ?: "")
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(CookieManager.getInstance().getCookie("https://www.inps.it"))
        // The old activity is destroyed, and a different MainActivity is now resumed.
        assertTrue(activity.isDestroyed && resumed() != activity)
    }

    @Test
    fun themeSwitchesLightDarkAndSystem() {
        startApp()
        for ((choice, theme, mode) in listOf(
            Triple(1, Theme.DARK, AppCompatDelegate.MODE_NIGHT_YES),
            Triple(0, Theme.LIGHT, AppCompatDelegate.MODE_NIGHT_NO),
            Triple(2, Theme.DEVICE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
        )) {
            // Profile is reopened on the current activity each time, because the previous choice
            // recreated it.
            val profile = openProfile(resumed())
            profile.binding.selectTheme.performClick()
            idle()
            // The position in the dialog's list picks the theme: 1 dark, 0 light, 2 device.
            latestDialog().listView.performItemClick(null, choice, choice.toLong())
            idle()
            assertEquals(theme, PH.theme)
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
        }
    }
}
