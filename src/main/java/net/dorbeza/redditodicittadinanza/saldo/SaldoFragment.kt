/*
 * Shows the balance of one or more payment cards and drives login and refresh through the shared
 * SaldoViewModel. The login and update buttons lead to checkCreditoDeferred, which starts a lazy
 * coroutine calling saldoViewModel.checkSaldo(). Results do not come back through that coroutine
 * but through the checkSaldo flow watched in observeCredito, which switches between the login and
 * content containers, fills the ViewPagerAdapter and rebuilds the tabs. The web login dialog
 * reports through the "SPID_DIALOG" fragment result, and a true result triggers the same check.
 * Click counters for interstitial ads, the debug flag, saved headers and the last update time are
 * shared through PH.
 */
package net.dorbeza.redditodicittadinanza.saldo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.viewBinding
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FSaldoBinding
import net.dorbeza.redditodicittadinanza.spid.IdentityProviders
import net.dorbeza.redditodicittadinanza.spid.NewWebDialog
import net.dorbeza.redditodicittadinanza.spid.askForCredentials
import net.dorbeza.redditodicittadinanza.spid.model.Cards
import net.dorbeza.redditodicittadinanza.utils.Result
import net.dorbeza.redditodicittadinanza.utils.openURL
import net.dorbeza.redditodicittadinanza.utils.analytics.AnalyticsHelper
import net.dorbeza.redditodicittadinanza.utils.analytics.Event
import net.dorbeza.redditodicittadinanza.utils.analytics.EventBuilder
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber
import java.util.Date
import java.util.concurrent.TimeUnit

class SaldoFragment : BaseFragment() {

    /**
     * Holds the current lazy check job; it is reused while not completed and replaced by a new job
     * from checkCredito once it completes.
     */
    var deferred: Deferred<Unit>? = null

    /**
     * Filled by both review requests when they succeed and set back to null when one fails.
     */
    private var reviewInfo: ReviewInfo? = null

    /**
     * Assigned in startReviewManager during onViewCreated, which has to run before
     * showReviewWindow reads it.
     */
    private lateinit var reviewManager: ReviewManager

    /**
     * Koin's sharedViewModel scopes this to the activity, so localCards and the flows outlive a
     * recreated fragment view.
     */
    val saldoViewModel: SaldoViewModel by sharedViewModel()

    lateinit var adapter: ViewPagerAdapter

    private val binding: FSaldoBinding by viewBinding()

    /**
     * Card picked by the tabs; its aliasCarta goes as "cardAlias" to the movimenti and estratto
     * conto screens, and it stays null until cards are shown.
     */
    var currentCard: Cards? = null

    val analytics by inject<AnalyticsHelper>()

    /**
     * The outcome of this dialog comes back as the "SPID_DIALOG" fragment result handled in
     * onCreate.
     */
    fun showSpidDialog() {
        val webDialog = NewWebDialog.newInstance(IdentityProviders.RDC)
        webDialog.show(parentFragmentManager, "")
    }

    /**
     * Counts login clicks only when ads are not tied to the dialog result; with
     * showAdsClickLoginSpidAfter at 3, the third click shows an interstitial and resets the count
     * to 0. When PH.showAfterSpid is true this does nothing, and the counting happens in the
     * result listener instead.
     */
    fun callExternalOnClickListener() {
        if (!PH.showAfterSpid) {
            PH.countClickLoginSpid += 1
            if (PH.countClickLoginSpid >= PH.showAdsClickLoginSpidAfter) {
                adsViewModel.showInterstitial(requireActivity() as AppCompatActivity, "YOUR_INTERSTITIAL_AD_UNIT_ID") { }
                PH.countClickLoginSpid = 0
            }
            checkCreditoDeferred()
        }
    }

