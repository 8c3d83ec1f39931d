/*
 * Pairs a nullable rewarded ad with a show action, a Boolean callback, and mutable reward and
 * loading flags.
 */
package net.dorbeza.redditodicittadinanza

import androidx.annotation.Keep
import com.google.android.gms.ads.rewarded.RewardedAd

@Keep
data class WrapperVideoRewardedAd(val rewardedAd: RewardedAd?, val actionShow: (() -> Unit)?, var callBack: ((Boolean) -> Unit)? = null, var isRewarded: Boolean = false,var isLoading: Boolean = false)
