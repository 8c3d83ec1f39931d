/*
 * Provides a shared base for the app's screens: a preference counter that decides when an ad
 * action replaces a normal one, adaptive banner ads, a news carousel, a loading dialog, toolbar
 * wiring and lifecycle logging. Checks on the subclass type decide which news section the carousel
 * shows and which toolbar title and back behaviour apply. initBanner creates a banner and sizes it
 * through adSize once its container has been laid out. The fragment's lifecycle then pauses,
 * resumes and destroys it. Each onResume rewires the toolbar, may show the bottom bar and sends a
 * screen_view analytics event.
 */
package net.dorbeza.redditodicittadinanza

import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.aemerse.slider.ImageCarousel
import com.aemerse.slider.model.CarouselItem
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.adi.ADIFragment
import net.dorbeza.redditodicittadinanza.assegno.AUUDettaglioPratica
import net.dorbeza.redditodicittadinanza.assegno.AUUFragment
import net.dorbeza.redditodicittadinanza.assegno.AUUListaPagamenti
import net.dorbeza.redditodicittadinanza.assegno.AUUPraticheFragment
import net.dorbeza.redditodicittadinanza.news.NewsModel
import net.dorbeza.redditodicittadinanza.pratiche.DettaglioMeseFragment
import net.dorbeza.redditodicittadinanza.sfl.ADISFLPraticheFragment
import net.dorbeza.redditodicittadinanza.sfl.SFLDettaglioMeseFragment
import net.dorbeza.redditodicittadinanza.sfl.SFLDettaglioPraticaFragment
import net.dorbeza.redditodicittadinanza.sfl.SFLFragment
import net.dorbeza.redditodicittadinanza.utils.areAdsEnabled
import net.dorbeza.redditodicittadinanza.utils.ui.FullScreenLoadingDialog
import net.dorbeza.redditodicittadinanza.utils.ui.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

open class BaseFragment : Fragment() {
    /**
     * Replaced on every initBanner call, after the old one is destroyed. It stays null until then,
     * so loadBanner and the lifecycle hooks do nothing with ads.
     */
    var adView: AdView? = null
    /**
     * Set once the first global layout has loaded a banner. After that, initBanner loads straight
     * away instead of waiting for layout.
     */
    private var bannerLoaded = false
    
    /**
     * Obtained with Koin's sharedViewModel, so it is scoped to the host activity and shared by
     * every fragment in it.
     */
    val viewModel by sharedViewModel<HomeViewModel>()
    val adsViewModel: ADSManager by inject()
    val firebaseAuth: FirebaseAuth by lazy { Firebase.auth }
    
    val firebaseNewsManager: FirebaseNewsManager by inject()

    /**
     * Built once per fragment on first use and reused by showProgress and dismissProgress.
     */
    val loadingDialog by lazy { FullScreenLoadingDialog.newInstance() }

    /**
     * Read once on first access and then cached, so a later sign-in or sign-out does not change
     * this value.
     */
    val user: FirebaseUser? by lazy { firebaseAuth.currentUser }

    /**
     * Counts calls under the prefCount key and runs actionADS instead of action when the count
     * reaches the limit stored under prefLimit, then resets the count. With a limit of 3, calls
     * one and two run action and call three runs actionADS. With no limit stored, the default of 1
     * makes every call run actionADS.
     */
    fun countAndIncrementAndDoAction(
        prefCount: String,
        prefLimit: String,
        actionADS: () -> Unit,
        action: () -> Unit
    ) {
        val count = PH.prefs.getInt(prefCount, 0) + 1
        // commit() writes synchronously, so the new count is stored before the limit is checked.
        PH.prefEditor.putInt(prefCount, count).commit()
        val limit = PH.prefs.getInt(prefLimit, 1)
        if (count >= limit) {
            actionADS()
            // Reset to zero, not one, so the next call counts from 1 again.
            PH.prefEditor.putInt(prefCount, 0).commit()
        } else {
            action()
        }
    }
    
