/*
 * Shows the user's RdC practices from praticheViewModel and switches between a list view and a
 * login view. It also wraps navigation, refresh and login actions in interstitial ads, gated by
 * counters kept in PH. Results from praticheViewModel.praticheFlow arrive in observeRichieste,
 * which fills oneAdapter, shows toasts for errors and calls checkSession. checkSession sets the
 * update button's text to "Aggiorna" or "Accedi", and that text then decides whether a tap
 * refreshes or starts doLogin. doLogin opens the SPID web dialog, sometimes after asking for
 * credentials, and the dialog's outcome returns through the "SPID_DIALOG" fragment result.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.idanatz.oneadapter.OneAdapter
import com.idanatz.oneadapter.external.interfaces.Diffable

import es.dmoral.toasty.Toasty

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FPraticheBinding
import net.dorbeza.redditodicittadinanza.spid.IdentityProviders
import net.dorbeza.redditodicittadinanza.spid.NewWebDialog
import net.dorbeza.redditodicittadinanza.spid.askForCredentials
import net.dorbeza.redditodicittadinanza.utils.AdMobModule
import net.dorbeza.redditodicittadinanza.utils.Result

import timber.log.Timber

class PraticheFragment : BasePraticheFragment() {

    /**
     * Assigned in onViewCreated before observeRichieste is attached, because the observer clears
     * and refills it on every Success result.
     */
    lateinit var oneAdapter: OneAdapter

    val binding by FragmentViewBindingDelegate(FPraticheBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is tied to this fragment's lifecycle. Back navigates to homeFragment and
        // pops the stack down to it, keeping it (inclusive false), so back lands on home instead
        // of the previous entry.
        activity?.onBackPressedDispatcher?.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigate(
                        R.id.homeFragment,
                        null,
                        NavOptions.Builder()
                            .setPopUpTo(R.id.homeFragment, false).build()
                    )

                }
            })

        // Bundle.getBoolean returns false when "result" is missing, so a dialog closed without a
        // result counts as not logged in.
        setFragmentResultListener("SPID_DIALOG") { _, bundle ->
            val result = bundle.getBoolean("result")
            if (result) {
                // Shows the login interstitial here when showAfterSpid is set.
                // callExternalOnClickListener skips its own ad in that case, so a login shows only
                // one ad.
                if (PH.showAfterSpid) {
                    adsViewModel.showInterstitial(
                        requireActivity() as AppCompatActivity,
                        "YOUR_INTERSTITIAL_AD_UNIT_ID"
                    ) {
                    }
                }
                if (Timber.treeCount() > 0) Timber.d("LOGGATO")
                // Restarts the list-navigation ad counter after a successful login, then forces a
                // fresh fetch with false.
                PH.countNavigatePratiche = 0
                praticheViewModel.getPratiche(false)
            } else {
                if (Timber.treeCount() > 0) Timber.d("NON LOGGATO")
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated by hand; the binding delegate reads its views from this root.
        return inflater.inflate(R.layout.f_pratiche, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.changeVisibilityBottomBar(false)
        binding.ltoolbar.toolbar.findViewById<View>(R.id.backButton)
            .setOnClickListener { findNavController().popBackStack() }
        binding.ltoolbar.toolbar.findViewById<TextView>(R.id.toolbarTitle)
            .setText("PRATICHE RDC")
        binding.ltoolbar.toolbar.findViewById<View>(R.id.toolbarTitle)
            .setOnClickListener { findNavController().popBackStack() }
        // Preloads the interstitial so the later showInterstitial calls have an ad ready.
        adsViewModel.loadInterstitialAds(
            requireActivity(),
            "YOUR_INTERSTITIAL_AD_UNIT_ID"
        )
        // Creates the banner only when PH.oneBanner is false, and the next lines hide the
        // container otherwise.
        if (!PH.oneBanner) {
            initBanner(binding.adViewContainer, "YOUR_BANNER_AD_UNIT_ID")
        }

        binding.adViewContainer.isVisible = !PH.oneBanner
        observeNews()

        // Uses the nested manager that logs IndexOutOfBoundsException during layout instead of
        // letting it escape.
        binding.recyclerViewPratiche.layoutManager = WrapContentLinearLayoutManager(requireContext())
        // Registers the button so the later hideProgress calls can replace its text.
        bindProgressButton(binding.updateButton)
        oneAdapter = OneAdapter(binding.recyclerViewPratiche) {
            // `it` is the value PraticaModule passes on click, forwarded as "idProtocollo".
            // countAndIncrementAndDoAction picks one of two lambdas. In the ad branch, navigation
            // waits for the ad callback; in the other branch it happens at once.
            itemModules += PraticaModule {
                countAndIncrementAndDoAction(
                    PH.PREF_countNavigatePratiche,
                    PH.PREF_showAdsNavigatePraticheAfter,
                    {
                        adsViewModel.showInterstitial(
                            requireActivity() as AppCompatActivity,
                            "YOUR_INTERSTITIAL_AD_UNIT_ID"
                        ) {
                            findNavController().navigate(
                                R.id.action_praticheFragment_to_dettagioPratica,
                                Bundle().apply { putString("idProtocollo", it) }
                            )
                        }
                    },
                    {
                        findNavController().navigate(
                            R.id.action_praticheFragment_to_dettagioPratica,
                            Bundle().apply { putString("idProtocollo", it) }
                        )
                    })
            }
            // Adds AdMobModule so ad items in the list have a module to render them.
            itemModules += AdMobModule()
        }

        // The observer is attached before the first fetch is requested.
        observeRichieste()
        praticheViewModel.getPratiche()

        binding.loginAccess.setOnClickListener { doLogin() }
        // The button text chosen by checkSession, or by the staleness check below, picks the
        // action. "Aggiorna" refreshes, and any other text starts doLogin. The same choice runs
        // either after the ad or directly.
        binding.updateButton.setOnClickListener {
            countAndIncrementAndDoAction(
                PH.PREF_countNavigatePratiche,
                PH.PREF_showAdsNavigatePraticheAfter,
                {
                    adsViewModel
                        .showInterstitial(requireActivity() as AppCompatActivity,
                            "YOUR_INTERSTITIAL_AD_UNIT_ID") {
                            if (binding.updateButton.text == "Aggiorna") {
                                praticheViewModel.getPratiche(false)
                            } else {
                                doLogin()
                            }
                        }
                },
                {
                    if (binding.updateButton.text == "Aggiorna") {
                        praticheViewModel.getPratiche(false)
                    } else {
                        doLogin()
                    }
                })
        }
        // 60000 * 60 = 3,600,000 ms, one hour. If the last INPS update was 90 minutes ago,
        // 5,400,000 ≥ 3,600,000 and the button shows "Accedi" until checkSession relabels it.
        if (Date().time - PH.lastUpdateMillisINPS >= 60000 * 60) {
            binding.updateButton.hideProgress("Accedi")
        }
    }

    fun showSpidDialog() {
        // Opens the SPID web dialog for the INPS provider; its result comes back through the
        // "SPID_DIALOG" listener in onCreate.
        NewWebDialog.newInstance(IdentityProviders.INPS).show(parentFragmentManager, "")
    }

    fun callExternalOnClickListener() {
        // Counts login attempts in PH. With showAdsLoginPraticheAfter = 3, the third call reaches
        // 3, resets to 0 and shows an ad. While showAfterSpid is true the counter keeps growing
        // without reset.
        val countLogin = PH.countLoginPratiche + 1
        PH.countLoginPratiche = countLogin
        if (countLogin >= PH.showAdsLoginPraticheAfter && !PH.showAfterSpid) {
            PH.countLoginPratiche = 0
            adsViewModel.showInterstitial(
                requireActivity() as AppCompatActivity,
                "YOUR_INTERSTITIAL_AD_UNIT_ID"
            ) {
            }

        }

    }

    fun doLogin() {
        // With spidDontAskAgain set, the dialog opens straight away. Otherwise askForCredentials
        // runs first, and its callback branches on the stored username.
        if (PH.spidDontAskAgain) {
            callExternalOnClickListener()
            showSpidDialog()
        } else {
            askForCredentials(requireContext()) {
                // For this exact username, PH.debug is set and practices are fetched without
                // opening the dialog. Any other username clears PH.debug and continues to the SPID
                // dialog.
                if (PH.spidUsername == "reviewer@mail.example") {
                    PH.debug = true
                    praticheViewModel.getPratiche(false)
                } else {
                    PH.debug = false
                    callExternalOnClickListener()
                    showSpidDialog()
                }
            }
        }
    }

    fun observeNews() {
    }


    fun observeRichieste() {
        if (Timber.treeCount() > 0) Timber.d("observeRichieste")
        // asLiveData with viewLifecycleOwner limits collection to the view's lifetime, so binding
        // is only touched while the view exists.
        praticheViewModel.praticheFlow.asLiveData().observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    showPraticheLayout()
                    val now = System.currentTimeMillis()
                    // Gives a relative label such as "5 minutes ago" with one-second minimum
                    // resolution (1000 ms).
                    val dateTime = DateUtils.getRelativeTimeSpanString(
                        PH.lastUpdateMillisINPS, now, 1000
                    )
                    binding.lastUpdate.isVisible = true
                    binding.lastUpdate.text = dateTime.toString()
                    oneAdapter.clear()
                    // Despite its name, areData is true when the list is null or empty. In that
                    // case the login layout replaces the list.
                    val areData = (it.data).isNullOrEmpty()
                    if (!areData) {
                        oneAdapter.setItems(it.data as List<Diffable>)
                    } else {
                        showLoginLayout()
                    }
                    dismissProgress()
                    // Rechecks the cookie after each success so the button text matches the
                    // session.
                    checkSession()
                }
                is Result.Error -> {
                    checkSession()
                    // After a failure, the layout is chosen from the locally stored practices
                    // rather than from the failed result.
                    val areData = praticheViewModel.getLocalPratica().isNullOrEmpty()
                    if (areData) {
                        showLoginLayout()
                    } else {
                        showPraticheLayout()
                    }
                    val e = it.exception
                    // The three known exception types show a warning toast and anything else shows
                    // an error toast. message.toString() shows "null" when there is no message.
                    when (e) {
                        is PraticheOnLineNotFoundException -> Toasty.warning(
                            requireContext(),
                            it.exception.message.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                        is ServerInpsConnectionException -> Toasty.warning(
                            requireContext(),
                            it.exception.message.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                        is UserNotLoggedException -> Toasty.warning(
                            requireContext(),
                            it.exception.message.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                        else -> {
                            Toasty.error(requireContext(), it.exception.message.toString(), Toast.LENGTH_SHORT).show()
                        }
                    }

                    dismissProgress()

                }
                is Result.Loading -> {
                    // Loading carries its own flag, so the progress indicator can be turned off
                    // without a Success or Error.
                    if (it.isLoading) {
                        showProgress()
                    } else {
                        dismissProgress()
                    }
                }
            }
        }
    }

    fun showLoginLayout() {
        binding.contentContainer.isVisible = false
        binding.loginContainer.isVisible = true
    }

    fun showPraticheLayout() {
        binding.contentContainer.isVisible = true
        binding.loginContainer.isVisible = false
    }

    class WrapContentLinearLayoutManager(val context: Context) :
        LinearLayoutManager(context) {
        // Logs and ignores RecyclerView's inconsistency crash instead of failing the layout pass.
        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                // Logs only when a Timber tree is planted; the exception is swallowed either way.
                if (Timber.treeCount() > 0) Timber.e("meet a IOOBE in RecyclerView")
            }
        }
    }

    fun checkSession() {
        // The cookie check runs on IO in the view lifecycle scope, so it is cancelled with the
        // view. The label is then set on Main: valid gives "Aggiorna", invalid gives "Accedi".
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val result = praticheViewModel.checkCookieIsValid()
            withContext(Dispatchers.Main) {
                if (result)
                    binding.updateButton.hideProgress("Aggiorna")
                else binding.updateButton.hideProgress("Accedi")
            }
        }
    }
}
