/*
 * Lists the user's applications from the shared AssegnoUnicoViewModel and offers one button that
 * either refreshes the list or starts a SPID login, depending on its current label. onViewCreated
 * wires the toolbar, builds the adapter, starts observing praticheFlow and then calls
 * getDomande(true). Each Success result fills the list and then checkSession relabels the button
 * from PH.lastUpdateMillisAUU. The label is shared state: "Aggiorna" means refresh, and any other
 * text means login. The login dialog's outcome comes back as a "SPID_DIALOG" fragment result, and
 * interstitial ads are paced by counters kept in PH.
 */
package net.dorbeza.redditodicittadinanza.assegno

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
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

class AUUPraticheFragment : BaseFragment() {

    val binding: FAdisflPraticheBinding by FragmentViewBindingDelegate(FAdisflPraticheBinding::class.java, this)
    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so other fragments in that
     * activity get the same AssegnoUnicoViewModel and its praticheFlow.
     */
    val auuViewModel by sharedViewModel<AssegnoUnicoViewModel>()
    /**
     * Assigned in onViewCreated before observeRichieste registers its observer, which calls clear
     * and setItems on it, so that order must be kept.
     */
    lateinit var oneAdapter: OneAdapter

    fun onBackButtonClick(view: View) {
        findNavController().popBackStack()
    }


    fun onToolbarTitleClick(view: View) {
        findNavController().popBackStack()
    }


    fun onUpdateButtonClick(view: View) {
        // The first lambda runs the refresh-or-login action inside an interstitial's completion
        // callback, and the trailing lambda runs the same action directly;
        // countAndIncrementAndDoAction picks between them using the two PH preference keys.
        countAndIncrementAndDoAction(
            PH.PREF_countNavigatePratiche,
            PH.PREF_showAdsNavigatePraticheAfter, {
                adsViewModel.showInterstitial(
                    requireActivity() as AppCompatActivity,
                    "YOUR_AD_UNIT_ID"
                ) {
                    binding.updateButton.run {
                        // The label is set elsewhere: hideProgress("Accedi") on
                        // UserNotLoggedException or an expired session, and "Aggiorna" in
                        // checkSession when the last update is under an hour old.
                        if (text == "Aggiorna") {
                            auuViewModel.getDomande(false)
                        } else {
                            doLogin()
                        }
                    }
                }
            }) {
            binding.updateButton.run {
                if (text == "Aggiorna") {
                    auuViewModel.getDomande(false)
                } else {
                    doLogin()
                }
            }
        }
    }


    fun onWebVersionButtonClick(view: View) {
        val intent = Intent(requireContext(), WebViewActivity::class.java)
        intent.putExtra("isAUU", true)
        startActivity(intent)
    }

    fun showSpidDialog() {
        val identityProviders = NewWebDialog.newInstance(
            IdentityProviders.AUU
        )
        // Outcomes posted under the "SPID_DIALOG" key are handled by the listener registered in
        // onCreate.
        identityProviders.show(parentFragmentManager, "")
    }

    fun callExternalOnClickListener() {
        // When showAfterSpid is false, login attempts are counted here before the dialog opens;
        // otherwise the onCreate listener counts them after the dialog returns. With a threshold
        // of 3, calls one and two only increment, and the third shows an ad and resets the count
        // to 0.
        if (!PH.showAfterSpid) PH.countLoginPratiche++
        if (PH.countLoginPratiche >= PH.showAdsLoginPraticheAfter && !PH.showAfterSpid) {
            PH.countLoginPratiche = 0
            adsViewModel.showInterstitial(
                requireActivity() as AppCompatActivity,
                "YOUR_AD_UNIT_ID"
            ) { }
        }
    }

    fun doLogin() {
        // Skips the credentials prompt and goes straight to the identity-provider dialog.
        if (PH.spidDontAskAgain) {
            callExternalOnClickListener()
            showSpidDialog()
        } else {
            askForCredentials(requireContext()) {
                // The test account switches to debug mode instead of opening the SPID login
                if (PH.spidUsername == "demo.account@host.example") {
                    PH.debug = true
                    auuViewModel.getDomande(true)
                } else {
                    PH.debug = false
                    callExternalOnClickListener()
                    showSpidDialog()
                }
            }
        }
    }