    /**
     * Picks the carousel news by the concrete screen type. Each branch keeps only visible carousel
     * items flagged for that section (home, SFL, ADI, RDC or AUU). Any other subclass leaves the
     * carousel untouched.
     */
    fun getNews(carouselImportantNews: ImageCarousel)
    {
        // Launched in lifecycleScope, so the coroutine is cancelled with the fragment's lifecycle.
        if (this is HomeFragment) lifecycleScope.launch {
            try {
                val newsCompleted =
                    Dispatchers.IO.run { firebaseNewsManager.currentNews.filter { newsModel: NewsModel -> newsModel.isvisible && newsModel.isHome && newsModel.iscarousel } }
                Dispatchers.Main.run {
                    setImportantNews(carouselImportantNews, newsCompleted)
                }
            } catch (e: Exception) {
                // Failures are only logged, and only when a Timber tree is planted. The carousel
                // is then left as it was.
                if(Timber.treeCount() > 0)
                    Timber.d("Error: $e")
            }
        }
        
        else if (this is SFLFragment) lifecycleScope.launch {
            try {
                val newsCompleted =
                    Dispatchers.IO.run { firebaseNewsManager.currentNews.filter { newsModel: NewsModel -> newsModel.isvisible && newsModel.isSFL() && newsModel.iscarousel } }
                Dispatchers.Main.run {
                    setImportantNews(carouselImportantNews, newsCompleted)
                }
            } catch (e: Exception) {
                if(Timber.treeCount() > 0)
                    Timber.d("Error: $e")
            }
        }
        
        else if (this is ADIFragment) lifecycleScope.launch {
            try {
                val newsCompleted =
                    Dispatchers.IO.run { firebaseNewsManager.currentNews.filter { newsModel: NewsModel -> newsModel.isvisible && newsModel.isADI() && newsModel.iscarousel } }
                Dispatchers.Main.run {
                    setImportantNews(carouselImportantNews, newsCompleted)
                }
            } catch (e: Exception) {
                if(Timber.treeCount() > 0)
                    Timber.d("Error: $e")
            }
        }
        
        else if (this is RDCFragment) lifecycleScope.launch {
            try {
                val newsCompleted =
                    Dispatchers.IO.run { firebaseNewsManager.currentNews.filter { newsModel: NewsModel -> newsModel.isvisible && newsModel.isRDC && newsModel.iscarousel } }
                Dispatchers.Main.run {
                    setImportantNews(carouselImportantNews, newsCompleted)
                }
            } catch (e: Exception) {
                if(Timber.treeCount() > 0)
                    Timber.d("Error: $e")
            }
        }
        
        else if (this is AUUFragment) lifecycleScope.launch {
            try {
                val newsCompleted =
                    Dispatchers.IO.run { firebaseNewsManager.currentNews.filter { newsModel: NewsModel -> newsModel.isvisible && newsModel.isAUU() && newsModel.iscarousel } }
                Dispatchers.Main.run {
                    setImportantNews(carouselImportantNews, newsCompleted)
                }
            } catch (e: Exception) {
                if(Timber.treeCount() > 0)
                    Timber.d("Error: $e")
            }
        }
    }
    