    /**
     * Starting a lazy Deferred that is already running has no effect, so repeated taps during a
     * check do not launch a second request; only a missing or completed job is replaced.
     */
    fun checkCreditoDeferred() {
        if (deferred != null && !deferred!!.isCompleted) {
            deferred?.start()
        } else {
            deferred = checkCredito()
            deferred!!.start()
        }
    }

    /**
     * The credential prompt is skipped when the user chose not to be asked again; otherwise the
     * callback decides between debug mode and the web login.
     */
    fun doLogin() {
        if (PH.spidDontAskAgain) {
            callExternalOnClickListener()
            showSpidDialog()
        } else {
            askForCredentials(requireContext()) {
                // The demo account switches to debug mode instead of opening the SPID login
                if (PH.spidUsername == "demo.user@example.com") {
                    PH.isDebug = true
                    checkCreditoDeferred()
                } else {
                    // Clearing the flag makes the login button go back through doLogin instead of
                    // checking directly.
                    PH.isDebug = false
                    callExternalOnClickListener()
                    showSpidDialog()
                }
            }
        }
    }

    /**
     * When PH.oneBanner is set, no banner is loaded here and its container is hidden.
     */
    fun initBanner() {
        if (!PH.oneBanner) {
            initBanner(binding.adViewContainer, "YOUR_BANNER_AD_UNIT_ID")
        }
        binding.adViewContainer.visibility = if (!PH.oneBanner) View.VISIBLE else View.GONE
    }

