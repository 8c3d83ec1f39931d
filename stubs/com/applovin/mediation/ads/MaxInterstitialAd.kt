// Stand-in for AppLovin MAX interstitials (com.applovin:applovin-sdk, not served here): never
// ready; each load ends in onAdLoadFailed (no fill), posted on the main looper.
package com.applovin.mediation.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

class MaxInterstitialAd(private val adUnitId: String, activity: Activity) {

    private var listener: MaxAdListener? = null

    val isReady: Boolean get() = false

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post { listener?.onAdLoadFailed(adUnitId, NoFill) }
    }

    fun showAd() {}

    private object NoFill : MaxError {
        override val code = 204
        override val message = "No Fill"
        override fun toString() = "MaxError{code=$code, message=$message}"
    }
}