    /**
     * Creates a fresh AdView inside containerAd and destroys any previous one. The first banner
     * waits for a global layout pass so adSize can read a measured width, and the listener removes
     * itself on its first call. If containerAd is null, nothing is added and no listener is
     * registered.
     */
    fun initBanner(containerAd: ViewGroup?, id: String) {
        if (areAdsEnabled()) {
            adView?.destroy()
            adView = AdView(requireActivity())
            containerAd?.addView(adView)
            if (bannerLoaded) {
                loadBanner(id)
            } else {
                // Load the banner only once, at the first layout pass
                containerAd?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        containerAd.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        // Each initBanner call registers its own listener, so the flag makes sure
                        // only the first layout to fire loads a banner.
                        if (!bannerLoaded) {
                            bannerLoaded = true
                            loadBanner(id)
                        }
                    }
                })
            }
        }
    }
    
    /**
     * Configures the current adView with the unit id and an adaptive size, then requests an ad.
     * With ads disabled or no adView, it only logs.
     */
    fun loadBanner(adMobUnitId: String) {
        if (areAdsEnabled() && adView != null) {
            adView?.adUnitId = adMobUnitId
            // adSize is computed at this point, so the view should already be laid out for its
            // real width to be used.
            adView?.setAdSize(adSize)
            val adRequest: AdRequest = AdRequest.Builder().build()
            adView?.loadAd(adRequest)
        } else {
            if(Timber.treeCount() > 0)
                Timber.d( "Banner not loaded")
        }
    }
    
    /**
     * Gives the width in dp for an anchored adaptive banner: the ad view's width, or the full
     * window width when that is zero, divided by the screen density. For example, 1080 px at
     * density 2.625 gives 411 dp. On Android R and later it uses the current window metrics. Any
     * exception there, and older versions, fall back to the default display's metrics.
     */
    val adSize: AdSize
        get() {
            // Determine the screen width (less decorations) to use for the ad width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            
                try {
                    val bounds = requireActivity().windowManager.currentWindowMetrics

                    val adWidthPixels = adView!!.width.toFloat()
                    // If the ad hasn't been laid out, default to the full screen width
                    val finalAdWidthPixels: Float =
                        if (adWidthPixels == 0f) bounds.bounds.width().toFloat() else adWidthPixels

                    val adWidth = (finalAdWidthPixels / resources.displayMetrics.density).toInt()
                    
                    return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(
                        requireContext(),
                        adWidth
                    )
                } catch (e: Exception) {
                    // Fallback after any exception above, using the older display metrics API.
                    val display = activity?.windowManager?.defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display?.getMetrics(outMetrics)
                    
                    val density = outMetrics.density
                    var adWidth = adView?.width?.toFloat() ?: 0f
                    if (adWidth == 0f) {
                        adWidth = outMetrics.widthPixels.toFloat()
                    }

                    return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(
                        requireContext(),
                        (adWidth / density).toInt()
                    )
                }
            } else {
                // Before Android R, the metrics come from the default display.
                val display = activity?.windowManager?.defaultDisplay
                val outMetrics = DisplayMetrics()
                display?.getMetrics(outMetrics)
                
                val density = outMetrics.density
                var adWidth = adView?.width?.toFloat() ?: 0f
                if (adWidth == 0f) {
                    adWidth = outMetrics.widthPixels.toFloat()
                }

                return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(
                    requireContext(),
                    (adWidth / density).toInt()
                )
            }
        }

    /**
     * Any exception from dismissing the dialog is swallowed.
     */
    fun dismissProgress() {
        try {
            loadingDialog.dismissAllowingStateLoss()
        } catch (ignored: Exception) {
        }
    }
    
    /**
     * Shows the shared loading dialog in the parent fragment manager. Pair it with
     * dismissProgress.
     */
    fun showProgress() {
        loadingDialog.show(parentFragmentManager)
    }
    
    /**
     * Configures the carousel for newsCompleted. Autoplay every 5 seconds and endless scrolling
     * are on only with two or more items. Width fixing is on only for exactly one item. The view
     * is hidden when the list is empty.
     */
    fun setImportantNews(
        carouselImportantNews: ImageCarousel,
        newsCompleted: List<NewsModel>
    ) {
        carouselImportantNews.autoPlay = newsCompleted.size > 1
        carouselImportantNews.touchToPause = true
        carouselImportantNews.infiniteCarousel = newsCompleted.size > 1
        carouselImportantNews.autoPlayDelay = 5000
        carouselImportantNews.autoWidthFixing = newsCompleted.size == 1
        // Binds autoplay to this fragment's lifecycle.
        carouselImportantNews.registerLifecycle(lifecycle)
        // The listener keeps the same list, so it can look up each slot's news by position.
        carouselImportantNews.carouselListener =
            NewsCarouselListener(newsCompleted, this)
        // below items we need to add to recyclerview
        val list = mutableListOf<CarouselItem>()
        // Adds one blank CarouselItem per news entry. NewsCarouselListener draws the content, so
        // the two lists must keep the same size and order.
        newsCompleted.forEach {
            list.add(CarouselItem())
        }
        carouselImportantNews.setData(list)
        carouselImportantNews.visibility = if (newsCompleted.isEmpty()) View.GONE else View.VISIBLE
    }


    /**
     * For the listed detail screens, makes both the back button and the title pop the navigation
     * back stack, and sets the title. Screens shared between SFL and ADI pick their title from
     * isSFL(). This runs from onViewCreated and again on every onResume, so the listeners are set
     * again each time. Any other subclass is left unchanged.
     */
    fun manageToolbar() {
        when(this) {
            is SFLDettaglioMeseFragment -> {
                this.binding.ltoolbar.toolbar.findViewById<View>(R.id.backButton)
                    .setOnClickListener { dest ->
                        this.findNavController().popBackStack()
                    }
                this.binding.ltoolbar.toolbar.findViewById<View>(R.id.toolbarTitle)
                    .setOnClickListener { dest ->
                        this.findNavController().popBackStack()
                    }
                if(isSFL())
                    this.binding.ltoolbar.toolbar.findViewById<TextView>(R.id.toolbarTitle)
                        .text = "Dettaglio mese SFL"
                else
                    this.binding.ltoolbar.toolbar.findViewById<TextView>(R.id.toolbarTitle)
                        .text = "Dettaglio mese ADI"

            }
            is DettaglioMeseFragment -> {
                this.binding.ltoolbar.toolbar.findViewById<View>(R.id.backButton)
                    .setOnClickListener { dest ->
                        this.findNavController().popBackStack()
                    }
                this.binding.ltoolbar.toolbar.findViewById<View>(R.id.toolbarTitle)
                    .setOnClickListener { dest ->
                        this.findNavController().popBackStack()
                    }
                this.binding.ltoolbar.toolbar.findViewById<TextView>(R.id.toolbarTitle)
                    .text = "Dettaglio mese RDC"

            }
            is ADISFLPraticheFragment -> {
                this.binding.ltoolbar.toolbar.findViewById<View>(R.id.backButton)
                    .setOnClickListener { dest ->
                        this.findNavController().popBackStack()
                    }
                this.binding.ltoolbar.toolbar.findViewById<View>(R.id.toolbarTitle)
                    .setOnClickListener { dest ->
                        this.findNavController().popBackStack()
                    }
                if(isSFL())
                    this.binding.ltoolbar.toolbar.findViewById<TextView>(R.id.toolbarTitle)
                        .text = "Pratiche SFL"
                else
                    this.binding.ltoolbar.toolbar.findViewById<TextView>(R.id.toolbarTitle)
                        .text = "Pratiche ADI"

            }
            is SFLDettaglioPraticaFragment -> {
                this.binding.ltoolbar.toolbar.findViewById<View>(R.id.backButton)
                    .setOnClickListener { dest ->
                        this.findNavController().popBackStack()
                    }
                this.binding.ltoolbar.toolbar.findViewById<View>(R.id.toolbarTitle)
                    .setOnClickListener { dest ->
                        this.findNavController().popBackStack()
                    }
                if(isSFL())
                    this.binding.ltoolbar.toolbar.findViewById<TextView>(R.id.toolbarTitle)
                        .text = "Dettaglio pratica SFL"
                else
                    this.binding.ltoolbar.toolbar.findViewById<TextView>(R.id.toolbarTitle)
                        .text = "Dettaglio pratica ADI"

            }
            is AUUPraticheFragment -> {
                this.binding.ltoolbar.toolbar.findViewById<View>(R.id.backButton)
                    .setOnClickListener { dest ->
                        this.findNavController().popBackStack()
                    }
                this.binding.ltoolbar.toolbar.findViewById<View>(R.id.toolbarTitle)
                    .setOnClickListener { dest ->
                        this.findNavController().popBackStack()
                    }
                this.binding.ltoolbar.toolbar.findViewById<TextView>(R.id.toolbarTitle)
                    .text = "Assegno Unico"

            }
            is AUUDettaglioPratica -> {
                this.binding.ltoolbar.toolbar.findViewById<View>(R.id.backButton)
                    .setOnClickListener { dest ->
                        this.findNavController().popBackStack()
                    }
                this.binding.ltoolbar.toolbar.findViewById<View>(R.id.toolbarTitle)
                    .setOnClickListener { dest ->
                        this.findNavController().popBackStack()
                    }
                this.binding.ltoolbar.toolbar.findViewById<TextView>(R.id.toolbarTitle)
                    .text = "Assegno Unico"

            }
            is AUUListaPagamenti -> {
                this.binding.ltoolbar.toolbar.findViewById<View>(R.id.backButton)
                    .setOnClickListener { dest ->
                        this.findNavController().popBackStack()
                    }
                this.binding.ltoolbar.toolbar.findViewById<View>(R.id.toolbarTitle)
                    .setOnClickListener { dest ->
                        this.findNavController().popBackStack()
                    }
                this.binding.ltoolbar.toolbar.findViewById<TextView>(R.id.toolbarTitle)
                    .text = "Assegno Unico"

            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Timber.treeCount() > 0) Timber.d("onCreate($this)")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if(Timber.treeCount() > 0)
        Timber.d("onCreateView($this)")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the banner with the fragment. initBanner also destroys the previous banner
        // before creating another.
        adView?.destroy()
        
        if(Timber.treeCount() > 0)
        Timber.d("onDestroy($this)")
    }

    override fun onPause() {
        super.onPause()
        // Pauses the banner while the fragment is not in the foreground. onResume resumes it.
        adView?.pause()
        
        if(Timber.treeCount() > 0)
        Timber.d("onPause($this)")
    }

    override fun onResume() {
        super.onResume()
        if(Timber.treeCount() > 0)
        Timber.d("onResume($this)")
        manageToolbar()
        
        // Only the five top-level screens turn the bottom bar on, and this code never hides it.
        if (this is HomeFragment || this is RDCFragment || this is ADIFragment || this is AUUFragment || this is SFLFragment) {
            viewModel.changeVisibilityBottomBar(true)
        }
        adView?.resume()
        
        // Logs a screen_view analytics event named after the concrete subclass, for example
        // HomeFragment.
        val params = Bundle()
        val name: String = this::class.java.simpleName
        params.putString("screen_name", name)
        // Class.toString() gives "class " followed by the fully qualified name.
        params.putString("screen_class", this::class.java.toString())
        
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        mFirebaseAnalytics.logEvent("screen_view", params)
    }

    override fun onStart() {
        super.onStart()
        if(Timber.treeCount() > 0)
        Timber.d("onStart($this)")
    }

    override fun onStop() {
        super.onStop()
        if(Timber.treeCount() > 0)
            Timber.d("onStop($this)")
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if(Timber.treeCount() > 0)
            Timber.d("onViewCreated($this)")
        super.onViewCreated(view, savedInstanceState)
        // Wires the toolbar once the subclass view exists, ahead of the first onResume.
        manageToolbar()
    }
}
