package net.dorbeza.redditodicittadinanza.utils

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import net.dorbeza.redditodicittadinanza.OnShowAdCompleteListener
import timber.log.Timber
import java.util.Date

/** Class to manage app open ads.  */
class AppOpenAdManager {
    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    var isShowingAd = false

    private var loadTime: Long = 0

    /**
     * Load an ad.
     *
     * @param context the context.
     */
    fun loadAd(context: Context) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoadingAd || isAdAvailable()) {
            return
        }
        isLoadingAd = true
        val request: AdRequest = AdRequest.Builder().build()
        AppOpenAd.load(
            context,
            if (isIndebug()) "ca-app-pub-3940256099942544/3419835294" else "YOUR_APP_OPEN_AD_UNIT_ID",
            request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                /**
                 * Called when an app open ad has loaded.
                 *
                 * @param ad the loaded app open ad.
                 */
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    // Clearing the flag in both load callbacks is what lets a later loadAd run
                    // again.
                    isLoadingAd = false
                    // Used by wasLoadedWithin to expire the ad after four hours.
                    loadTime = Date().time
                    // With no tree planted, the message string is never built.
                    if (Timber.treeCount() > 0)
                        Timber.d("onAdLoaded.")
                }

                /**
                 * Called when an app open ad has failed to load.
                 *
                 * @param loadAdError the error.
                 */
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    isLoadingAd = false
                    if (Timber.treeCount() > 0)
                        Timber.d("onAdFailedToLoad: ${loadAdError.message}")
                }
            })
    }

    /**
     * For callers that only need the ad shown, with no follow-up once it closes.
     */
    fun showAdIfAvailable(activity: Activity) {
        showAdIfAvailable(
            activity,
            object : OnShowAdCompleteListener {
                override fun onShowAdComplete() {
                }
            }
        )
    }


    /**
     * Show the ad if one isn't already showing.
     *
     * @param activity the activity that shows the app open ad.
     */
    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd) {
            if (Timber.treeCount() > 0)
                Timber.d("The app open ad is already showing.")
            return
        }

        // If the app open ad is not available yet, invoke the callback then load the ad.
        if(!isAdAvailable()) {
            if (Timber.treeCount() > 0)
                Timber.d("The app open ad is not ready yet.")
            // The listener runs right away, so the caller is never held up waiting for a load.
            onShowAdCompleteListener.onShowAdComplete()
            loadAd(activity)
            return
        }

        if (Timber.treeCount() > 0)
            Timber.d("Will show ad.")

        // The callback is set before show() so dismissal and failure events are not missed.
        appOpenAd!!.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                /** Called when full screen content is dismissed.  */
                override fun onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null
                    isShowingAd = false

                    if (Timber.treeCount() > 0)
                        Timber.d("onAdDismissedFullScreenContent.")

                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity)
                }

                /**
                 * Called when fullscreen content failed to show.
                 *
                 * @param adError the error.
                 */
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    appOpenAd = null
                    isShowingAd = false

                    if (Timber.treeCount() > 0)
                        Timber.d("onAdFailedToShowFullScreenContent: ${adError.message}")

                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd(activity)
                }

                /** Called when fullscreen content is shown.  */
                override fun onAdShowedFullScreenContent() {
                    if (Timber.treeCount() > 0)
                        Timber.d("onAdShowedFullScreenContent.")
                }
            }
        // Set before show() so a second call during the show returns early.
        isShowingAd = true
        appOpenAd!!.show(activity)
    }

    /** Check if ad exists and can be shown.  */
    private fun isAdAvailable(): Boolean {
        // A stale ad is reported as missing; the initial loadTime of 0 does not matter because
        // appOpenAd is null then.
        return appOpenAd != null && wasLoadedWithin(4)
    }

    /**
     * Check if ad was loaded less than n hours ago.
     *
     * @param numHours the number of hours.
     */
    private fun wasLoadedWithin(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        // Strict comparison: with numHours = 4, an ad is usable up to 14,399,999 ms after load and
        // expired at 14,400,000 ms.
        return dateDifference < numMilliSecondsPerHour * numHours
    }
}
