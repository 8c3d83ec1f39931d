// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served here): no ad ever fills.
// Every load ends in its failure callback (code 3, "No fill."), posted on the main looper, so the
// app's own no-ad paths run.
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.roundToInt

object MobileAds {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun initialize(context: Context) {}

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Reports a no-fill to [onFailure] on the main looper. */
    internal fun noFill(onFailure: (LoadAdError) -> Unit) {
        mainHandler.post { onFailure(LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No fill.", LoadAdError.DOMAIN)) }
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString(): String = "{ \"Code\": $code, \"Message\": \"$message\", \"Domain\": \"$domain\" }"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain) {
    companion object {
        const val ERROR_CODE_NO_FILL = 3
        internal const val DOMAIN = "com.google.android.gms.ads"
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdOpened() {}
    open fun onAdClosed() {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}

interface RewardItem {
    val amount: Int
    val type: String
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        /** Anchored adaptive banner: about 15% of the width, between 50 and 90 dp high. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun getPortraitAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize =
            AdSize(width, (width * 0.15f).roundToInt().coerceIn(50, 90))
    }
}

/** Banner view: stays empty, as no banner fills. */
class AdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var adUnitId: String? = null
    var adListener: AdListener? = null
    private var size: AdSize? = null

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    fun loadAd(adRequest: AdRequest) {
        MobileAds.noFill { error -> adListener?.onAdFailedToLoad(error) }
    }

    fun pause() {}

    fun resume() {}

    fun destroy() {
        adListener = null
    }
}
