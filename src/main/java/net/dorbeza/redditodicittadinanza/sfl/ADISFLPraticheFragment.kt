/*
 * Displays the pratiche held by the shared SFLViewModel in a RecyclerView and decides whether the
 * update button logs in or refreshes. onViewCreated sets the SFL flag, builds the OneAdapter,
 * subscribes to praticheFlow and only then asks for cached data; each Success or Error emitted
 * afterwards drives the list, empty view, last-update header and button state. The update button's
 * label is the shared state: checkSession writes "Accedi" or "Aggiorna" from the age of
 * PH.lastUpdateMillisSIISL, and onUpdateClick reads it back to choose between doLogin and an
 * uncached getDomande. A login through the SPID dialog reports back on the "SPID_DIALOG" result
 * listener, which reloads without cache, while PH counters space out interstitial ads.
 */
package net.dorbeza.redditodicittadinanza.sfl

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.viewBinding
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.idanatz.oneadapter.OneAdapter

import es.dmoral.toasty.Toasty

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FAdisflPraticheBinding
import net.dorbeza.redditodicittadinanza.pratiche.PraticheFragment
import net.dorbeza.redditodicittadinanza.pratiche.PraticheOnLineNotFoundException
import net.dorbeza.redditodicittadinanza.pratiche.ServerInpsConnectionException
import net.dorbeza.redditodicittadinanza.pratiche.UserNotLoggedException
import net.dorbeza.redditodicittadinanza.spid.IdentityProviders
import net.dorbeza.redditodicittadinanza.spid.NewWebDialog
import net.dorbeza.redditodicittadinanza.spid.askForCredentials
import net.dorbeza.redditodicittadinanza.utils.AdMobModule
import net.dorbeza.redditodicittadinanza.utils.Result
import net.dorbeza.redditodicittadinanza.utils.WebViewActivity

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import timber.log.Timber

class ADISFLPraticheFragment : BaseFragment() {

    val binding: FAdisflPraticheBinding by viewBinding()
    val sflViewModel: SFLViewModel by sharedViewModel()
    /**
     * Assigned in onViewCreated before observeRichieste subscribes, because the Success branch
     * calls clear and setItems on it; observing any earlier would hit an uninitialized property.
     */
    lateinit var oneAdapter: OneAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Listen for the result.
        setFragmentResultListener("SPID_DIALOG") { requestKey, bundle ->
            if (PH.showAfterSpid) {
                val loginCount = PH.countLoginPratiche + 1
                PH.countLoginPratiche = loginCount
                if (loginCount >= PH.showAdsLoginPraticheAfter) {
                    PH.countLoginPratiche = 0
                    adsViewModel.showInterstitial(
                        requireActivity() as AppCompatActivity,
                        "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"
                    ) {
                    }
                }
            }
            val result = bundle.getBoolean("result")
            // A successful login also resets the navigation ad counter and reloads with loadCache
            // = false, so the list reflects the session just opened.
            if (result) {
                Timber.d("LOGGATO")
                PH.countNavigatePratiche = 0
                sflViewModel.getDomande(loadCache = false)
            } else {
                Timber.d("NON LOGGATO")
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.f_adisfl_pratiche, container, false)
    }


    override fun onResume() {
        super.onResume()
        // getBoolean yields false for a missing key, so this throws only when the fragment has no
        // arguments bundle at all. The view model is activity-scoped and shared, so the flag is
        // applied again on every resume to restore this screen's value.
        val isSFL = arguments?.getBoolean("isSFL") ?: throw Exception("isSFL is null")
        sflViewModel.setSFL(isSFL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isSFL = arguments?.getBoolean("isSFL") ?: throw Exception("isSFL is null")
        sflViewModel.setSFL(isSFL)
        viewModel.changeVisibilityBottomBar(false)

        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.backButton)
            .setOnClickListener { onBackClick(it) }
        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.toolbarTitle)
            .setOnClickListener { onToolbarTitleClick(it) }
        // Preloads the interstitial that the click handlers below may show.
        adsViewModel.loadInterstitialAds(requireActivity(), "YOUR_ADMOB_INTERSTITIAL_UNIT_ID")
        observeNews()

        bindProgressButton(binding.updateButton)

