/*
 * Loads and shows full-screen ads from AdMob, Facebook Audience Network and AppLovin MAX, and
 * drives the UMP consent flow. Loader methods store each loaded ad in a shared field or list. The
 * show methods look the ad up there, show it, and run the caller's callback after it closes; if no
 * ad is ready, they run the callback at once. AdMob interstitials follow one of two paths chosen
 * by onlyOneAdsInMemory. One path uses the single slot mInterstitialAd with
 * currentLambaForInterstial. The other uses listInterstitials with mapInterstitialCallback, keyed
 * by ad unit id. Used ads are replaced by null entries, not removed from the lists.
 */
package net.dorbeza.redditodicittadinanza

import android.app.Activity
import android.content.Intent
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.syrotec.SyrotecActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.facebook.ads.Ad
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import net.dorbeza.redditodicittadinanza.onetonesupport.AdDialogFragment
import net.dorbeza.redditodicittadinanza.utils.analytics.AnalyticsHelper
import net.dorbeza.redditodicittadinanza.utils.analytics.Event
import net.dorbeza.redditodicittadinanza.utils.analytics.EventBuilder
import net.dorbeza.redditodicittadinanza.utils.areAdsEnabled
import net.dorbeza.redditodicittadinanza.utils.context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Handle the creation/loading/displaying of ads.
 */
class ADSManager(val database: FirebaseDatabase) : KoinComponent {
    /**
     * Millisecond time at which admobAds last started a load. The value 0 means no load has
     * started yet, and admobAds never expires the slot in that case.
     */
    var lastDateTimeLoadingInterstitial = 0.toLong()
    /**
     * Assigned only inside loadConsentSDK. loadForm reads it, so it must be assigned first, or
     * lateinit access throws UninitializedPropertyAccessException.
     */
    lateinit var consentInformation: ConsentInformation
    var monoInterstitialAd: InterstitialAd? = null
        private set
    /**
     * Single AdMob slot used by admobAds and by the onlyOneAdsInMemory branch of showInterstitial.
     * It is set to null when its ad is shown, when a load fails, or when it is older than
     * TIMEREFRESHADS.
     */
    var mInterstitialAd: InterstitialAd? = null
    /**
     * Created by facebookAds and set to null on a load error. After that, showInterstitial finds
     * no loaded ad and runs the callback directly.
     */
    var fInterstitialAd: com.facebook.ads.InterstitialAd? = null
    /**
     * Replaced by each applovinAds call. Delayed retries read this field when they fire, so they
     * load whichever instance is current at that time.
     */
    var applovinInterstitialAd: MaxInterstitialAd? = null
    /**
     * Number of AppLovin load failures since the last successful load. It is the exponent of the
     * retry delay and is a Double so it feeds pow directly.
     */
    private var applovinRetryCount: Double = 0.toDouble()

    /**
     * Five minutes, which is 300000 ms. admobAds drops a single-slot ad whose load started this
     * long ago.
     */
    val TIMEREFRESHADS = 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds
    /**
     * Pending callback for the single-slot AdMob path and the Facebook path. Each showInterstitial
     * call overwrites it, so only the most recent caller's lambda runs when the ad closes.
     */
    var currentLambaForInterstial: () -> Unit = {}
    /**
     * Interstitials for the multi-slot path. Used entries are set to null, not removed, so the
     * list can hold null holes. When onlyOneAdsInMemory is false it can also hold several ads for
     * one unit id, and lookups return the first match.
     */
    val listInterstitials: MutableList<InterstitialAd?> = mutableListOf()
    /**
     * Rewarded video wrappers, looked up by the wrapped ad's unit id. Used entries become null and
     * the list only grows.
     */
    val listVideoRewardedAd: MutableList<WrapperVideoRewardedAd?> = mutableListOf()
    /**
     * Rewarded interstitial wrappers, kept the same way as listVideoRewardedAd: found by unit id,
     * used entries set to null.
     */
    val listInterstitialRewardedAd: MutableList<WrapperInterstitialRewardedAd?> = mutableListOf()
    /**
     * Callbacks for the multi-slot interstitial path, keyed by ad unit id. showInterstitial writes
     * an entry and the dismissal handler reads it, so a later call for the same unit replaces the
     * earlier callback.
     */
    val mapInterstitialCallback = hashMapOf<String, () -> Unit>()

