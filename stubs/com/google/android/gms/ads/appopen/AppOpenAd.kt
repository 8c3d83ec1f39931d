// Stand-in for Google Mobile Ads app-open ads (play-services-ads, not served here): no ad ever
// fills; load reports a no-fill to the callback on the main looper.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds

abstract class AppOpenAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?

    abstract fun show(activity: Activity)

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        const val APP_OPEN_AD_ORIENTATION_PORTRAIT = 1

        @JvmStatic
        fun load(
            context: Context,
            adUnitId: String,
            adRequest: AdRequest,
            orientation: Int,
            loadCallback: AppOpenAdLoadCallback,
        ) {
            MobileAds.noFill { error -> loadCallback.onAdFailedToLoad(error) }
        }
    }
}
