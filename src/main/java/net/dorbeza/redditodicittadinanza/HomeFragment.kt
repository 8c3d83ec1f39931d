/*
 * Builds the app's home screen: social and shortcut buttons, and two horizontal carousels of news
 * and videos, with interstitial and native ads mixed in. onViewCreated starts background
 * refreshes, loads the user, may show a blocking "disable" dialog, then calls newUI to wire the
 * buttons and lists. The lists come from firebaseNewsManager through setLists, which runs at once
 * only if news was stored before, and again whenever the "newNews" preference changes. Adapters
 * live in the shared HomeViewModel so they survive view recreation, while the listener registered
 * in newUI is removed in onDestroyView.
 */
package net.dorbeza.redditodicittadinanza

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.viewBinding
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.todkars.shimmer.ShimmerRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.toptas.fancyshowcase.FancyShowCaseView
import me.toptas.fancyshowcase.FocusShape
import me.toptas.fancyshowcase.listener.DismissListener
import net.dorbeza.redditodicittadinanza.databinding.FHomeBinding
import net.dorbeza.redditodicittadinanza.home.HomeNewsAdapter
import net.dorbeza.redditodicittadinanza.news.NewsModel
import net.dorbeza.redditodicittadinanza.pratiche.FirebaseStatiPraticaManager
import net.dorbeza.redditodicittadinanza.utils.analytics.AnalyticsHelper
import net.dorbeza.redditodicittadinanza.utils.launchFragment
import net.dorbeza.redditodicittadinanza.utils.openURL
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class HomeFragment : BaseFragment(), SharedPreferences.OnSharedPreferenceChangeListener {
    val userViewModel: FirebaseUserManager by inject()

    val analytics: AnalyticsHelper by inject()

    private val binding: FHomeBinding by viewBinding()

    val homeViewModel: HomeViewModel by sharedViewModel()

    private val firebaseStatiPraticaManager : FirebaseStatiPraticaManager by inject()

    var bannerIsHided = false

    val ADMOB_AD_UNIT_ID: String = "ca-app-pub-0000000000000000/0000000000"

    /**
     * Grows with every native ad that loads and is never cleared here, so each merge draws from
     * all ads loaded so far.
     */
    private val nativeAds = arrayListOf<NativeAd>()

    fun onNativeAdLoaded(adapter:HomeNewsAdapter, currentNews: List<NewsModel>, nativeAd: NativeAd) {
        // The list is rebuilt from currentNews, the list captured when the load began, so a later
        // ad re-merges that same list with all stored ads.
        nativeAds.add(nativeAd)

        adapter.submitList(mergeWithAds(currentNews))
        if(Timber.treeCount() > 0){
            Timber.d("ADLOADED")
        }

    }

    fun onSocialClicked(view: View) {
        // Users without a social id go through the startup support screen
        if (PH.currentRDCUser?.socialId == null && PH.currentRDCUser?.socialId != 0) {
            // Both branches go through the click counter, so the interstitial can come before
            // either destination.
            countAndShowAds {
                launchFragment(
                    R.id.action_homeFragment_to_startupSupport)
            }
        } else {
            countAndShowAds {
                adsViewModel.launchSupport(requireActivity() as AppCompatActivity)
            }
        }
    }

    fun onJobsClicked(view: View) {
        countAndShowAds {
            launchFragment(R.id.action_homeFragment_to_jobsFragment)
        }
    }

    fun onBpAppClicked(view: View) {
        context?.let { openURL(it, "https://applink.example/download") }
    }

    fun onBpSocialClicked(view: View) {
        context?.let { openURL(it, "https://www.facebook.com/samplepage/") }
    }

    fun onYoutubeClicked(view: View) {
        context?.let { openURL(it, "https://www.youtube.com/@samplechannel") }
    }

    fun onInstagramClicked(view: View) {
        context?.let { openURL(it, "https://www.instagram.com/sampleprofile/") }
    }

    fun onTiktokClicked(view: View) {
        context?.let { openURL(it, "https://www.tiktok.com/@sampleprofile") }
    }

    fun onFacebookClicked(view: View) {
        context?.let { openURL(it, "https://www.facebook.com/sampleapppage") }
    }

    fun onWhatsappClicked(view: View) {
        context?.let { openURL(it, "https://www.whatsapp.com/channel/samplechannel") }
    }

    fun onTelegramClicked(view: View) {
        context?.let { openURL(it, "https://t.me/samplechannel") }
    }

    fun onRdcClicked(view: View) {
        // Setting the bottom menu's selected item after navigating keeps its highlight on the
        // screen that is now shown.
        findNavController().navigate(R.id.praticheFragment)
        requireActivity().findViewById<BottomNavigationView?>(R.id.navmenu)?.selectedItemId =
            R.id.praticheFragment
    }

    fun onSaldoClicked(view: View) {
        findNavController().navigate(R.id.saldoFragment)
        requireActivity().findViewById<BottomNavigationView?>(R.id.navmenu)?.selectedItemId =
            R.id.saldoFragment
    }

    fun onFascicoloClicked(view: View) {
        requireActivity().findViewById<MaterialDrawerSliderView?>(R.id.slider)?.drawerLayout?.open()
    }

    fun onDisableDialogClicked(di: DialogInterface, i: Int) {
        openURL(requireActivity(), PH.disableLink)
    }

    /**
     * Only every showAdsHomeAfter-th counted click shows an interstitial, and the action runs in
     * its callback. With a threshold of 3, clicks one and two run the action at once, and click
     * three shows the ad first and resets the count to 0.
     */
    fun countAndShowAds(callBack: () -> Unit) {
        PH.countClickHome += 1
        if (PH.countClickHome >= PH.showAdsHomeAfter) {
            adsViewModel.showInterstitial(
                requireActivity() as AppCompatActivity, "ca-app-pub-0000000000000000/1111111111"
            ) { callBack() }
            PH.countClickHome = 0
        } else {
            callBack()
        }
    }

    // Finds the toolbar's navigation icon through its content description
    val Toolbar.navigationIconView: View?
        get() {
            // The icon has no direct accessor, so it is found by searching for its content
            // description. When none is set, a placeholder is set briefly and then cleared, which
            // leaves the toolbar as it was.
            val hasContentDescription = !TextUtils.isEmpty(navigationContentDescription)
            val contentDescription =
                if (hasContentDescription) navigationContentDescription else "navigationIcon"
            navigationContentDescription = contentDescription
            val potentialViews = arrayListOf<View>()
            findViewsWithText(potentialViews, contentDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
            if (!hasContentDescription) {
                navigationContentDescription = null
            }
            return potentialViews.firstOrNull()
        }

    fun Context.isPackageInstalled(packageName: String): Boolean {
        return try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that becomes false.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun loadNativeAds(
        recyclerView: ShimmerRecyclerView,
        numberOfAds: Int = 1,
        adapter: HomeNewsAdapter,
        list: List<NewsModel>,
        loadNews: Boolean = false,
    ) {
        // The plain list is shown and the shimmer stopped before any ad request, so the news never
        // waits for ads.
        recyclerView.adapter = adapter
        adapter.submitList(list)
        recyclerView.hideShimmer()
        // Ads are requested only when loadNews is true. Each one that loads goes through
        // onNativeAdLoaded, and a failure is only logged.
        if (loadNews) {
            val builder = AdLoader.Builder(requireContext(), ADMOB_AD_UNIT_ID)
            val adLoader = builder.forNativeAd { nativeAd ->
                onNativeAdLoaded(adapter, list, nativeAd)
            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    if (Timber.treeCount() > 0) {
                        Timber.d("ADFAILED")
                    }
                }
            }).build()
            adLoader.loadAds(AdRequest.Builder().build(), numberOfAds)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled and tied to this fragment's lifecycle, so while the home screen
        // is shown Back closes the whole activity rather than popping the navigation stack.
        activity?.onBackPressedDispatcher?.addCallback(this,
            object : OnBackPressedCallback(
            true)
        {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        })
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.f_home, container, false)
    }


    override fun onDestroyView() {
        // Pairs with the registration in newUI, so a later "newNews" change cannot call setLists
        // after the binding's view is gone.
        PH.prefs.unregisterOnSharedPreferenceChangeListener(this)
        if (Timber.treeCount() > 0) {
            Timber.d(("onDestroyView"))
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        System.gc()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Every other preference key is ignored. A failure while rebuilding the lists is printed
        // instead of crashing the listener.
        if(key == "newNews") {
            if (Timber.treeCount() > 0) {
                Timber.d("PREFS_IS_CHANGED")
            }
            try {
                setLists(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // The update runs on the IO dispatcher without blocking view setup. The catch
            // surrounds only the launch call, not the work inside the coroutine.
            lifecycleScope.launch(Dispatchers.IO) {
                firebaseStatiPraticaManager.updatesStatiPratica()
            }
        } catch (e: Exception) {
        }

        val user = Firebase.auth.currentUser
        user?.let {
            if(Timber.treeCount() > 0) {
                Timber.d("UserID: ${it.uid}")
            }
            // The callback only logs. PH.currentRDCUser is what later decides the route in
            // onSocialClicked.
            userViewModel.getUser(user) {
                if(Timber.treeCount() > 0) {
                    Timber.d("User fetched: ${PH.currentRDCUser} ")
                }
            }
        }
        // The dialog has only a download button that opens PH.disableLink, and the home UI is
        // still built underneath it.
        if(PH.disableApp) {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("Attenzione")
                .setMessage(PH.disableMessage)
                .setPositiveButton("Scarica") { di, i ->
                    onDisableDialogClicked(di, i)
                }
                .show()
        }
        newUI()



    }

    fun setLists(isChanged: Boolean = false) {
        getNews(binding.carouselImportantNews)

        var currentNews = firebaseNewsManager.currentNews

        // Adapters are created once and kept in the shared view model, so a recreated view reuses
        // them rather than building new ones.
        if (homeViewModel.adapterLatestNews == null) {
            homeViewModel.adapterLatestNews = HomeNewsAdapter(
                click = { newsModel ->
                    context?.let { openURL(it, newsModel.url!!) }
                }
            )
        }
        // Both lists keep items that are flagged for home, are not carousel items and are visible,
        // newest first. They differ only in isNews versus isVideo.
        loadNativeAds(
            binding.lastNewsList,
            1,
            homeViewModel.adapterLatestNews!!,
            currentNews
                .filter { it.isNews() && it.isHome && it.iscarousel == false }
                .sortedByDescending { it.createdAtMillis }.filter { it.isvisible }, loadNews = false)

        if (homeViewModel.adapterLatestVideos == null) {
            homeViewModel.adapterLatestVideos = HomeNewsAdapter(
                click = { newsModel ->
                    context?.let { openURL(it, newsModel.url!!) }
                }
            )
        }
        loadNativeAds(
            binding.lastVideoList,
            1,
            homeViewModel.adapterLatestVideos!!,
            currentNews
                .filter { it.isVideo() && it.isHome && it.iscarousel == false }
                .sortedByDescending { it.createdAtMillis }.filter { it.isvisible },  loadNews = false)
    }

    val newPratiche = true

    val newSaldo = true

    fun newUI() {

        binding.socialamates.setOnClickListener { onSocialClicked(it) }
        binding.jobs.setOnClickListener { onJobsClicked(it) }

        try {
            val r = resources
            val bm = BitmapFactory.decodeResource(r, R.drawable.bp)
            val rbd: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(r, bm)
            // Half the larger side as radius gives a circle for a square bitmap: a 200x200 image
            // gets a radius of 100.
            rbd.cornerRadius = Math.max(bm.width, bm.height) / 2.0f
            binding.bpsocial.setImageDrawable(rbd)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // INVISIBLE, unlike GONE, keeps the button's space, so the other icons do not shift when
        // it is hidden.
        binding.bpapp.visibility = if (PH.showdownloadbpapp) View.VISIBLE else View.INVISIBLE

        binding.bpapp.setOnClickListener { onBpAppClicked(it) }
        binding.bpsocial.setOnClickListener { onBpSocialClicked(it) }
        binding.youtube.setOnClickListener { onYoutubeClicked(it) }
        binding.instagram.setOnClickListener { onInstagramClicked(it) }
        binding.tiktok.setOnClickListener { onTiktokClicked(it) }
        binding.facebook.setOnClickListener { onFacebookClicked(it) }
        binding.whatsapp.setOnClickListener { onWhatsappClicked(it) }
        binding.telegram.setOnClickListener { onTelegramClicked(it) }

        binding.rdcButton.setOnClickListener { onRdcClicked(it) }
        binding.saldoButton.setOnClickListener { onSaldoClicked(it) }
        binding.fascicoloButton.setOnClickListener { onFascicoloClicked(it) }

        binding.lastNewsList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.lastVideoList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.newsList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // The shimmer stays until loadNativeAds submits data and calls hideShimmer.
        binding.lastNewsList.showShimmer()
        binding.lastVideoList.showShimmer()

        binding.newsList.visibility = View.GONE

        // A nonzero timestamp means news was saved before, so it can be shown at once. Otherwise
        // the lists wait for the "newNews" change.
        if(PH.prefs.getLong("last_time_generic_news_new", 0) != 0L) {
            setLists()
        }
        // The listener is registered before the Firebase update starts, so a "newNews" write from
        // that update is not missed.
        PH.prefs.registerOnSharedPreferenceChangeListener(this)

        firebaseNewsManager.updatesNewsFromFirebase(lifecycleScope)
    }

    fun showStep(
        view: View, text: String, id: String, callBack: () -> Unit,
    ) {
        try {
            // showOnce(id) shows the step only the first time for each id. The callback runs only
            // on dismiss and not on skip, and any exception drops the step silently.
            FancyShowCaseView.Builder(requireActivity())
                .focusOn(view)
                .title(text)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .fitSystemWindows(true)
                .showOnce(id)
                .enableAutoTextPosition()
                .dismissListener(object : DismissListener {
                    override fun onDismiss(id: String?) {
                        callBack()
                    }

                    override fun onSkipped(id: String?) {}
                })
                .build()
                .show()

        } catch (e: Exception) {

        }
    }

    // Places random loaded native ads among the news items
    private fun mergeWithAds(currentNews: List<NewsModel>) : List<Any>{
        val adNews = nativeAds
        // With no ads loaded, the news list is returned unchanged.
        if (adNews.isNotEmpty()) {

            val newsList = currentNews.toMutableList<Any>()

            // One item gets the ad after it, and two or three items get one ad at the end. An
            // empty list goes to the loop, which does nothing.
            if(currentNews.size == 1) {
                newsList.add(1, adNews.random())
            } else if(currentNews.size == 2 || currentNews.size == 3) {
                newsList.add(adNews.random())
            }else {
                // Positions come from the original indices while the list grows. With 5 items one
                // ad goes in at position 4. With 9 items ads go in at 4 and then 8, and because of
                // the first insert the second lands after original item 6. The same ad may be
                // picked more than once.
                for ((index, _) in currentNews.withIndex()) {
                    if(index > 0 && index % 4 == 0){
                        newsList.add(index, adNews.random())
                    }
                }
            }

            return newsList
        } else {
            return currentNews
        }
    }

}
