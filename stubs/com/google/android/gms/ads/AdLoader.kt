// Stand-in for the Google Mobile Ads native ad loader (play-services-ads, not served here): no
// native ad ever fills; each load reports a no-fill to the ad listener on the main looper.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(private val adListener: AdListener?) {

    fun loadAd(adRequest: AdRequest) {
        MobileAds.noFill { error -> adListener?.onAdFailedToLoad(error) }
    }

    fun loadAds(adRequest: AdRequest, maxNumberOfAds: Int) = loadAd(adRequest)

    class Builder(context: Context, private val adUnitId: String) {
        private var adListener: AdListener? = null
        private var onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder = apply { onNativeAdLoaded = listener }

        fun withAdListener(listener: AdListener): Builder = apply { adListener = listener }

        fun build(): AdLoader = AdLoader(adListener)
    }
}
