/*
 * Checks ad consent and the ad flows in tests where no ad ever loads. Consent asks for nothing and
 * allows ad requests. With remote config enabling ads after one tap, the tap that is due an
 * interstitial still moves on. The rewarded-ad dialog calls its continuation once after its
 * countdown, and does not call it when declined.
 */
package net.dorbeza.redditodicittadinanza

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import net.dorbeza.redditodicittadinanza.onetonesupport.AdDialogFragment
import net.dorbeza.redditodicittadinanza.onetonesupport.StartupSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Ads and consent on the stand-ins, where no ad ever fills. */
class AdsTest : AppTest() {

    @Test
    fun consentAsksNothing() {
        val activity = startApp()
        val consent = UserMessagingPlatform.getConsentInformation(activity)
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, consent.consentStatus)
        assertTrue(consent.canRequestAds())
        // With no dialog at all, no consent form was shown.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aTapDueForAnAppLovinInterstitialGoesOn() {
        // The defaults are set before startApp so the app reads them when it starts.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf("ads_enabled" to true, "show_ads_home_after" to 1, "applovinMax" to true)
        )
        val activity = startApp()
        assertTrue(PH.applovinMax)
        activity.findViewById<View>(R.id.socialamates).performClick()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The next screen's fragment is added, so the tap went on even though no ad showed.
        assertTrue(host.childFragmentManager.fragments.single { it is StartupSupport }.isAdded)
    }

    @Test
    fun theRewardedAdDialogGoesOnAfterItsCountdownAndStopsWhenDeclined() {
        val activity = startApp()
        val ads = get<ADSManager>(ADSManager::class.java)
        // Counts the calls to the continuation across both requests.
        var wentOn = 0
        fun ask() = ads.introduceDialogForRewardedVideoAd(activity, activity.supportFragmentManager, "rewarded", "interstitial") { wentOn++ }

        ask()
        idle()
        // Five seconds of main-looper time runs the dialog's countdown to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(1, wentOn)
        assertNull(activity.supportFragmentManager.findFragmentByTag("AdDialogFragment"))

        ask()
        idle()
        (activity.supportFragmentManager.findFragmentByTag("AdDialogFragment") as AdDialogFragment)
            .dialog!!.let { it as AlertDialog }.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The count stays at 1, from the first request only.
        assertEquals(1, wentOn)
        assertFalse(activity.supportFragmentManager.fragments.any { it is AdDialogFragment })
    }
}