        binding.recyclerViewDomande.apply {
            layoutManager =
                PraticheFragment.WrapContentLinearLayoutManager(requireContext())
        }


        oneAdapter = OneAdapter(binding.recyclerViewDomande) {
            // Each item tap goes through countAndIncrementAndDoAction with the navigation counter
            // and threshold keys, passing one lambda that shows an interstitial and navigates in
            // its completion callback and one that navigates directly; both open the detail screen
            // with the tapped item's protocol text.
            itemModules += PraticaSFLModule {
                countAndIncrementAndDoAction(
                    PH.PREF_countNavigatePratiche,
                    PH.PREF_showAdsNavigatePraticheAfter,
                    {
                        adsViewModel.showInterstitial(
                            requireActivity() as AppCompatActivity, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"
                        ) {
                            // navigate to Pratiche detail
                            findNavController().navigate(
                                R.id.action_ADISFLPraticheFragment_to_SFLDettaglioPraticaFragment,
                                Bundle().apply { putSerializable("idProtocollo", it.getProtocolloText()) }
                            )
                        }
                    },
                    {
                        // navigate to detail
                        findNavController().navigate(
                            R.id.action_ADISFLPraticheFragment_to_SFLDettaglioPraticaFragment,
                            Bundle().apply { putString("idProtocollo", it.getProtocolloText()) }
                        )
                    })


            }

            // Registers a second item module for ad rows alongside the pratica rows.
            itemModules += AdMobModule()
        }
        observeRichieste()
        binding.updateButton.setOnClickListener {
            onUpdateClick(it)
        }
        // Same one-hour rule as checkSession: if the last update is at least 3,600,000 ms old, or
        // was never stored (0), the button starts as "Accedi" and the web version button is
        // hidden.
        if (Date().time - PH.lastUpdateMillisSIISL >= 60 * 60 * 1000) {
            binding.updateButton.hideProgress("Accedi")
            binding.webVersionButton.isVisible = false
        }
        // Cached data is requested only after observeRichieste is attached, so its first emissions
        // reach the adapter.
        sflViewModel.getDomande(loadCache = true)
        showPraticheLayout()
        binding.webVersionButton.setOnClickListener {
            onWebVersionClick(it)
        }
    }

    private fun onBackClick(view: View) {
        findNavController().popBackStack()
    }

    private fun onToolbarTitleClick(view: View) {
        findNavController().popBackStack()
    }

    private fun onUpdateClick(view: View) {

        // Same ad-throttling wrapper as an item tap; either lambda ends in the same decision taken
        // from the button's current label.
        countAndIncrementAndDoAction(
            PH.PREF_countNavigatePratiche,
            PH.PREF_showAdsNavigatePraticheAfter,
            {
                adsViewModel.showInterstitial(
                    requireActivity() as AppCompatActivity, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"
                ) {
                    // The label set by checkSession or by a UserNotLoggedException is the only
                    // signal: "Aggiorna" means a recent session and triggers an uncached reload,
                    // anything else starts a login.
                    if (binding.updateButton.text == "Aggiorna") {
                        sflViewModel.getDomande(loadCache = false)
                    } else {
                        doLogin()
                    }
                }
            },
            {
                if (binding.updateButton.text == "Aggiorna") {
                    sflViewModel.getDomande(loadCache = false)
                } else {
                    doLogin()
                }
            })


    }

    private fun onWebVersionClick(view: View) {
        startActivity(Intent(requireContext(), WebViewActivity::class.java).apply {
            // The web view receives the same SFL flag the view model holds for this screen.
            putExtra("isSFL", isSFL())
        })
    }

    fun observeNews() {}

    fun showSpidDialog() {
        NewWebDialog.newInstance(IdentityProviders.SFL)
            .show(parentFragmentManager, "")
    }

    fun callExternalOnClickListener() {
        // When showAfterSpid is set this adds 0 and the condition below is false, so no ad appears
        // here; counting then happens only in the SPID result listener, and each login is counted
        // in exactly one place.
        val loginCount = PH.countLoginPratiche + if (PH.showAfterSpid) 0 else 1
        PH.countLoginPratiche = loginCount
        if (loginCount >= PH.showAdsLoginPraticheAfter && !PH.showAfterSpid) {
            PH.countLoginPratiche = 0
            adsViewModel.showInterstitial(
                requireActivity() as AppCompatActivity,
                "YOUR_ADMOB_INTERSTITIAL_UNIT_ID"
            ) {
            }
        }
    }

    fun doLogin() {
        // With spidDontAskAgain the credential prompt is skipped and the SPID dialog opens
        // straight away.
        if (PH.spidDontAskAgain) {
            callExternalOnClickListener()
            showSpidDialog()
            return
        }
        askForCredentials(requireContext()) {
            // The listed username switches PH.debug on and loads with cache instead of opening the
            // SPID dialog; any other username clears debug and goes through SPID.
            if (PH.spidUsername == "demo@tester.example") {
                PH.debug = true
                sflViewModel.getDomande(true)
            } else {
                PH.debug = false
                callExternalOnClickListener()
                showSpidDialog()
            }
        }

    }

    fun observeRichieste() {
        Timber.d("observeRichieste")

        // asLiveData tied to viewLifecycleOwner stops delivery when the view is destroyed, so the
        // binding is only touched while the view exists.
        sflViewModel.praticheFlow.asLiveData().observe(viewLifecycleOwner) {
            when (it) {
                is Result.Loading -> {
                    // Loading carries its own flag, so the same event type both shows and hides
                    // the progress indicator.
                    if (it.isLoading) {
                        showProgress()
                    } else {
                        dismissProgress()
                    }
                }
                is Result.Success -> {
                    showPraticheLayout()
                    val time = System.currentTimeMillis()
                    // Renders the stored update time relative to now at second granularity, for
                    // example "5 minutes ago".
                    val relativeTime = DateUtils.getRelativeTimeSpanString(
                        PH.lastUpdateMillisSIISL,
                        time,
                        DateUtils.SECOND_IN_MILLIS
                    )
                    binding.lastUpdateContainer.visibility =
                        if (PH.lastUpdateMillisSIISL.toInt() != 0) View.VISIBLE else View.INVISIBLE
                    binding.lastUpdate.visibility = View.VISIBLE
                    binding.lastUpdate.text = relativeTime.toString()

                    // The adapter is cleared before the empty check, so an empty result never
                    // leaves earlier rows on screen.
                    oneAdapter.clear()
                    if (it.data.isNullOrEmpty()) {
                        binding.emptyView.isVisible = true
                        binding.emptyView.text = "Non ci sono pratiche da visualizzare"
                        dismissProgress()
                        checkSession()
                        // The empty branch still dismisses progress and refreshes the button state
                        // before leaving the observer early.
                        return@observe
                    } else {
                        binding.emptyView.isVisible = false
                    }

                    oneAdapter.setItems(it.data)
                    dismissProgress()
                    checkSession()
                }
                is Result.Error -> {
                    when (it.exception) {
                        is PraticheOnLineNotFoundException -> {
                            Toasty.warning(
                                requireContext(),
                                it.exception.message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        is ServerInpsConnectionException -> {
                            Toasty.warning(
                                requireContext(),
                                it.exception.message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        is UserNotLoggedException -> {
                            // Not being logged in shows no toast; it only turns the update button
                            // into "Accedi" so the next tap runs doLogin.
                            binding.updateButton.hideProgress("Accedi")
                        }
                        else -> {
                            Toasty.error(
                                requireContext(),
                                it.exception.message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // Runs after every error type, so the progress indicator never stays up on
                    // failure.
                    dismissProgress()
                }
            }

        }
    }

    fun showPraticheLayout() {
        binding.contentContainer.isVisible = true
    }


    fun checkSession() {
        // switch the update button between login and refresh by the age of the last update
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            withContext(
                Dispatchers.Main
            ) {
                // Example: an update 30 minutes ago gives 1,800,000 ms, below 3,600,000, so the
                // button reads "Aggiorna" and the web version is shown; after 61 minutes it
                // becomes "Accedi" and the web button is hidden.
                if (Date().time - PH.lastUpdateMillisSIISL >= 1 * 60 * 60 * 1000) {
                    binding.updateButton.hideProgress("Accedi")
                    binding.webVersionButton.isVisible = false
                } else {
                    binding.updateButton.hideProgress("Aggiorna")
                    binding.webVersionButton.isVisible = true
                }
            }
        }
    }

    fun isSFL() = sflViewModel.isSFL()

}
