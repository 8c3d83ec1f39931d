/*
 * Runs a step-by-step questionnaire in a ViewPager2 whose swiping is turned off, so pages change
 * only through two shared buttons, correctAnswer and badAnswer. Each time a page is selected, the
 * activity reads that page fragment's identicationNumber, then relabels both buttons and rewires
 * them to the top-level helpers at the bottom. Those helpers move forward, step back, jump to a
 * fixed position, show an interstitial, check counts held in NewWizardViewmodel, or finish the
 * activity. The view model is the state the checks share, and the helpers reach it and the pager
 * through this activity's public members. Alongside this, the activity preloads an interstitial,
 * loads an adaptive banner after the first layout pass and logs a screen view on each resume.
 */
package net.dorbeza.redditodicittadinanza.newwizard

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.ADSManager
import net.dorbeza.redditodicittadinanza.databinding.FNewWizardBinding
import net.dorbeza.redditodicittadinanza.newwizard.screens.WizardBaseFragment
import net.dorbeza.redditodicittadinanza.utils.areAdsEnabled
import net.dorbeza.redditodicittadinanza.utils.gone
import net.dorbeza.redditodicittadinanza.utils.visible
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class WizardActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate. The top-level helpers read the pager through it, so they must only run
     * after onCreate.
     */
    lateinit var binding: FNewWizardBinding

    /**
     * Resolved lazily from the activity's Koin scope on first use, which here is the interstitial
     * preload in onCreate. getKoinScope is marked as Koin internal API, hence the opt-in.
     */
    @OptIn(KoinInternalApi::class)
    val adsManager by lazy {
        getKoinScope().get<ADSManager>()
    }

    /**
     * Obtained through Koin's viewModel delegate. Its counters and flags are the only data the
     * validation helpers compare before allowing the user to advance.
     */
    val viewModel by viewModel<NewWizardViewmodel>()


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate and set the content view first, because the banner setup below adds its AdView
        // into a container taken from this binding.
        binding = FNewWizardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adsManager.loadInterstitialAds(this, "ca-app-pub-0000000000000000/0000000000")
        initBanner(binding.adViewContainer, "ca-app-pub-0000000000000000/1111111111")
        val adapter = ViewPagerAdapter(supportFragmentManager, lifecycle)
        // Copies the lateinit property into a local val, so the listeners below capture a plain
        // reference rather than re-reading the property.
        val binding = binding
        binding.wizardViewPager.adapter = adapter
        // Swiping is disabled, so button handlers are the only way to change pages and every
        // forward move passes through the checks below.
        binding.wizardViewPager.isUserInputEnabled = false
        binding.wizardViewPager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Looks the fragment up by adapter position. The cast throws ClassCastException if
                // the entry is not a WizardBaseFragment.
                val fragment = adapter.getList()[position]
                // Branches on the fragment's own number, not on the pager position. A number with
                // no matching branch leaves both buttons exactly as the previous page set them.
                when ((fragment as WizardBaseFragment).identicationNumber()) {
                    // Pages 1–4 only rewire correctAnswer. badAnswer keeps whichever listener was
                    // assigned last, which at first entry is the finish listener set at the end of
                    // onCreate.
                    1 -> {
                        binding.correctAnswer.visible()
                        binding.correctAnswer.text = "Si"
                        binding.badAnswer.visible()
                        binding.badAnswer.text = "No"
                        binding.correctAnswer.setOnClickListener { view: View? ->
                            nextFromPage1(
                                this@WizardActivity,
                                view
                            )
                        }
                    }

                    2 -> {
                        binding.correctAnswer.visible()
                        binding.correctAnswer.text = "Si"
                        binding.badAnswer.visible()
                        binding.badAnswer.text = "No"
                        binding.correctAnswer.setOnClickListener { view ->
                            nextFromPage2(
                                this@WizardActivity,
                                view
                            )
                        }
                    }

                    3 -> {
                        binding.correctAnswer.visible()
                        binding.correctAnswer.text = "Si"
                        binding.badAnswer.visible()
                        binding.badAnswer.text = "No"
                        binding.correctAnswer.setOnClickListener { view: View? ->
                            nextFromPage3(
                                this@WizardActivity,
                                view
                            )
                        }
                    }

                    4 -> {
                        binding.correctAnswer.visible()
                        binding.correctAnswer.text = "Continua"
                        binding.badAnswer.visible()
                        binding.badAnswer.text = "No"
                        binding.correctAnswer.setOnClickListener { view: View? ->
                            nextFromPage4(
                                this@WizardActivity,
                                view
                            )
                        }
                    }

                    5 -> {
                        binding.correctAnswer.visible()
                        binding.correctAnswer.text = "Continua"
                        binding.badAnswer.visible()
                        binding.badAnswer.text = "No"
                        // From this page on, each branch assigns badAnswer its own listener,
                        // replacing the finish listener set at the end of onCreate.
                        binding.badAnswer.setOnClickListener { view: View? ->
                            closeFromPage5(
                                this@WizardActivity,
                                view
                            )
                        }
                        binding.correctAnswer.setOnClickListener { view: View? ->
                            nextFromPage5(
                                this@WizardActivity,
                                view
                            )
                        }
                    }

                    // badAnswer is hidden here, so Continua, which runs checkBeneficiaryAndNext,
                    // is the only visible action on this page.
                    6 -> {
                        binding.correctAnswer.visible()
                        binding.correctAnswer.text = "Continua"
                        binding.badAnswer.gone()
                        binding.badAnswer.text = "No"
                        binding.badAnswer.setOnClickListener { view: View? ->
                            closeFromPage6(
                                this@WizardActivity,
                                view
                            )
                        }
                        binding.correctAnswer.setOnClickListener { view: View? ->
                            checkBeneficiaryAndNext(
                                this@WizardActivity,
                                view
                            )
                        }
                    }

                    // Pages 7–9 relabel badAnswer as Indietro and bind it to previousPage.
                    // Stepping back re-triggers onPageSelected, which rebinds both buttons for the
                    // earlier page.
                    7 -> {
                        binding.correctAnswer.visible()
                        binding.correctAnswer.text = "Continua"
                        binding.badAnswer.visible()
                        binding.badAnswer.text = "Indietro"
                        binding.badAnswer.setOnClickListener { view: View? ->
                            previousFromPage7(
                                this@WizardActivity,
                                view
                            )
                        }
                        binding.correctAnswer.setOnClickListener { view: View? ->
                            checkOver60AndNext(
                                this@WizardActivity,
                                view
                            )
                        }
                    }

                    8 -> {
                        binding.correctAnswer.visible()
                        binding.correctAnswer.text = "Continua"
                        binding.badAnswer.visible()
                        binding.badAnswer.text = "Indietro"
                        binding.badAnswer.setOnClickListener { view: View? ->
                            previousFromPage8(
                                this@WizardActivity,
                                view
                            )
                        }
                        binding.correctAnswer.setOnClickListener { view: View? ->
                            checkMinorsAndNext(
                                this@WizardActivity,
                                view
                            )
                        }
                    }

                    9 -> {
                        binding.correctAnswer.visible()
                        binding.correctAnswer.text = "Continua"
                        binding.badAnswer.visible()
                        binding.badAnswer.text = "Indietro"
                        binding.badAnswer.setOnClickListener { view: View? ->
                            previousFromPage9(
                                this@WizardActivity,
                                view
                            )
                        }
                        binding.correctAnswer.setOnClickListener { view: View? ->
                            checkNucleoSumAndNext(
                                this@WizardActivity,
                                view
                            )
                        }
                    }

                    10 -> {
                        binding.correctAnswer.visible()
                        binding.correctAnswer.text = "Continua"
                        binding.badAnswer.visible()
                        binding.badAnswer.text = "No"
                        binding.badAnswer.setOnClickListener { view: View? ->
                            closeFromPage10(
                                this@WizardActivity,
                                view
                            )
                        }
                        binding.correctAnswer.setOnClickListener { view: View? ->
                            nextFromPage10(
                                this@WizardActivity,
                                view
                            )
                        }
                    }

                    11 -> {
                        binding.correctAnswer.visible()
                        binding.correctAnswer.text = "Si"
                        binding.badAnswer.visible()
                        binding.badAnswer.text = "No"
                        binding.badAnswer.setOnClickListener { view: View? ->
                            closeFromPage11(
                                this@WizardActivity,
                                view
                            )
                        }
                        binding.correctAnswer.setOnClickListener { view: View? ->
                            nextFromPage11(
                                this@WizardActivity,
                                view
                            )
                        }
                    }

                    12 -> {
                        binding.correctAnswer.visible()
                        binding.correctAnswer.text = "Continua"
                        binding.badAnswer.visible()
                        binding.badAnswer.text = "No"
                        binding.badAnswer.setOnClickListener { view: View? ->
                            closeFromPage12(
                                this@WizardActivity,
                                view
                            )
                        }
                        binding.correctAnswer.setOnClickListener { view: View? ->
                            showAdAndNext(
                                this@WizardActivity,
                                view
                            )
                        }
                    }

                    // correctAnswer's text and visibility are not set here, so it keeps whatever
                    // the previously selected page gave it. Pressing it finishes the activity.
                    13, 14, 15 -> {
                        binding.badAnswer.gone()
                        binding.correctAnswer.setOnClickListener { view: View? ->
                            closeFromPage13(
                                this@WizardActivity,
                                view
                            )
                        }
                    }
                }
            }
        })
        // Runs after the page callback is registered and serves as the default badAnswer action,
        // finishing the activity, until a page branch replaces it.
        binding.badAnswer.setOnClickListener { view: View? ->
            startFinishCoroutine(
                this@WizardActivity,
                view
            )
        }
    }

    /**
     * Logs a screen_view event on every resume, not just once per creation, with the simple class
     * name as screen name and the class's toString as screen class.
     */
    override fun onResume() {
        super.onResume()
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, WizardActivity::class.java.simpleName)
        bundle.putString(
            FirebaseAnalytics.Param.SCREEN_CLASS,
            WizardActivity::class.java.toString()
        )
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * Destroys the banner before super.onDestroy and clears the reference, so a later initBanner
     * or loadBanner sees no stale view.
     */
    override fun onDestroy() {
        adView?.destroy()
        adView = null
        super.onDestroy()
    }

    /**
     * Does nothing when ads are disabled. Otherwise it destroys any previous AdView, adds a fresh
     * one to the container, and loads it once layout has happened, so adSize can read a measured
     * width.
     */
    fun initBanner(viewGroup: ViewGroup?, id: String) {
        if (areAdsEnabled()) {
            adView?.destroy()
            adView = AdView(this)
            viewGroup?.addView(adView)
            // bannerLoaded starts false in each new instance. The first call therefore takes the
            // layout-listener path, and a later call on the same instance loads at once.
            if (bannerLoaded) {
                loadBanner(id)
            } else {
                // The global layout listener fires on every layout pass. The flag check lets only
                // the first one load the banner. If viewGroup is null, no listener is added and
                // nothing loads.
                viewGroup?.viewTreeObserver?.addOnGlobalLayoutListener {
                    if (!bannerLoaded) {
                        bannerLoaded = true
                        loadBanner(id)
                    }
                }
            }
        }
    }

    var adView: AdView? = null
    private var bannerLoaded = false

    /**
     * Computes an anchored adaptive banner size from the AdView's width in dp, falling back to the
     * full window or display width when the view has width 0. Example: 1080 px at density 2.75
     * gives (1080 / 2.75).toInt() = 392 dp.
     */
    val adSize: AdSize
        get() {
            // On Android 11 (API 30) and later, window bounds come from currentWindowMetrics.
            // Older versions, and any exception on the newer path, use defaultDisplay metrics
            // instead.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    val windowMetrics = windowManager.currentWindowMetrics
                    val bounds = windowMetrics.bounds
                    // adView!! throws if the view is null. The catch branch then recomputes the
                    // width with null-safe access and treats a null view as width 0.
                    var adWidthPixels: Float = adView!!.width.toFloat()
                    // If the ad hasn't been laid out, default to the full screen width.
                    if (adWidthPixels == 0f) {
                        adWidthPixels = bounds.width().toFloat()
                    }
                    val density = resources.displayMetrics.density
                    val adWidth = (adWidthPixels / density).toInt()
                    AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, adWidth)
                } catch (e: Exception) {
                    val display = windowManager?.defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display?.getMetrics(outMetrics)
                    val density = outMetrics.density
                    // A null view or a zero width both fall through to the display width, so
                    // adWidth is never derived from a 0 px width.
                    var adWidthPixels: Float = adView?.width?.toFloat() ?: 0f
                    if (adWidthPixels == 0f) {
                        adWidthPixels = outMetrics.widthPixels.toFloat()
                    }
                    val adWidth = (adWidthPixels / density).toInt()
                    AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, adWidth)
                }
            } else {
                val display = windowManager?.defaultDisplay
                val outMetrics = DisplayMetrics()
                display?.getMetrics(outMetrics)
                val density = outMetrics.density
                var adWidthPixels: Float = adView?.width?.toFloat() ?: 0f
                if (adWidthPixels == 0f) {
                    adWidthPixels = outMetrics.widthPixels.toFloat()
                }
                val adWidth = (adWidthPixels / density).toInt()
                AdSize.getPortraitAnchoredAdaptiveBannerAdSize(this, adWidth)
            }
        }

    /**
     * Requires ads to be enabled and an AdView created by initBanner. Otherwise it only logs, and
     * only when a Timber tree is planted.
     */
    fun loadBanner(adMobUnitId: String) {
        if (areAdsEnabled() && adView != null) {
            // customAdView is a separate view from the binding. The listener below hides it once a
            // real ad has loaded into the AdView.
            val adView3 = binding.customAdView
            this.adView?.adUnitId = adMobUnitId
            // Size must be set before loadAd. adSize reads adView's current width, which is why
            // the first load is delayed until layout has happened.
            this.adView?.setAdSize(adSize)
            val adRequest = AdRequest.Builder()
                .build()
            this.adView?.adListener =  object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    adView3?.visibility = View.GONE
                }
            }
            this.adView?.loadAd(adRequest)
        } else {
            if (Timber.treeCount() > 0) {
                Timber.d("Banner not loaded")
            }
        }
    }

    /**
     * Back never leaves directly. It always asks for confirmation, and only the OK button finishes
     * the activity.
     */
    public override fun onBackPressed() {
        showCancelDialog()
    }

    /**
     * Jumps to an adapter position, not to a fragment's identicationNumber, and reports true
     * without checking the position against itemCount.
     */
    fun gotoPage(pager: ViewPager2, page: Int, smoothScroll: Boolean = true): Boolean {
        pager.setCurrentItem(page, smoothScroll)
        return true
    }

    /**
     * Advances only while a later item exists. Example: with 16 items and currentItem 15, 16 < 16
     * is false, so nothing moves and false is returned. A missing adapter counts as 0 items.
     */
    fun nextPage(pager: ViewPager2, smoothScroll: Boolean = true): Boolean {
        return if (pager.currentItem + 1 < (pager.adapter?.itemCount ?: 0)) {
            pager.setCurrentItem(pager.currentItem + 1, smoothScroll)
            true
        } else {
            false
        }
    }

    /**
     * Returns false at position 0 instead of moving, so page 0 has no previous page.
     */
    fun previousPage(pager: ViewPager2, smoothScroll: Boolean = true): Boolean {
        return if (pager.currentItem - 1 >= 0) {
            pager.setCurrentItem(pager.currentItem - 1, smoothScroll)
            true
        } else {
            false
        }
    }

    fun showCancelDialog() {
        MaterialAlertDialogBuilder(this@WizardActivity)
            .setTitle("Attenzione!")
            .setMessage("Vuoi uscire dal wizard dell'Assegno di Inclusione?")
            .setPositiveButton("OK") { _: DialogInterface?, _: Int -> finish() }
            .setNegativeButton("No") { _: DialogInterface?, _: Int -> }
            .show()
    }

    fun showError(text: String) {
        Toasty.error(this@WizardActivity, text).show()
    }
}

