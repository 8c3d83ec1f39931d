/*
 * Runs a home screen with links to a FAQ screen, an external site and an applications list, a news
 * list and carousel, and a SPID login. doLogin may ask for credentials, counts logins for
 * interstitials and opens NewWebDialog, which replies through the "SPID_DIALOG" fragment result;
 * success calls sflViewModel.getDomande. setLists fills the news views and runs again whenever the
 * "newNews" preference changes while the view exists. The adapter must be attached in
 * onViewCreated before setLists or the preference listener runs.
 */
package net.dorbeza.redditodicittadinanza.sfl

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.viewBinding
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.aemerse.slider.ImageCarousel
import com.idanatz.oneadapter.OneAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FSflHomeBinding
import net.dorbeza.redditodicittadinanza.model.NewsModule
import net.dorbeza.redditodicittadinanza.news.NewsModel
import net.dorbeza.redditodicittadinanza.spid.IdentityProviders
import net.dorbeza.redditodicittadinanza.spid.NewWebDialog
import net.dorbeza.redditodicittadinanza.spid.askForCredentials
import net.dorbeza.redditodicittadinanza.utils.openURL
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class SFLFragment: BaseFragment(), SharedPreferences.OnSharedPreferenceChangeListener {

  private val binding: FSflHomeBinding by viewBinding()
  /**
   * Assigned in onViewCreated; setLists reads it, so calling setLists before then throws.
   */
  lateinit var oneAdapter: OneAdapter
  /**
   * Puts isSFL=true in the navigation arguments, as navigateToPratiche does.
   */
  private fun navigateToFaq(fragment: SFLFragment, view: View){
    this@SFLFragment.findNavController().navigate(
      R.id.action_SFLFragment_to_faqFragment,
      Bundle().apply {
        putBoolean("isSFL", true)
      }
    )
  }
  private fun openSflSite(fragment: SFLFragment, view: View){
    this@SFLFragment.requireActivity().openURL("https://siisl.lavoro.gov.it/#/")
  }

  private fun navigateToPratiche(fragment: SFLFragment, view: View){
    this@SFLFragment.findNavController().navigate(R.id.action_SFLFragment_to_ADISFLPraticheFragment,
      Bundle().apply {
        putBoolean("isSFL", true)
      }
    )
  }

  private fun showSpidDialog(){
    NewWebDialog
      .newInstance(IdentityProviders.SFL)
      .show(this@SFLFragment.parentFragmentManager, "")
  }

  // Shows an interstitial every few logins, unless it is shown after the SPID login instead
  fun callExternalOnClickListener() {
    // With a threshold of 3 and showAfterSpid false, counts 1 and 2 show nothing, and count 3
    // shows the interstitial and resets to 0. With showAfterSpid true the counter keeps growing,
    // and the SPID_DIALOG listener shows the ad instead.
    val count = PH.countLoginPratiche + 1
    PH.countLoginPratiche = count
    if (count >= PH.showAdsLoginPraticheAfter &&
      !PH.showAfterSpid
    ) {
      PH.countLoginPratiche = 0
      adsViewModel.showInterstitial(requireActivity() as AppCompatActivity, "ca-app-pub-0000000000000000/0000000000") {}
    }
  }

  fun doLogin(){
    // With spidDontAskAgain set, the credentials prompt is skipped; otherwise the dialog opens
    // only from the askForCredentials callback.
    if (PH.spidDontAskAgain) {
      callExternalOnClickListener()
      showSpidDialog()
    } else {
      askForCredentials(requireContext()) {
        // The test account loads the applications directly in debug mode
        if (PH.spidUsername == "tester@mail.example") {
          PH.debug = true
          // Skips the login dialog and ad counting, and passes true where a successful dialog
          // login passes false.
          sflViewModel.getDomande(true)
        } else {
          PH.debug = false
          callExternalOnClickListener()
          showSpidDialog()
        }
      }
    }
  }

  val sflViewModel: SFLViewModel by sharedViewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The fragment is the lifecycle owner, so the callback goes away with it. Back pops to
    // homeFragment and keeps it on the stack.
    activity?.onBackPressedDispatcher?.addCallback(this,
      object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          this@SFLFragment.findNavController()
            .navigate(
              R.id.homeFragment,
              null,
              NavOptions.Builder()
                .setPopUpTo(R.id.homeFragment, false)
                .build()
            )
        }
      })


      // When showAfterSpid is set, the interstitial fires on every dialog result, success or not.
      setFragmentResultListener("SPID_DIALOG"){requestKey, bundle ->


        if (PH.showAfterSpid)
          adsViewModel.showInterstitial(requireActivity() as AppCompatActivity, "ca-app-pub-0000000000000000/0000000000") {}
        if (bundle.getBoolean("result")) {
          if (Timber.treeCount() > 0)
            Timber.d("LOGGATO")
          // A successful login resets countNavigatePratiche before the applications are loaded.
          PH.countNavigatePratiche = 0
          sflViewModel.getDomande(false)
        }
        else {
          if (Timber.treeCount() > 0)
            Timber.d("NON LOGGATO")
        }
      }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.f_sfl_home, container, false)
  }

  override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
    // Only the "newNews" key refreshes the lists; any exception from setLists is printed instead
    // of leaving the preference callback.
    if (key == "newNews"){
      if (Timber.treeCount() > 0)
        Timber.d("PREFS_IS_CHANGED")
      try {
        this@SFLFragment.setLists()
      }catch (e: Exception){
        e.printStackTrace()
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    adsViewModel.loadInterstitialAds(requireActivity(), "ca-app-pub-0000000000000000/0000000000")
    binding.faq.setOnClickListener {
      navigateToFaq(this@SFLFragment, it)
    }
    binding.domanda.setOnClickListener {
      openSflSite(this@SFLFragment, it)
    }
    binding.pratiche.setOnClickListener {
      navigateToPratiche(this@SFLFragment, it)
    }

    binding.newsList.layoutManager = LinearLayoutManager((this@SFLFragment).requireContext())
    binding.newsList.setHasFixedSize(false)

    oneAdapter = OneAdapter(binding.newsList).attachItemModule(
      NewsModule { news: NewsModel ->
        this@SFLFragment.requireActivity().openURL(news.url?:"")
      }
    )

    // A non-zero saved timestamp means news was stored earlier, so the lists are filled right
    // away.
    if (PH.prefs.getLong("last_time_generic_news_new", 0L) != 0L) {
      this@SFLFragment.setLists()
    }

    // Registered before the news update starts, so a "newNews" write from it refreshes the lists.
    PH.prefs.registerOnSharedPreferenceChangeListener(this)
    firebaseNewsManager.updatesNewsFromFirebase(this@SFLFragment.lifecycleScope)
    this@SFLFragment.setLists()

  }

  fun setLists(){
    val carouselImportantNews: ImageCarousel = binding.carouselImportantNews
    getNews(carouselImportantNews)
    lifecycleScope.launch {
      // Reads currentNews on IO and updates the adapter on Main, sorted newest first:
      // createdAtMillis 5, 9, 7 becomes 9, 7, 5. Then only visible SFL items not meant for the
      // carousel are kept, since getNews fills the carousel.
      withContext(Dispatchers.IO) {
        val currentNews = firebaseNewsManager.currentNews
        withContext(Dispatchers.Main) {
          oneAdapter.setItems(
            currentNews
              .sortedByDescending { it.createdAtMillis }
              .filter {
                it.isvisible && it.isSFL() && !it.iscarousel
              }
          )
        }
      }
    }
  }

  fun observeNews(){
  }


  override fun onResume() {
    super.onResume()
  }

  override fun onDestroyView() {
    // Matches the registration in onViewCreated, so preference changes stop calling setLists once
    // the view is torn down.
    PH.prefs.unregisterOnSharedPreferenceChangeListener(this)
    super.onDestroyView()
  }
}