    /**
     * Unit id keys passed as adUnitId to the AdMob load and find methods. Banner and app-open keys
     * are not used by the methods shown here.
     */
    companion object {
        const val ONE_BANNER = "ADMOB_ONE_BANNER_AD_UNIT_ID"
        const val CARD_INTERSTITIAL = "ADMOB_CARD_INTERSTITIAL_AD_UNIT_ID"
        const val SALDO_BANNER = "ADMOB_SALDO_BANNER_AD_UNIT_ID"
        const val DETTAGLIO_MENSILITA_BANNER = "ADMOB_DETTAGLIO_MENSILITA_BANNER_AD_UNIT_ID"
        const val FINE_WIZARD_INTERSTITIAL = "ADMOB_FINE_WIZARD_INTERSTITIAL_AD_UNIT_ID"
        const val ESTRATTO_CONTO_INTERSTITIAL_REWARD = "ADMOB_ESTRATTO_CONTO_INTERSTITIAL_REWARD_AD_UNIT_ID"
        const val ESTRATTO_CONTO_VIDEO_REWARD = "ADMOB_ESTRATTO_CONTO_VIDEO_REWARD_AD_UNIT_ID"
        const val PRATICHE_BANNER = "ADMOB_PRATICHE_BANNER_AD_UNIT_ID"
        const val PRATICHE_INTERSTITIAL = "ADMOB_PRATICHE_INTERSTITIAL_AD_UNIT_ID"
        const val HOME_INTERSTITIAL = "ADMOB_HOME_INTERSTITIAL_AD_UNIT_ID"
        const val PRATICA_DETTAGLIO_BANNER = "ADMOB_PRATICA_DETTAGLIO_BANNER_AD_UNIT_ID"
        //Open App
        const val OPEN_APP_ADS = "ADMOB_OPEN_APP_AD_UNIT_ID"
    }

    /**
     * Resolved lazily through Koin the first time it is accessed. Only launchSupport uses it.
     */
    val analytics: AnalyticsHelper by inject()

    /**
     * When true, AdMob interstitials use the single-slot path. findInterstitial then ignores the
     * unit id, and addInterstitialAd refuses a second ad for a unit id already in the list.
     */
    val onlyOneAdsInMemory: Boolean
        get() = PH.oneAdsInMemory || PH.performanceClass == 0

    /**
     * Subscribes at construction so PH.interstitialUnitId can be filled before loadInterstitialAds
     * reads it. The subscription only happens if PH.dynamicAdsEnabled is already true at that
     * moment.
     */
    init {
        readInterstitialIdFromFirebase()
    }

    /**
     * In single mode, any entry with the same unit id blocks the add; null entries never match.
     * Example: list [A] plus another A gives [A] in single mode and [A, A] otherwise.
     */
    fun addInterstitialAd(interstitialAd: InterstitialAd) {
        Timber.d("addInterstitialAd with onlyoneads = $onlyOneAdsInMemory")
        if (onlyOneAdsInMemory) {
            if (listInterstitials.firstOrNull { it?.adUnitId == interstitialAd.adUnitId } == null) {
                listInterstitials.add(interstitialAd)
                Timber.d("Interstitial added")
            } else {
                Timber.d("Interstial is present in list")
            }
        } else {
            listInterstitials.add(interstitialAd)
        }
    }