/**
 * Blocks advancing when there are more people under 3 than under 18. Example: numUnder3 = 2 and
 * numUnder18 = 1 shows the error; 1 and 2 moves on.
 */
private fun checkMinorsAndNext(wizardActivity: WizardActivity, view: View?) {
    if (wizardActivity.viewModel.numUnder3 > wizardActivity.viewModel.numUnder18) {
        wizardActivity.showError("Verifica i minori di 18 e 3 anni")
    } else {
        wizardActivity.nextPage(wizardActivity.binding.wizardViewPager)
    }
}

/**
 * Blocks advancing when fewer people are over 60 than over 67. Example: numOver60 = 1 and
 * numOver67 = 2 shows the error; equal counts pass.
 */
private fun checkOver60AndNext(wizardActivity: WizardActivity, view: View?) {
    if (wizardActivity.viewModel.numOver60 < wizardActivity.viewModel.numOver67) {
        wizardActivity.showError("Verifica i maggiori di 60 e 67 anni")
    } else {
        wizardActivity.nextPage(wizardActivity.binding.wizardViewPager)
    }
}

/**
 * Whether the totals match is decided entirely by the view model's isNucleoSumCorrect. On a
 * mismatch the user stays on the page with an error toast.
 */
private fun checkNucleoSumAndNext(wizardActivity: WizardActivity, view: View?) {
    if (wizardActivity.viewModel.isNucleoSumCorrect()) {
        wizardActivity.nextPage(wizardActivity.binding.wizardViewPager)
    } else {
        wizardActivity.showError("Ci dispiace, ma il totale dei beneficiari non corrispondono con i dati inseriti. Premi esci e ricomincia")
    }
}

