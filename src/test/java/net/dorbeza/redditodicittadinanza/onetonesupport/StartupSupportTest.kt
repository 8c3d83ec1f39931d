/*
 * Tests the support sheet opened by Home's support button along two paths chosen by remote config.
 * The Google path shows the register button; the review path shows the sign-in button instead. In
 * the Google path the test captures the sign-in activity request and answers it with an account
 * whose ID token carries the claims. It then checks the Firebase user, its users document, the
 * start of the community activity, the analytics event and that the sheet has closed. The review
 * path signs in through a dialog. @After signs out of Firebase and clears logged analytics events,
 * so the next test starts without a user.
 */
package net.dorbeza.redditodicittadinanza.onetonesupport

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrotec.SyrotecActivity
import net.dorbeza.redditodicittadinanza.AppTest
import net.dorbeza.redditodicittadinanza.MainActivity
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.YourAppProfileConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Support onboarding from Home's support button: Google sign-in, Firebase user, community screen. */
class StartupSupportTest : AppTest() {

    @After
    fun signOut() {
        FirebaseAuth.getInstance().signOut()
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.clear()
    }

    /** Home's support button; returns the support sheet it opens. */
    private fun openSupport(activity: MainActivity): StartupSupport {
        // Looked up before the click, so the sheet can be found among the nav host's child
        // fragments afterwards.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        activity.findViewById<View>(R.id.socialamates).performClick()
        idle()
        // single fails if the click opened no sheet or more than one.
        return host.childFragmentManager.fragments.filterIsInstance<StartupSupport>().single()
    }

    /** An ID token as Google issues it (JWT; only the claims part is read). */
    private fun idToken(claims: String) = listOf("""{"alg":"RS256"}""", claims, "sig")
        .joinToString(".") { Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }

    @Test
    fun googleSignInSavesTheUserAndOpensTheCommunity() {
        // Ads on, an interstitial due at every tap: none fills, so each step goes on.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ads_enabled" to true, "show_ads_home_after" to 1))
        val activity = startApp()
        val support = openSupport(activity)
        // In this configuration the register button shows and the sign-in button does not; the
        // review test sees the opposite.
        assertTrue(support.binding.registerButton.isShown)
        assertFalse(support.binding.signin.isShown)

        // The Google button's face is its child.
        support.binding.registerButton.getChildAt(0).performClick()
        idle()
        val signIn = shadowOf(activity).nextStartedActivityForResult
        // Only the end of the class name is checked: the sign-in hub activity of the Google
        // sign-in library.
        assertTrue(signIn.intent.component!!.className.endsWith(".SignInHubActivity"))
        // The Google sign-in activity answers with the chosen account.
        val account = GoogleSignInAccount.zab(
            """{"id":"g-1","tokenId":"${idToken("""{"sub":"uid-1","email":"mario@example.com","name":"Mario Rossi"}""")}",
               "email":"mario@example.com","displayName":"Mario Rossi","expirationTime":"${Long.MAX_VALUE / 1000}",
               "obfuscatedIdentifier":"g-1","grantedScopes":[]}"""
        )
        // The account is returned under the googleSignInAccount extra, the way the sign-in
        // activity would return it.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        idle()

        // The Firebase uid comes from the token's sub claim, uid-1, not from the account id g-1.
        assertEquals("uid-1", FirebaseAuth.getInstance().currentUser?.uid)
        // The users document is keyed by that uid.
        val saved = FirebaseFirestore.getInstance().collection("users").document("uid-1").get().result
        assertEquals("mario@example.com", saved.get("email"))
        assertEquals(true, saved.get("supportEnabled"))
        assertEquals(SyrotecActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(FirebaseAnalytics.getInstance(activity).loggedEvents.any { it.name == "crisp" })
        // The sheet is gone once the community activity has been started.
        assertFalse(support.isAdded)

        // The id the community gives the new user is kept: next time support opens at once.
        YourAppProfileConfig().onUserIdReceived(7)
        idle()
        // The id is stored as a Long, so it must be compared with 7L; an Int 7 would not be equal.
        assertEquals(7L, FirebaseFirestore.getInstance().collection("users").document("uid-1").get().result.get("socialId"))
        activity.findViewById<View>(R.id.socialamates).performClick()
        idle()
        assertEquals(SyrotecActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun reviewVersionSignsInWithTheReviewerSpidAccount() {
        // This flag swaps the register button for the sign-in button.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("enable_play_store_review_check_2" to true))
        val activity = startApp()
        val support = openSupport(activity)
        assertFalse(support.binding.registerButton.isShown)

        support.binding.signin.performClick()
        idle()
        ShadowDialog.getLatestDialog().apply {
            findViewById<TextInputEditText>(R.id.username).setText("reviewer@mail.example")
            findViewById<TextInputEditText>(R.id.password).setText("review")
            findViewById<MaterialButton>(R.id.continua).performClick()
        }
        idle()
        // The reviewer sign-in turns on PH.isDebug and then opens the community activity.
        assertTrue(PH.isDebug)
        assertEquals(SyrotecActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