    /**
     * Single-slot AdMob loader. It reuses mInterstitialAd when the unit id matches and the ad has
     * not expired; otherwise it starts a fresh load. If showWhenReady is true, it shows the
     * existing ad or shows the new one as soon as it loads.
     */
    fun admobAds(
        activity: Activity,
        adUnitId: String = CARD_INTERSTITIAL,
        showWhenReady: Boolean = false
    ) {

        // Attached to every ad this method loads. Dismissal and show failure run
        // currentLambaForInterstial. A successful show clears the slot and preloads the same unit
        // without showWhenReady.
        val fullScreenCallback = object : FullScreenContentCallback() {

            override fun onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Timber.d("Ad was dismissed.")
                currentLambaForInterstial()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when fullscreen content failed to show.
                Timber.e("Ad failed to show. $adError")
                currentLambaForInterstial()
            }

            override fun onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                Timber.d("Ad showed fullscreen content.")
                // The slot is cleared first so that the mInterstitialAd != null check in the
                // recursive call fails and a new load actually starts.
                mInterstitialAd = null
                admobAds(activity, adUnitId)
            }
        }

        // Expiry check. Example: a load started at 1000000 ms and now is 1300000 ms, so the
        // difference is 300000 ms, which reaches TIMEREFRESHADS, and the slot is cleared. The age
        // counts from the request, not from when loading finished.
        val now = System.currentTimeMillis()
        if (lastDateTimeLoadingInterstitial != 0.toLong() &&
            now - lastDateTimeLoadingInterstitial >= TIMEREFRESHADS
        ) {
            Timber.d("Reload interstitial!")
            mInterstitialAd = null
        }

        // An ad loaded for a different unit id is not reused; a new load replaces it. The show
        // here passes an empty lambda, so currentLambaForInterstial becomes empty and nothing runs
        // after this ad closes.
        if (mInterstitialAd != null && mInterstitialAd?.adUnitId == adUnitId) {
            if (showWhenReady)
                showInterstitial(activity, adUnitId) {}
        } else {
            // Stamped before the request, so a load that fails still resets the five-minute age.
            lastDateTimeLoadingInterstitial = System.currentTimeMillis()

            InterstitialAd.load(
                activity,
                adUnitId,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    // A failed load is not retried here. The next call to admobAds or
                    // loadInterstitialAds starts a new load.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Timber.e("$adUnitId ${adError.message}")
                        mInterstitialAd = null
                    }

                    // The full-screen callback is attached before any show, so dismissal is
                    // handled. With showWhenReady, the ad is shown directly, so
                    // currentLambaForInterstial keeps whatever value it had before.
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Timber.d("Ad was loaded ${interstitialAd.adUnitId}")
                        mInterstitialAd = interstitialAd
                        mInterstitialAd?.fullScreenContentCallback = fullScreenCallback
                        if (showWhenReady) {
                            mInterstitialAd?.show(activity)
                        }
                    }
                })
        }
    }

    /**
     * Creates a new MaxInterstitialAd on every call and keeps it loaded. The listener reloads
     * after the ad is hidden or fails to display, and retries with backoff after a load failure.
     */
    fun applovinAds(activity: Activity, adUnitId: String) {
        applovinInterstitialAd = MaxInterstitialAd(adUnitId, activity)
        val listener = object : MaxAdListener {
            override fun onAdLoaded(p0: MaxAd?) {
                applovinRetryCount = 0.toDouble()
            }

            override fun onAdDisplayed(p0: MaxAd?) {
            }

            override fun onAdHidden(p0: MaxAd?) {
                applovinInterstitialAd?.loadAd()
            }

            override fun onAdClicked(p0: MaxAd?) {
            }

            override fun onAdLoadFailed(ad: String?, p1: MaxError?) {
                Timber.e("$ad, $p1")
                // Backoff example: the first failure waits 2^1 = 2 s, the third waits 8 s, and
                // from the sixth failure on the exponent is capped at 6, giving 64 s.
                applovinRetryCount++

                // exponential backoff, capped at 2^6 seconds
                val retryDelay = TimeUnit.SECONDS.toMillis(
                    2.0.pow(Math.min(6.0, applovinRetryCount)).toLong()
                )

                Handler().postDelayed({ applovinInterstitialAd?.loadAd() }, retryDelay)
            }

            override fun onAdDisplayFailed(p0: MaxAd?, p1: MaxError?) {
                applovinInterstitialAd?.loadAd()
            }

        }
        applovinInterstitialAd?.setListener(listener)
        applovinInterstitialAd?.loadAd()
    }

    /**
     * Returns false only when PH.forceUpm is on and ConsentFunctionsKotlin says ads cannot be
     * shown. In that case it also resets the UMP consent information so the form can be requested
     * again. Any exception leads to true. The check uses the imported context rather than
     * activity.
     */
    fun checkUPM(activity: Activity): Boolean {
        try {
            if (PH.forceUpm) {
                val consentFunction = ConsentFunctionsKotlin(context)
                Timber.e("CanShowAds: ${consentFunction.canShowAds()}")
                if (consentFunction.canShowAds()) {
                    Timber.e("ADS OK")
                } else {
                    Timber.e("ADS ERROR")
                    UserMessagingPlatform.getConsentInformation(activity).reset()
                }

                return consentFunction.canShowAds()
            }
        } catch (exception: Exception) {
        }

        return true

    }

    /**
     * Creates a new Facebook interstitial on every call. Dismissal reloads the ad and runs
     * currentLambaForInterstial. A load error clears fInterstitialAd.
     */
    fun facebookAds(
        activity: Activity,
        adUnitId: String = "FACEBOOK_INTERSTITIAL_PLACEMENT_ID"
    ) {
        //creo l'istanza dell'ad
        fInterstitialAd = com.facebook.ads.InterstitialAd(activity, adUnitId)
        //listener da agganciare
        val listener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                // Interstitial displayed callback
                Timber.d("Interstitial ad displayed.")
            }

            override fun onInterstitialDismissed(ad: Ad) {
                // Interstitial dismissed callback
                Timber.d("Interstitial ad dismissed.")
                fInterstitialAd?.loadAd()
                currentLambaForInterstial()
            }

            override fun onError(ad: Ad?, adError: com.facebook.ads.AdError) {
                // Ad error callback
                Timber.d("Interstitial ad failed to load: ${adError.errorMessage}")
                fInterstitialAd = null
            }

            override fun onAdLoaded(ad: Ad) {
                // Interstitial ad is loaded and ready to be displayed
                Timber.d("Interstitial ad is loaded and ready to be displayed!")
            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
                Timber.d("Interstitial ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
                Timber.d("Interstitial ad impression logged!")
            }

        }
        // The listener only takes effect through the load config built from the instance created
        // just above.
        fInterstitialAd?.loadAd(
            fInterstitialAd?.buildLoadAdConfig()?.withAdListener(listener)?.build()
        )

    }

    /**
     * In single mode this returns the first entry whatever its unit id, which can be null or
     * another unit's ad. In multi mode it returns the first entry matching the unit id. Example:
     * for [null, B], find(B) gives null in single mode and B in multi mode.
     */
    fun findInterstitial(adUnitId: String): InterstitialAd? {
        return if (onlyOneAdsInMemory) {
            listInterstitials.firstOrNull()
        } else {
            listInterstitials.firstOrNull { it?.adUnitId == adUnitId }
        }
    }

    /**
     * Only the first match is cleared, and the list keeps its size. addInterstitialAd always
     * appends, so a cleared hole is never refilled.
     */
    fun findInterstitialAndSetToNull(adUnitId: String) {
        val pos = listInterstitials.indexOfFirst { it?.adUnitId == adUnitId }
        if (pos != -1) {
            listInterstitials[pos] = null
        }
    }

    fun findInterstitialRewardedAd(adUnitId: String): WrapperInterstitialRewardedAd? {
        return listInterstitialRewardedAd.firstOrNull {
            it?.rewardedInterstitialAd?.adUnitId == adUnitId
        }
    }

    /**
     * Same clearing rule as findInterstitialAndSetToNull. Clearing lets loadRewardedInterstitialAd
     * see no ad and load again.
     */
    fun findInterstitialRewardedAdAndSetToNull(adUnitId: String) {
        val pos = listInterstitialRewardedAd.indexOfFirst {
            it?.rewardedInterstitialAd?.adUnitId == adUnitId
        }
        if (pos != -1) {
            listInterstitialRewardedAd[pos] = null
        }
    }

    fun findRewardedAd(adUnitId: String): WrapperVideoRewardedAd? {
        return listVideoRewardedAd.firstOrNull { it?.rewardedAd?.adUnitId == adUnitId }
    }

    /**
     * Same clearing rule for video wrappers. loadRewardedVideo only loads after this has cleared
     * the unit's entry.
     */
    fun findRewardedAdAndSetToNull(adUnitId: String) {
        val pos = listVideoRewardedAd.indexOfFirst { it?.rewardedAd?.adUnitId == adUnitId }
        if (pos != -1) {
            listVideoRewardedAd[pos] = null
        }
    }

    /**
     * Shows AdDialogFragment. If the user accepts, the method tries a rewarded interstitial first,
     * then a plain interstitial, and otherwise runs callBack immediately. Cancelling runs nothing,
     * so callBack is never invoked on that path.
     */
    fun introduceDialogForRewardedVideoAd(
        activity: Activity,
        parentFragmentManager: FragmentManager,
        interstitialRewardAdUnit: String,
        interstitialAdUnitUi: String,
        callBack: () -> Unit
    ) {
        val adDialogFragment = AdDialogFragment.newInstance().apply {
            setAdDialogInteractionListener(object : AdDialogFragment.AdDialogInteractionListener {
                override fun onShowAd() {
                    when {
                        findInterstitialRewardedAd(interstitialRewardAdUnit) != null -> showInterstitialRewardedVideo(
                            activity,
                            interstitialRewardAdUnit
                        ) {
                            callBack()
                        }
                        findInterstitial(interstitialAdUnitUi) != null -> showInterstitial(
                            activity,
                            interstitialAdUnitUi
                        ) {
                            callBack()
                        }
                        else -> {
                            callBack()
                        }
                    }
                }

                override fun onCancelAd() {
                }

            })
        }
        adDialogFragment.show(parentFragmentManager, "AdDialogFragment")
    }

    /**
     * The analytics event is sent before the user check, so it is recorded even when the method
     * returns early. The method returns without opening SyrotecActivity when isEmptyUSer() is
     * true. If there is no current user, the elvis gives false and the activity opens.
     */
    fun launchSupport(activity: Activity) {
        analytics.sendEvent(
            EventBuilder(Event.CRISP)
        )
        val canStartChatSupport = PH.currentRDCUser?.isEmptyUSer() ?: false

        if (canStartChatSupport) return

        activity.startActivity(Intent(activity, SyrotecActivity::class.java))
    }

    /**
     * load admob interstitial ads
     *
     * @param activity activity context
     */
    fun loadAdmobInterstitialAds(
        activity: Activity,
        adUnitId: String,
        showWhenReady: Boolean = false
    ) {

        // The dismissal and failure handlers read mapInterstitialCallback when they fire, so they
        // run the callback most recently registered by showInterstitial for this unit.
        val fullScreenCallback = object : FullScreenContentCallback() {

            override fun onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Timber.d("Ad was dismissed.")
                mapInterstitialCallback[adUnitId]?.invoke()

            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when fullscreen content failed to show.
                Timber.e("Ad failed to show. $adError")
                mapInterstitialCallback[adUnitId]?.invoke()
            }

            override fun onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                Timber.d("Ad showed fullscreen content.")
                // The slot is cleared before reloading so that the findInterstitial check in the
                // recursive call no longer sees this ad and a new load starts.
                findInterstitialAndSetToNull(adUnitId)
                loadAdmobInterstitialAds(activity, adUnitId)
            }
        }

        // The unit id is compared because, in single mode, findInterstitial can return another
        // unit's ad, which must not count as already loaded.
        if (findInterstitial(adUnitId)?.adUnitId == adUnitId) {
            Timber.d("Already loaded $adUnitId")
            if (showWhenReady)
                findInterstitial(adUnitId)?.show(activity)
            return
        } else {
            Timber.d("Loading ads: $adUnitId")
            InterstitialAd.load(
                activity,
                adUnitId,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Timber.e(adError.message)
                        findInterstitialAndSetToNull(adUnitId)
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Timber.d("Ad was loaded")
                        // addInterstitialAd may keep an older ad and drop this one in single mode.
                        // The callback and show therefore go to whatever findInterstitial returns,
                        // which is not necessarily the ad just loaded.
                        addInterstitialAd(interstitialAd)
                        findInterstitial(adUnitId)?.fullScreenContentCallback = fullScreenCallback
                        if (showWhenReady) {
                            findInterstitial(adUnitId)?.show(activity)
                        }
                    }
                })
        }


    }

    /**
     * Fetches consent status and opens the form through loadForm only when one is available.
     * Errors are only logged. It must run before loadForm because it assigns consentInformation.
     */
    fun loadConsentSDK(activity: AppCompatActivity) {
        try {
            Timber.d("loadConsentSDK")
            val params = ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()

            consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                {
                    if (consentInformation.isConsentFormAvailable) {
                        loadForm(activity)
                    }
                },
                { Timber.e("Error cmp") })
        } catch (exception: Exception) {
            Timber.e(exception, "Error cmp")
        }
    }

    /**
     * Shows the form only when the status is REQUIRED. After the form closes, if checkUPM still
     * refuses ads and PH.forceUpmLoop is on, the whole consent flow restarts. This repeats until
     * consent allows ads or the flag is off.
     */
    fun loadForm(activity: AppCompatActivity) {
        UserMessagingPlatform.loadConsentForm(
            activity,
            {
                Timber.d("load form  ${consentInformation.consentStatus}")
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    it.show(
                        activity
                    ) {
                        if (!checkUPM(activity)) {
                            if (PH.forceUpmLoop) {
                                Timber.d("loadForm listener ")
                                loadConsentSDK(activity)
                            }
                        }
                    }
                }
            },
            { Timber.e("Error cmp") }
        )
    }

    /**
     * load Interstitial ads
     *
     * @param activity           activity context
     * @param adMobUnitId       admob interstial id
     * @param facebookAdUnitId   audience network interstitial id
     * @param showWhenReady      show the ads after loading
     */
    fun loadInterstitialAds(
        activity: Activity,
        adMobUnitId: String,
        facebookAdUnitId: String = "FACEBOOK_INTERSTITIAL_PLACEMENT_ID",
        showWhenReady: Boolean = false
    ) {
        //se sul device e' abilitato l'utilizzo dell'ads continuo
        if (areAdsEnabled()) {
            // Order of choice: AppLovin, then Facebook-only, then AdMob. In the AdMob branch, a
            // non-empty remote id wins and uses the single slot. Otherwise, single mode loads
            // HOME_INTERSTITIAL instead of adMobUnitId, and multi mode loads adMobUnitId.
            // showWhenReady has no effect in the AppLovin and Facebook branches.
            when {
                //se le ads di applovin sono abilitate, le uso
                PH.applovinMax -> {
                    // The AppLovin unit id is fixed here; neither adMobUnitId nor facebookAdUnitId
                    // reaches this branch.
                    applovinAds(activity, "APPLOVIN_INTERSTITIAL_AD_UNIT_ID\n")
                }
                //se sono abilitate solo quelle di facebook, utilizzo le ads di facebook
                PH.onlyFacebookAdsEnabled -> {
                    facebookAds(activity, facebookAdUnitId)
                }
                else -> {
                    //se le ads dinamiche sono abilitate
                    if (PH.dynamicAdsEnabled) {
                        val interstitialId = PH.interstitialUnitId
                        //se l'id salvato non e' null o vuoto
                        if (!interstitialId.isNullOrEmpty()) {
                            admobAds(activity, interstitialId, showWhenReady)
                            // The return skips the HOME_INTERSTITIAL and adMobUnitId fallbacks
                            // below.
                            return
                        }
                    }
                    if (onlyOneAdsInMemory) {
                        admobAds(activity, HOME_INTERSTITIAL, showWhenReady)
                    } else
                        loadAdmobInterstitialAds(activity, adMobUnitId, showWhenReady)
                }
            }
        }
    }

    /**
     * Loads only when no wrapper for the unit exists, and appends the wrapper on success. Two
     * calls made before the first load finishes both pass the check, and both wrappers are
     * appended. Lookups then use the first one.
     */
    fun loadRewardedInterstitialAd(activity: Activity, adUnitId: String) {
        if (findInterstitialRewardedAd(adUnitId) == null) {
            Timber.d("loadRewardedInterstitialAd $adUnitId loading")
            val adRequest = AdRequest.Builder().build()
            RewardedInterstitialAd.load(
                activity,
                adUnitId,
                adRequest,
                object : RewardedInterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        // Handle the error.
                        Timber.d("$adUnitId onAdFailedToLoad: ${adError.message}")
                        findInterstitialRewardedAdAndSetToNull(adUnitId)
                    }

                    override fun onAdLoaded(rewardedAd: RewardedInterstitialAd) {
                        super.onAdLoaded(rewardedAd)
                        Timber.d("$adUnitId Ad was loaded.")
                        listInterstitialRewardedAd.add(WrapperInterstitialRewardedAd(rewardedAd))
                    }
                })
        } else {
            Timber.d("Already loaded $adUnitId")
        }

    }

    /**
     * load rewarded video for admob
     *
     * @param activity    activity context
     * @param adUnitId admob rewarded video ad id
     */
    fun loadRewardedVideo(activity: Activity, adUnitId: String) {
        if (findRewardedAd(adUnitId) == null) {
            val adRequest = AdRequest.Builder().build()
            //load rewarded video ad
            Timber.d("Loading adrewarded $adUnitId")
            RewardedAd.load(
                activity, adUnitId,
                adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Handle the error.
                        Timber.d("Adrewarded error ${adError.message} - $adUnitId")
                        findRewardedAdAndSetToNull(adUnitId)
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        Timber.d("ADRewarded Loaded $adUnitId")
                        // The wrapper receives a lambda that calls loadRewardedVideo again for the
                        // same activity and unit id.
                        listVideoRewardedAd.add(WrapperVideoRewardedAd(rewardedAd, {
                            loadRewardedVideo(
                                activity,
                                adUnitId
                            )
                        }))
                    }
                }
            )
        } else {
            Timber.d("Already loaded $adUnitId")
        }
    }


    /**
     * read interstitial id from realtime database
     */
    fun readInterstitialIdFromFirebase() {
        // Listens continuously, not just once. Each change to the interstitial_ad_unit_id node
        // overwrites PH.interstitialUnitId. A missing or empty value stores null, which makes
        // loadInterstitialAds fall back to its built-in ids.
        if (PH.dynamicAdsEnabled) {
            database.reference.child("interstitial_ad_unit_id")
                .addValueEventListener(object : ValueEventListener {
                    override fun onCancelled(databaseError: DatabaseError) {
                        Timber.e(databaseError.toString())
                    }

                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        val interstitialId = dataSnapshot.value as String?
                        Timber.d("interstitialId from realtimedatabase $interstitialId")
                        if (interstitialId == null || interstitialId.isEmpty()) {
                            PH.interstitialUnitId = null
                        } else {
                            PH.interstitialUnitId = interstitialId
                        }
                    }
                })
        }
    }

    /**
     * Uses the same order of choice as loadInterstitialAds, except that the AdMob branch depends
     * only on onlyOneAdsInMemory. Every branch stores func first. It then shows a ready ad when
     * areAdsEnabled() is true, or runs func at once so the caller's flow continues.
     */
    fun showInterstitial(
        activity: Activity,
        adUnitId: String,
        func: () -> Unit
    ) {
        when {
            PH.applovinMax -> {
                currentLambaForInterstial = func
                if (applovinInterstitialAd?.isReady == true && areAdsEnabled()) {
                    applovinInterstitialAd?.showAd()
                } else {
                    currentLambaForInterstial()
                }
            }
            PH.onlyFacebookAdsEnabled -> {
                //setto la callback in modo tale che possa essere invocata
                currentLambaForInterstial = func
                //se l'interstitial e' presente lo mostro
                //altrimenti eseguo la callback
                if (fInterstitialAd?.isAdLoaded == true && areAdsEnabled()) {
                    fInterstitialAd?.show()
                } else {
                    currentLambaForInterstial()
                }
            }
            // The single-slot branch ignores adUnitId and shows whatever ad mInterstitialAd holds.
            onlyOneAdsInMemory -> {
                //altrimenti utilizzo le ads di admob
                Timber.d("Interstitial is loaded: ${(mInterstitialAd != null)} ${mInterstitialAd?.adUnitId}")
                //salvo la callback da eseguire dopo che l'utente avra' visto l'interstitial
                currentLambaForInterstial = func

                //se l'interstitial e' presente lo mostro
                //altrimenti eseguo la callback
                if (mInterstitialAd != null && areAdsEnabled()) {
                    mInterstitialAd?.show(activity)
                } else {
                    currentLambaForInterstial()
                }
            }
            else -> {
                // func is registered under the unit id before the show, because the dismissal
                // handler from loadAdmobInterstitialAds looks it up by that key.
                Timber.d("Interstitial is loaded: ${findInterstitial(adUnitId)?.adUnitId}")
                //salvo la callback da eseguire dopo che l'utente avra' visto l'interstitial
                mapInterstitialCallback[adUnitId] = func

                //se l'interstitial e' presente lo mostro
                //altrimenti eseguo la callback
                if (findInterstitial(adUnitId) != null && areAdsEnabled()) {
                    findInterstitial(adUnitId)?.show(activity)
                } else {
                    mapInterstitialCallback[adUnitId]?.invoke()
                }
            }

        }

    }

    /**
     * Stores success in the wrapper, installs handlers, and shows the ad. The reward listener sets
     * isRewarded. On dismissal, success runs only if the reward was earned, and then the slot is
     * cleared and reloaded. If no wrapper exists, the safe calls do nothing and success runs
     * immediately below.
     */
    fun showInterstitialRewardedVideo(
        activity: Activity,
        adUnitId: String,
        success: () -> Unit
    ) {
        findInterstitialRewardedAd(adUnitId)?.callBack = success
        findInterstitialRewardedAd(adUnitId)?.rewardedInterstitialAd?.fullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Timber.d("Ad was dismissed.")
                    // isRewarded is reset before the wrapper is cleared, so the flag cannot carry
                    // over while the entry is still in the list.
                    if (findInterstitialRewardedAd(adUnitId)?.isRewarded == true) {
                        success()
                        findInterstitialRewardedAd(adUnitId)?.isRewarded = false
                    }
                    // The slot must be cleared before reloading, because
                    // loadRewardedInterstitialAd skips the load while a wrapper for the unit
                    // exists.
                    findInterstitialRewardedAdAndSetToNull(adUnitId)
                    loadRewardedInterstitialAd(activity, adUnitId)
                }

                // A failed show clears the slot and reloads, but never calls success.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    Timber.d("Ad failed to show.")
                    findInterstitialRewardedAdAndSetToNull(adUnitId)
                    loadRewardedInterstitialAd(activity, adUnitId)
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    Timber.d("Ad showed fullscreen content.")
                }
            }
        findInterstitialRewardedAd(adUnitId)?.rewardedInterstitialAd?.show(activity) { rewardItem ->
            // Handle the reward.
            findInterstitialRewardedAd(adUnitId)?.isRewarded = true
            Timber.d("User earned the reward.")
        }

        // show returns without waiting for the ad to close, so a wrapper found earlier is still in
        // the list here. This branch therefore only runs when no ad was available at all.
        if (findInterstitialRewardedAd(adUnitId) == null) {
            Timber.d("The rewarded interstitial ad wasn't ready yet.")
            success()
        }
    }

    /**
     * Calls rewardedCallback with false only when no ad is loaded. It calls it with true on
     * dismissal only if the reward was earned. It never calls it on dismissal without a reward or
     * on a failed show.
     */
    fun showRewardedAd(
        activity: Activity,
        adUnitId: String,
        rewardedCallback: ((Boolean) -> Unit)? = null
    ) {
        if (findRewardedAd(adUnitId) != null) {
            findRewardedAd(adUnitId)?.rewardedAd?.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        Timber.d("Ad was dismissed.")

                        if (findRewardedAd(adUnitId)?.isRewarded == true)
                            findRewardedAd(adUnitId)?.callBack?.invoke(true)

                        // Clearing the entry allows a later loadRewardedVideo call for this unit
                        // to load again.
                        findRewardedAdAndSetToNull(adUnitId)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when ad fails to show.
                        Timber.e("Ad failed to show $adError")
                        findRewardedAdAndSetToNull(adUnitId)

                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Timber.d("Ad showed fullscreen content")
                        loadRewardedVideo(activity, adUnitId)

                    }
                }
            // Stored in the wrapper after the full-screen callback is installed and before the
            // show, because the dismissal handler reads it from the wrapper.
            findRewardedAd(adUnitId)?.callBack = rewardedCallback

            findRewardedAd(adUnitId)?.rewardedAd?.show(activity) { rewardItem ->
                // Handle the reward.
                findRewardedAd(adUnitId)?.isRewarded = true
                Timber.d("User earned the reward.")
            }

        } else {
            Timber.d("The rewarded ad wasn't ready yet.")
            rewardedCallback?.invoke(false)

        }
    }
}
