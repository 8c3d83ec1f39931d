/*
 * Holds a rewarded interstitial ad, which may be null, with mutable reward, loading and callback
 * state.
 */
package net.dorbeza.redditodicittadinanza

import androidx.annotation.Keep
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

@Keep
data class WrapperInterstitialRewardedAd(val rewardedInterstitialAd: RewardedInterstitialAd?, var isRewarded: Boolean = false, var isLoading: Boolean = false, var callBack: (() -> Unit)? = null)