    fun observeRichieste() {
        if (Timber.treeCount() > 0) Timber.d("observeRichieste")
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // binding is only touched while a view exists.
        auuViewModel.praticheFlow.asLiveData().observe(viewLifecycleOwner) {
            when (it) {
                is Result.Success -> {
                    showPraticheLayout()
                    val now = System.currentTimeMillis()
                    // Formats the last update relative to now at second resolution; an update
                    // 120000 ms ago reads like "2 minutes ago".
                    val ago = DateUtils.getRelativeTimeSpanString(
                        PH.lastUpdateMillisAUU,
                        now,
                        DateUtils.SECOND_IN_MILLIS
                    )
                    binding.lastUpdateContainer.visibility =
                        if (PH.lastUpdateMillisAUU.toInt() == 0) View.INVISIBLE else View.VISIBLE
                    binding.lastUpdate.visibility = View.VISIBLE
                    binding.lastUpdate.text = "$ago"
                    // Clearing first removes items from an earlier result; a null or empty list
                    // leaves the adapter empty and shows the text message instead.
                    oneAdapter.clear()
                    val data = it.data
                    if (data.isNullOrEmpty()) {
                        binding.emptyView.visibility = View.VISIBLE
                        binding.emptyView.text = "Non ci sono pratiche da visualizzare"
                    } else {
                        oneAdapter.setItems(data)
                        binding.emptyView.visibility = View.GONE
                    }

                    dismissProgress()
                    // Runs after each successful load so the button label reflects the freshly
                    // stored update time.
                    checkSession()
                }
                is Result.Error -> {
                    // The two warning cases only show a toast, while UserNotLoggedException
                    // relabels the button "Accedi" so the next click takes the login path; the
                    // progress indicator is dismissed in every case.
                    when (it.exception) {
                        is PraticheOnLineNotFoundException -> {
                            Toasty.warning(
                                requireContext(), it.exception.message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()

                        }
                        is ServerInpsConnectionException -> {
                            Toasty.warning(
                                requireContext(), it.exception.message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        is UserNotLoggedException -> {
                            binding.updateButton.hideProgress("Accedi")
                        }
                        else -> {
                            Toasty.error(
                                requireContext(), it.exception.message.toString(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    dismissProgress()
                }
                is Result.Loading -> {
                    // Loading carries its own flag, so the same branch both starts and ends the
                    // progress indicator.
                    if (it.isLoading) showProgress() else dismissProgress()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than onViewCreated, so the listener is in place even when
        // the view is rebuilt. A true "result" resets the navigation counter and reloads the list
        // with getDomande(false).
        setFragmentResultListener("SPID_DIALOG") { requestKey, bundle ->
            if (PH.showAfterSpid) {
                PH.countLoginPratiche++
                if (PH.countLoginPratiche >= PH.showAdsLoginPraticheAfter) {
                    PH.countLoginPratiche = 0
                    adsViewModel.showInterstitial(
                        requireActivity() as AppCompatActivity,
                        "YOUR_AD_UNIT_ID"
                    ) {}
                }
            }
            if (bundle.getBoolean("result")) {
                if (Timber.treeCount() > 0) Timber.d("LOGGATO")
                PH.countNavigatePratiche = 0
                auuViewModel.getDomande(false)
            } else if (Timber.treeCount() > 0) Timber.d("NON LOGGATO")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.f_adisfl_pratiche, container, false)
    }

    fun observeNews() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the activity's bottom bar while this screen is shown.
        viewModel.changeVisibilityBottomBar(false)

        // The back button and the toolbar title both pop the back stack.
        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.backButton).setOnClickListener {
            onBackButtonClick(it)
        }
        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.toolbarTitle).setOnClickListener {
            onToolbarTitleClick(it)
        }
        // Preloads an interstitial so the later showInterstitial calls in this fragment have an ad
        // ready.
        adsViewModel.loadInterstitialAds(requireActivity(), "YOUR_AD_UNIT_ID")
        observeNews()
        binding.recyclerViewDomande.run {
            layoutManager =
                PraticheFragment.WrapContentLinearLayoutManager(requireContext())
            // Lets the progress-button helpers swap the update button's text, as hideProgress does
            // with "Accedi" and "Aggiorna".
            bindProgressButton(binding.updateButton)
            oneAdapter = OneAdapter(this) {
                // An item click opens the detail screen with numeroDomanda stored under
                // "idProtocollo", either after an interstitial or directly, as
                // countAndIncrementAndDoAction decides.
                itemModules += PraticaAUUModule { domanda ->
                    countAndIncrementAndDoAction(
                        PH.PREF_countNavigatePratiche,
                        PH.PREF_showAdsNavigatePraticheAfter, {
                            adsViewModel.showInterstitial(
                                requireActivity() as AppCompatActivity,
                                "YOUR_AD_UNIT_ID"
                            ) {
                                findNavController().navigate(
                                    R.id.action_AUUPraticheFragment_to_AUUDettaglioPratica,
                                    Bundle().apply { putSerializable("idProtocollo", domanda.numeroDomanda) }
                                )
                            }
                        }) {
                        findNavController().navigate(
                            R.id.action_AUUPraticheFragment_to_AUUDettaglioPratica,
                            Bundle().apply { putString("idProtocollo", domanda.numeroDomanda) }
                        )
                    }
                }
                // A second item module handles ad entries, so the list can show them alongside the
                // applications.
                itemModules += AdMobModule()
            }
            // Registered only after oneAdapter is assigned, because the observer uses it as soon
            // as a value arrives.
            observeRichieste()
            binding.updateButton.setOnClickListener(::onUpdateButtonClick)
            // 3600 * 1000 ms is one hour. A stored time of 0 always exceeds it, so a first launch
            // starts with "Accedi" and no web version button until checkSession runs.
            if (Date().time - PH.lastUpdateMillisAUU >= 3600 * 1000L) {
                binding.updateButton.hideProgress("Accedi")
                binding.webVersionButton.visibility = View.GONE
            }
            // Requests the applications every time the view is created; the result reaches the
            // observer registered above.
            auuViewModel.getDomande(true)
            showPraticheLayout()
            binding.webVersionButton.setOnClickListener(::onWebVersionButtonClick)
        }
    }


    fun showPraticheLayout() {
        binding.contentContainer.visibility = View.VISIBLE
    }

    // After an hour since the last update the user has to log in again
    fun checkSession() {
        // The coroutine starts on IO but switches to Main at once, so all view changes happen on
        // the main thread. It is tied to the view's lifecycle, so it is cancelled if the view goes
        // away first. An update 59 minutes old yields "Aggiorna" with the web button visible,
        // while 61 minutes yields "Accedi" with it hidden.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                when {
                    Date().time - PH.lastUpdateMillisAUU >= 3600 * 1000L -> {
                        binding.updateButton.hideProgress("Accedi")
                        binding.webVersionButton.visibility = View.GONE
                    }
                    else -> {
                        binding.updateButton.hideProgress("Aggiorna")
                        binding.webVersionButton.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