    @SuppressLint("MissingPermission")
    fun observeConfetti() {
        try {
            if (PH.konfettiEnabled) {
                saldoViewModel.showConfettiFlow.asLiveData().observe(viewLifecycleOwner, {
                    if (it == true) {
                        binding.viewKonfetti.build()
                            .addShapes(
                                Shape.DrawableShape(requireContext().getDrawable(R.drawable.ic_baseline_euro_24)!!)
                            )
                            .addColors(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.colorPrimary
                                ),
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.colorPrimaryDark
                                ),
                                Color.YELLOW
                            )
                            .setDirection(0.0, 359.0)
                            .setSpeed(1f, 2f)
                            .setFadeOutEnabled(true)
                            .setTimeToLive(2000L)
                            .setSpeedDensityIndependent(false)
                            .addSizes(Size(12), Size(22), Size(42, 5f))
                            .setPosition(-50f, binding.viewKonfetti.width + 50f, -50f, -50f)
                            .streamFor(200, 5000L)
                        // The one-second delay can outlast the fragment, so the isAdded check
                        // stops requireContext from throwing once it is detached.
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (!isAdded) return@postDelayed
                            MaterialAlertDialogBuilder(requireContext())
                                .setTitle("Complimenti")
                                .setMessage("La tua carta è stata appena caricata! Seguici sui nostri canali social!")
                                .setPositiveButton("Chiudi") { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .setNeutralButton("Segui") { dialog, _ ->
                                    requireActivity().openURL("https://links.example/app")
                                    dialog.dismiss()
                                }
                                .create()
                                .show()
                        }, 1000)
                    }
                })
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Registered in onCreate so the listener exists before the login dialog can deliver its
     * result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragmentResultListener("SPID_DIALOG") { requestKey, bundle ->
            if (PH.showAfterSpid) {
                // With showAfterSpid set, each dialog result rather than each click advances the
                // interstitial counter, using the same threshold and reset as
                // callExternalOnClickListener.
                PH.countClickLoginSpid += 1
                if (PH.countClickLoginSpid >= PH.showAdsClickLoginSpidAfter) {
                    adsViewModel.showInterstitial(requireActivity() as AppCompatActivity, "YOUR_INTERSTITIAL_AD_UNIT_ID") { }
                    PH.countClickLoginSpid = 0
                }
            }
            // A false "result" is reported to the user as too many requests on the site; duration
            // 1 here is a long toast.
            if (bundle.getBoolean("result")) {
                if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "LOGGATO")
                checkCreditoDeferred()
            } else {
                if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "NON LOGGATO")
                Toasty.warning(requireContext(), "Ci sono troppe richieste sul sito del Reddito di Cittadinanza.. Non è colpa dell'app. Riprova più tardi. ", 1).show()
            }
        }
    }

    /**
     * The layout is inflated by hand; the binding delegate reads its views from this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.f_saldo, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.changeVisibilityBottomBar(false)
        // Both the back button and the toolbar title pop the back stack.
        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.backButton).setOnClickListener {
            findNavController().popBackStack()
        }
        (binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.toolbarTitle) as TextView).text = "SALDO E MOVIMENTI"
        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.toolbarTitle).setOnClickListener {
            findNavController().popBackStack()
        }
        val currentMillis = Date().time
        // Treats a session older than one hour as expired: for example, a last update 61 minutes
        // ago gives 3,660,000 ms, which is at least 3,600,000, so saved headers are cleared and
        // the button reads "Accedi", so the next tap logs in again.
        if (currentMillis - PH.lastUpdateMillisRDC >= TimeUnit.HOURS.toMillis(1)) {
            PH.headersRDC = emptyMap()
            binding.updateButton.hideProgress("Accedi")
        }
        // Preloads an interstitial so the later showInterstitial calls have an ad ready.
        adsViewModel.loadInterstitialAds(requireActivity(), "YOUR_INTERSTITIAL_AD_UNIT_ID")
        // These observers use viewLifecycleOwner, so they must be set up here and not in onCreate,
        // and startReviewManager must come before any success result reaches showReviewWindow.
        observeConfetti()
        observeNews()
        observeCredito()
        initBanner()
        startReviewManager()
        adapter = ViewPagerAdapter { position: Int ->

        }
        binding.viewpager.adapter = adapter
        // Reverse horizontal layout with user scrolling blocked; cards change only through tab
        // selection, which calls scrollToPosition.
        val layoutManager = object : LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, true) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }

            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.viewpager.layoutManager = layoutManager
        // Cached cards restore the content without a network call; tabs appear only for more than
        // one card, so two cards show "Carta 1" and "Carta 2".
        if (!saldoViewModel.localCards.isNullOrEmpty()) {
            binding.tablayout.visibility = if ((saldoViewModel.localCards?.size ?: 0) > 1) View.VISIBLE else View.GONE
            binding.loginContainer.visibility = View.GONE
            binding.contentContainer.visibility = View.VISIBLE
            try {
                saldoViewModel.localCards?.toTypedArray()?.let { cards -> adapter.setData(cards)
                    refreshTabs(cards.toList())
                    binding.viewpager.layoutManager?.scrollToPosition(0)
                    // The first card starts as the selected one.
                    currentCard = adapter.arrayList?.get(0)
                }
            } catch (e: Exception) {
                binding.loginContainer.visibility = View.VISIBLE
                binding.contentContainer.visibility = View.GONE
            }
        } else {
            binding.loginContainer.visibility = View.VISIBLE
            binding.contentContainer.visibility = View.GONE
        }
        binding.loginAccess.setOnClickListener {
            // In debug mode the login button runs the check directly, with no credential prompt or
            // web dialog.
            if (PH.isDebug) {
                checkCreditoDeferred()
            } else {
                doLogin()
            }
        }
        binding.updateButton.setOnClickListener {
            // The button label tells the mode apart: only "Aggiorna" refreshes, and any other
            // label goes to login. With showAdsCheckSaldoAfter at 5, the fifth refresh shows an
            // interstitial and runs the check only in its callback, after the count is reset.
            if (binding.updateButton.text == "Aggiorna") {
                PH.countClickCheckSaldo += 1
                if (PH.countClickCheckSaldo >= PH.showAdsCheckSaldoAfter) {
                    adsViewModel.showInterstitial(
                        requireActivity() as AppCompatActivity,
                        "YOUR_INTERSTITIAL_AD_UNIT_ID"
                    ) {
                        PH.countClickCheckSaldo = 0
                        checkCreditoDeferred()
                    }
                } else {
                    checkCreditoDeferred()
                }
            } else {
                doLogin()
            }
        }
        binding.myMovimentiButton.setOnClickListener {
            if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "CurrentCard $currentCard")
            findNavController().navigate(R.id.action_saldoFragment_to_movimentiFragment2, bundleOf(
                Pair("cardAlias",currentCard?.aliasCarta)
            ))
        }
        setEstrattoConto()
        val currentTimeMillis = System.currentTimeMillis()
        // Relative text such as "5 minutes ago", with seconds as the smallest unit.
        binding.lastUpdate.text = DateUtils.getRelativeTimeSpanString(PH.lastUpdateMillisRDC, currentTimeMillis, DateUtils.SECOND_IN_MILLIS)
            .toString()
        binding.tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Ignores selections while no cards are loaded; tab positions line up with adapter
                // indexes because refreshTabs makes one tab per card.
                if(!adapter.arrayList.isNullOrEmpty()) {
                    currentCard = adapter.arrayList?.get(tab!!.position)
                    layoutManager.scrollToPosition(tab!!.position)
                    // Label is one-based, so tab 0 gives "Movimenti Carta 1".
                    binding.myMovimentiButton.text = "Movimenti Carta ${tab!!.position + 1}"
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

    }
    /**
     * Rebuilds all tabs from scratch so their count and order match the card list passed to the
     * adapter.
     */
    fun refreshTabs(cards: List<Cards>) {
        binding.tablayout.removeAllTabs()
        cards.forEachIndexed { pos, card->
            binding.tablayout.newTab().apply {
                text = "Carta ${pos +1 }"
                binding.tablayout.addTab(this)
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun checkCredito(): Deferred<Unit> = lifecycleScope.async(start = CoroutineStart.LAZY) {
        saldoViewModel.checkSaldo()
    }

    /**
     * Shows or hides the estratto conto entry by flag; a click preloads rewarded ads, logs an
     * analytics event and asks for the year.
     */
    fun setEstrattoConto() {
        if (PH.isEstrattoContoEnabled) {
            binding.estrattoConto.visibility = View.VISIBLE
        } else {
            binding.estrattoConto.visibility = View.GONE
        }
        binding.estrattoConto.setOnClickListener {

            adsViewModel.loadRewardedInterstitialAd(
                requireActivity(), "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID")

            adsViewModel.loadRewardedVideo(requireActivity(), "YOUR_REWARDED_VIDEO_AD_UNIT_ID")

            analytics.sendEvent(EventBuilder(Event.ESTRATTO_CONTO))

            // Inflated without a parent because it becomes the dialog's content view.
            val viewInflated = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.d_estratto_conto_choice, null)
            val builder = MaterialAlertDialogBuilder(requireContext())
            builder.setTitle("Estratto conto")
            builder.setView(viewInflated)
            builder.setPositiveButton("Continua") { dialog, which ->
                var anno = 2023
                when (viewInflated.findViewById<RadioGroup>(R.id.radioGroup).checkedRadioButtonId) {
                    R.id.anno2022 -> {
                        anno = 2022
                    }
                    else -> {
                    }
                }
                // Navigation to the statement screen, with card alias and year, happens only in
                // the callback passed to the rewarded ad dialog.
                adsViewModel.introduceDialogForRewardedVideoAd(
                    requireActivity(),
                    parentFragmentManager,
                    "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID",
                    "YOUR_INTERSTITIAL_AD_UNIT_ID"
                ) {
                    findNavController().navigate(
                        R.id.action_saldoFragment_to_estrattoContoFragment, bundleOf(
                            Pair("cardAlias", currentCard?.aliasCarta),
                            Pair("year", anno)
                        )
                    )
                }

            }
            builder.setNegativeButton("Annulla") { dialog, which ->
                dialog.dismiss()
            }

            val dialog: AlertDialog = builder.create()

            dialog.show()
        }
    }

    fun observeNews() {
    }

    @SuppressLint("WrongConstant")
    fun observeCredito() {
        saldoViewModel.checkSaldo.asLiveData().observe(viewLifecycleOwner, { it ->
            if (Timber.treeCount() > 0) Timber.d(null as Throwable?, "checkCredito")
            when (it) {
                is Result.Success -> {
                    // After a success the button reads "Aggiorna", so later taps refresh instead
                    // of logging in.
                    showReviewWindow()
                    binding.loginContainer.visibility = View.GONE
                    binding.contentContainer.visibility = View.VISIBLE
                    binding.updateButton.hideProgress("Aggiorna")
                    adapter.setData(it.data.toTypedArray())
                    binding.lastUpdate.text = DateUtils.getRelativeTimeSpanString(PH.lastUpdateMillisRDC,
                        System.currentTimeMillis(),
                        DateUtils.SECOND_IN_MILLIS
                    )
                    binding.tablayout.visibility = if (it.data.size > 1) View.VISIBLE else View.GONE
                    refreshTabs(it.data)
                }
                is Result.Error -> binding.run {
                    val exception = it.exception
                    // A missing login resets the button to "Accedi"; a rate limit keeps "Aggiorna"
                    // so the user can retry; missing cards return to the login screen and leave
                    // the label as it is; any other error falls back to "Accedi". Duration 0 is a
                    // short toast and 1 a long one.
                    if (exception is UserNotLoggedException) {
                        updateButton.hideProgress("Accedi")
                        Toasty.warning(requireContext(), exception.message.toString(), 0).show()
                    } else if (exception is WaitRateLimitException) {
                        updateButton.hideProgress("Aggiorna")
                        Toasty.info(requireContext(), exception.message.toString(), 0).show()
                    } else if(exception is CardsNotFoundException) {
                        binding.loginContainer.visibility = View.VISIBLE
                        binding.contentContainer.visibility = View.GONE
                        Toasty.error(requireContext(), exception.message.toString(), 1).show()
                    } else {
                        updateButton.hideProgress("Accedi")
                        Toasty.error(requireContext(), exception.message.toString(), 1).show()
                    }
                }
                is Result.Loading -> {
                    // Only a true loading state shows progress; the success and error branches are
                    // where the progress is hidden again.
                    if (it.isLoading) {
                        binding.updateButton.showProgress {
                            buttonText = "Aggiorno.."
                            progressColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
                        }
                    }
                }
            }
        })
    }

    fun showReviewWindow() {
        try {
            // Asks for a review only while saved headers exist and at least three balance checks
            // have been counted, and requests a new ReviewInfo each time.
            if(!PH.headersRDC.isNullOrEmpty() && PH.countCheckedSaldo >= 3) {
                val flow = reviewManager.requestReviewFlow()
                flow.addOnCompleteListener { request ->
                    if (request.isSuccessful) {
                        reviewInfo = request.result
                        // The request completes asynchronously, so the flow launches only if the
                        // fragment is still attached to an activity.
                        if (activity != null && isAdded) {
                            val reviewFlow = reviewManager.launchReviewFlow(requireActivity(), reviewInfo!!)
                            reviewFlow.addOnSuccessListener { }
                            reviewFlow.addOnFailureListener { }
                            // The counter starts over once the review flow has ended
                            reviewFlow.addOnCompleteListener {
                                PH.countCheckedSaldo = 0
                            }
                        }
                    } else {
                        reviewInfo = null
                    }
                }
            }
        } catch (e: Exception) {
        }

    }
    fun startReviewManager() {
        // Creates the manager and pre-requests a ReviewInfo; showReviewWindow later makes its own
        // request rather than reusing this one.
        reviewManager = ReviewManagerFactory.create(requireContext())
        val flow = reviewManager.requestReviewFlow()
        flow.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                reviewInfo = request.result
            } else {
                reviewInfo = null
            }
        }
    }
}
