// Stand-in for Meta Audience Network interstitials (audience-network-sdk, not served here): no ad
// ever fills; each load ends in the listener's onError (no fill), posted on the main looper.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper

interface Ad {
    val placementId: String
}

class AdError(val errorCode: Int, val errorMessage: String) {
    companion object {
        @JvmField
        val NO_FILL = AdError(1001, "No Fill")
    }
}

interface AdListener {
    fun onError(ad: Ad?, adError: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDisplayed(ad: Ad)
    fun onInterstitialDismissed(ad: Ad)
}

class InterstitialAd(context: Context, override val placementId: String) : Ad {

    private var listener: InterstitialAdListener? = null

    /**
     * isAdLoaded is fixed at false here, and show() displays nothing and returns false. The real
     * SDK reports true and shows the ad once one has loaded.
     */
    val isAdLoaded: Boolean get() = false

    fun buildLoadAdConfig(): InterstitialAdLoadConfigBuilder = InterstitialAdLoadConfigBuilder()

    fun loadAd() {
        Handler(Looper.getMainLooper()).post { listener?.onError(this, AdError.NO_FILL) }
    }

    fun loadAd(config: InterstitialLoadAdConfig?) {
        listener = config?.listener ?: listener
        loadAd()
    }

    fun show(): Boolean = false

    class InterstitialLoadAdConfig internal constructor(internal val listener: InterstitialAdListener?)

    class InterstitialAdLoadConfigBuilder internal constructor() {
        private var listener: InterstitialAdListener? = null

        fun withAdListener(listener: InterstitialAdListener): InterstitialAdLoadConfigBuilder =
            apply { this.listener = listener }

        fun build(): InterstitialLoadAdConfig = InterstitialLoadAdConfig(listener)
    }
}