/**
 * Checks run in order and the first match wins: beneficiarioSingleHandicap jumps straight to
 * position 10 and skips the age and size checks. After that, 0 members or an age under 18 show an
 * error.
 */
private fun checkBeneficiaryAndNext(wizardActivity: WizardActivity, view: View?) {
    if (wizardActivity.viewModel.beneficiarioSingleHandicap) {
        wizardActivity.gotoPage(wizardActivity.binding.wizardViewPager, 10)
    } else if (wizardActivity.viewModel.numComponenti == 0) {
        wizardActivity.showError("Il numero di componenti non può essere 0")
    } else if (wizardActivity.viewModel.etaBeneficiario < 18) {
        wizardActivity.showError("Il beneficiario non può essere un minore")
    } else if ((wizardActivity.viewModel.numComponenti == 1)
        && wizardActivity.viewModel.etaBeneficiario >= 18
        && wizardActivity.viewModel.etaBeneficiario < 60
    ) {
        // The completion callback is empty, and the page change runs right after this call returns
        // instead of waiting for the ad to close.
        wizardActivity.adsManager.showInterstitial(wizardActivity, "ca-app-pub-0000000000000000/0000000000") {}
        wizardActivity.gotoPage(wizardActivity.binding.wizardViewPager, 15)
    } else {
        wizardActivity.nextPage(wizardActivity.binding.wizardViewPager)
    }

}

/**
 * Same pattern as the single-member branch above: request the interstitial, then advance at once
 * without waiting for its callback.
 */
private fun showAdAndNext(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.adsManager.showInterstitial(wizardActivity, "ca-app-pub-0000000000000000/0000000000") {}
    wizardActivity.nextPage(wizardActivity.binding.wizardViewPager)

}

private fun nextFromPage1(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.nextPage(wizardActivity.binding.wizardViewPager)
}

private fun nextFromPage2(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.nextPage(wizardActivity.binding.wizardViewPager)
}

private fun nextFromPage3(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.nextPage(wizardActivity.binding.wizardViewPager)
}

private fun nextFromPage4(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.nextPage(wizardActivity.binding.wizardViewPager)
}

private fun nextFromPage5(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.nextPage(wizardActivity.binding.wizardViewPager)
}

private fun nextFromPage10(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.nextPage(wizardActivity.binding.wizardViewPager)
}

private fun nextFromPage11(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.nextPage(wizardActivity.binding.wizardViewPager)
}

private fun closeFromPage5(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.finish()
}

private fun closeFromPage6(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.finish()
}

private fun closeFromPage10(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.finish()
}

private fun closeFromPage11(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.finish()
}

private fun closeFromPage12(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.finish()
}

private fun closeFromPage13(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.finish()
}

private fun previousFromPage7(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.previousPage(wizardActivity.binding.wizardViewPager)
}

private fun previousFromPage8(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.previousPage(wizardActivity.binding.wizardViewPager)
}

private fun previousFromPage9(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.previousPage(wizardActivity.binding.wizardViewPager)
}



/**
 * lifecycleScope is bound to the main dispatcher and is cancelled with the activity, so finish
 * runs on the main thread and only while the activity's scope is still active.
 */
private fun startFinishCoroutine(wizardActivity: WizardActivity, view: View?) {
    wizardActivity.lifecycleScope.launch {
        wizardActivity.finish()
    }
}
