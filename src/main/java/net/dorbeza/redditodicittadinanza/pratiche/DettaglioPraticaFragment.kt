/*
 * Shows one practice, identified by the "idProtocollo" argument: header fields from a locally
 * stored Data, an expandable detail card, a banner, and a list of monthly entries grouped under
 * year headers. onViewCreated sets up the toolbar and list adapter, starts collecting the view
 * model's pratica flow, loads the local record and then asks the view model to refresh it. Each
 * Success emission redraws the header and replaces the adapter items. Tapping a month goes through
 * a tap counter that may show an interstitial first, then navigate picks the month or assegno
 * screen depending on PH.useWeb2 and the month's flags.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.viewBinding
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.idanatz.oneadapter.OneAdapter
import com.idanatz.oneadapter.external.interfaces.Diffable
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FDettaglioPraticaBinding
import net.dorbeza.redditodicittadinanza.model.StatoPratica
import net.dorbeza.redditodicittadinanza.richieste.Data
import net.dorbeza.redditodicittadinanza.richieste.Mensilita
import net.dorbeza.redditodicittadinanza.utils.Result
import net.dorbeza.redditodicittadinanza.utils.getStatoPratica
import net.dorbeza.redditodicittadinanza.utils.openURL
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DettaglioPraticaFragment : BasePraticheFragment() {
    val binding: FDettaglioPraticaBinding by viewBinding()
    /**
     * Koin's sharedViewModel scopes this instance to the activity, so values written here, such as
     * lastMese, stay on that shared instance after this fragment is popped.
     */
    val dettaglioPraticaViewModel: DettaglioPraticaViewModel by sharedViewModel()

    /**
     * Nullable because it is only built in onViewCreated; observeMensilità calls setItems through
     * ?. so an emission without an adapter is skipped.
     */
    var oneAdapter: OneAdapter? = null

    /**
     * Only attached when getStatoPratica found a matching state, so pratica.link comes from that
     * StatoPratica.
     */
    private fun openStatoLink(pratica: StatoPratica, view: View) {
        requireActivity().openURL(pratica.link)
    }

    private fun onBackButtonClick(view: View) {
        findNavController().popBackStack()
    }

    /**
     * Tapping the title does the same as the back button.
     */
    private fun onToolbarTitleClick(view: View) {
        findNavController().popBackStack()
    }

    /**
     * Collapses the card without a transition; only expanding is animated in toggleDetails.
     */
    private fun hideDetails(view: View) {
        binding.hiddenView.visibility = View.GONE
        binding.show.visibility = View.VISIBLE
    }

    /**
     * hiddenView and show are kept in opposite visibility, so the current state is read from
     * hiddenView alone.
     */
    private fun toggleDetails(view: View) {
        if (binding.hiddenView.isVisible) {
            binding.hiddenView.visibility = View.GONE
            binding.show.visibility = View.VISIBLE
        } else {
            TransitionManager.beginDelayedTransition(
                binding.baseCardview,
                AutoTransition()
            )
            binding.hiddenView.visibility = View.VISIBLE
            binding.show.visibility = View.GONE
        }
    }

    /**
     * When PH.oneBanner is true no banner is requested and the container is hidden; otherwise the
     * inherited initBanner overload loads into adViewContainer.
     */
    fun initBanner() {
        if (!PH.oneBanner) {
            initBanner(binding.adViewContainer, "ca-app-pub-0000000000000000/0000000000")
        }
        binding.adViewContainer.visibility = if (PH.oneBanner) View.GONE else View.VISIBLE
    }

    /**
     * Called with the local record first and again on every Success, so it overwrites every header
     * field each time.
     */
    fun initDetails(data: Data) {
        binding.protocollo.text = data.idProtocollo
        binding.praticaId.text = data.protocollo
        binding.status.text = data.descStatoDomReadable
        binding.richiedente.text = data.cfiscale
        binding.dInserimento.text = data.dataInser
        binding.dDomanda.text = data.dataDom
        // Pull-to-refresh is disabled; the swipe layout is only used as a loading spinner driven
        // by observeMensilità.
        binding.swipe.isEnabled = false
        try {
            binding.status.paintFlags = binding.status.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } catch (e: Exception) {
        }
        // getStatoPratica maps the readable status text to a StatoPratica, or null when none
        // matches, in which case the info text is hidden.
        val stato = getStatoPratica(data.descStatoDomReadable)
        if (stato != null) {
            binding.statusInfo.text = stato.descrizione
            // stato.colore must be a string Color.parseColor accepts, such as "#RRGGBB", or it
            // throws IllegalArgumentException.
            binding.status.setTextColor(Color.parseColor(stato.colore))
            binding.infoText.text = "Non sai cosa significa? Clicca qui per avere maggiori informazioni"
            binding.linearLayoutCompat.setOnClickListener { openStatoLink(stato, it) }
            binding.infoText.visibility = if (stato.link.isNullOrEmpty()) View.GONE else View.VISIBLE
        } else {
            binding.infoText.visibility = View.GONE
        }
    }

    /**
     * In the legacy path the month travels through the shared view model's lastMese with no
     * arguments; in the useWeb2 path it travels in the bundle instead.
     */
    fun navigate(mese:Mensilita){
        if (!PH.useWeb2) {
            // An empty PH.headersINPS stops navigation and shows only a toast asking the user to
            // log in.
            if (PH.headersINPS.isEmpty()) {
                Toasty.info(requireContext(), "Accedi per visualizzare il mese", Toast.LENGTH_SHORT)
                    .show()
            }else{
                dettaglioPraticaViewModel.lastMese=mese
                findNavController().navigate(R.id.action_dettagioPratica_to_dettaglioMeseFragment)
            }
        } else {
            // Either assegno flag routes to the assegno screen, so isAssegno in that bundle is
            // always true; idProtocollo falls back to "" when the argument is missing.
            if (!mese.isAssegno && !mese.isAssgnoUnico) {
                findNavController().navigate(
                    R.id.action_dettagioPratica_to_dettaglioMeseFragment,
                    bundleOf(
                        "idProtocollo" to requireArguments().getString("idProtocollo", ""),
                        "idMensilita" to mese.mese,
                        "isAssegno" to false
                    )
                )
            } else {
                findNavController().navigate(
                    R.id.action_dettagioPratica_to_dettaglioAssegnoFragment,
                    bundleOf(
                        "idProtocollo" to requireArguments().getString("idProtocollo", ""),
                        "idMensilita" to mese.mese,
                        "isAssegno" to (mese.isAssegno || mese.isAssgnoUnico)
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.f_dettaglio_pratica, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the bottom bar through the viewModel inherited from BasePraticheFragment.
        viewModel.changeVisibilityBottomBar(false)
        binding.ltoolbar.toolbar.findViewById<View>(R.id.backButton).setOnClickListener(this::onBackButtonClick)
        binding.ltoolbar.toolbar.findViewById<TextView>(R.id.toolbarTitle).text = "Dettaglio pratica RDC"
        binding.ltoolbar.toolbar.findViewById<View>(R.id.toolbarTitle).setOnClickListener(this::onToolbarTitleClick)
        val pratica = requireArguments().getString("idProtocollo", "")
        // Collection starts before the adapter exists, but repeatOnLifecycle waits for STARTED,
        // which the view lifecycle reaches after onViewCreated returns, so oneAdapter is assigned
        // by then.
        observeMensilità()
        binding.recyclerListaMesi.layoutManager = LinearLayoutManager(requireContext())
        oneAdapter = OneAdapter(binding.recyclerListaMesi) {
            // Bonus months only show their Poste dates instead of opening the detail
            fun toastOrNavigate(m:Mensilita) {
                // rendicontazionePoste wins over invioPoste; a bonus month with both empty, or any
                // non-bonus month, goes to navigate.
                if (m.isBonus && m.rendicontazionePoste.isNotEmpty()) {
                    Toasty.info(
                        requireContext(),
                        "Rendicontazione poste il: " + m.rendicontazionePoste,
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (m.isBonus && m.invioPoste.isNotEmpty()) {
                    Toasty.info(
                        requireContext(),
                        "Invio a poste il: " + m.invioPoste,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                   navigate(m)
                }
            }
            // Both branches count taps with the same two preference keys;
            // countAndIncrementAndDoAction picks which lambda runs, and the ad lambda continues
            // only from the interstitial's callback. The legacy branch calls navigate directly and
            // never shows the bonus toasts.
            itemModules += MeseModule { mese ->
                if (! PH.useWeb2){
                    countAndIncrementAndDoAction(
                        PH.PREF_countNavigatePratiche,
                        PH.PREF_showAdsNavigatePraticheAfter,
                        {
                            adsViewModel.showInterstitial(
                                requireActivity() as AppCompatActivity,
                                "ca-app-pub-0000000000000000/1111111111"
                            ) {
                                navigate(mese)
                            }
                        },
                        {
                         navigate(mese)
                        }
                    )
                }else {
                countAndIncrementAndDoAction(
                    PH.PREF_countNavigatePratiche,
                    PH.PREF_showAdsNavigatePraticheAfter,
                    {
                        adsViewModel.showInterstitial(
                            requireActivity() as AppCompatActivity,
                            "ca-app-pub-0000000000000000/1111111111"
                        ) {
                            toastOrNavigate(mese)
                        }
                    },
                    {
                            toastOrNavigate(mese)
                    }
                )
                }
            }
            // Registered next to MeseModule because the list given to setItems mixes Mensilita
            // items with Anno headers.
            itemModules += YearModule()
        }
        // A null result means no stored record for this id: the user sees a toast, the screen
        // pops, and the return skips all remaining setup.
        val praticaObj =
            dettaglioPraticaViewModel.getLocalPratica(pratica)
        if (praticaObj == null) {
            Toast.makeText(requireContext(), "Ooops, c'è stato un errore. Riprova.. ", Toast.LENGTH_SHORT).show()
            findNavController().popBackStack()
            return
        }
        initDetails(praticaObj)
        // Runs after initDetails so the stored values show while the refresh runs; its results
        // arrive through the pratica flow collected in observeMensilità.
        dettaglioPraticaViewModel.getDettaglio(praticaObj)
        initBanner()
        binding.hide.setOnClickListener(this::hideDetails)
        binding.baseCardview.setOnClickListener(this::toggleDetails)
        if (praticaObj.infoDettaglioRichiesta != null) {
            setInfoDettaglio(praticaObj)
        }
    }

    // Groups the months under a year header, from 2023 down to 2018
    fun redoMensilita(listMesi: List<Mensilita>): List<Diffable> {
        // Input order is kept inside each year. For example, [Feb 2023, Jan 2023, Dec 2022]
        // becomes [Anno("2023"), Feb, Jan, Anno("2022"), Dec]. Months whose getAnno falls outside
        // the loop range are dropped, and duplicates are kept.
        val listMesiCopy = mutableListOf<Diffable>()
        if (listMesi.isEmpty()) {
            return listMesiCopy
        }
        for (year in 2023 downTo 2018) {
            // Skips years with no months so a header never appears alone.
            if (listMesi.count{it.getAnno()==year}>=1){
                listMesiCopy.add(Anno(year.toString()))
                for (mese in listMesi) {
                    if (mese.getAnno()==year) {
                        listMesiCopy.add(mese)
                    }
                }

            }
        }
        return listMesiCopy
    }

    /**
     * Each row is shown only when its field is non-null and non-empty; the insertion-date row is
     * always hidden here.
     */
    fun setInfoDettaglio(data: Data) {
        binding.lOperazione.visibility =
            if (data.infoDettaglioRichiesta?.operazione.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.lmotivazione.visibility =
            if (data.infoDettaglioRichiesta?.motivazione.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.lnote.visibility =
            if (data.infoDettaglioRichiesta?.note.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.lstatoCarta.visibility =
            if (data.infoDettaglioRichiesta?.statoCarta.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.ldinserimento.visibility = View.GONE
        // Texts are set even for hidden rows, where a null value leaves the TextView empty.
        binding.operazione.text = data.infoDettaglioRichiesta?.operazione
        binding.motivazione.text = data.infoDettaglioRichiesta?.motivazione
        binding.note.text = data.infoDettaglioRichiesta?.note
        binding.statoCarta.text = data.infoDettaglioRichiesta?.statoCarta
    }



    fun observeMensilità() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector is cancelled when the view drops below STARTED and restarted on the
            // next start, so each restart collects the flow again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                dettaglioPraticaViewModel.pratica.collect { result ->
                    when (result) {
                        is Result.Error -> {
                            // If the exception has no message, toString on null shows the text
                            // "null".
                            Toasty.error(requireContext(), result.exception.message.toString(), Toast.LENGTH_LONG).show()
                            binding.swipe.isRefreshing = false
                        }

                        is Result.Loading -> {
                            binding.swipe.isRefreshing = result.isLoading
                        }

                        is Result.Success -> {
                            binding.swipe.isRefreshing = false
                            // The cast throws ClassCastException if the flow ever emits success
                            // data that is not a Data.
                            val data = result.data as Data
                            initDetails(data)
                            if (data.infoDettaglioRichiesta != null) {
                                setInfoDettaglio(data)
                            }
                            val listaMensilita = data.listaMensilita
                            if (listaMensilita.isNullOrEmpty()) {
                                binding.alertNoMensilita.visibility = View.VISIBLE
                                // lastUpdateMillis of 0 is treated as never synced, so the user is
                                // told to log in instead of seeing an empty list.
                                if (data.lastUpdateMillis==0L) {
                                    binding.alertNoMensilita.text = "Torna indietro e accedi per sincronizzare la pratica"
                                }else {
                                    binding.alertNoMensilita.text = "Nessuna mensilità da visualizzare"
                                }
                            } else {
                                binding.alertNoMensilita.visibility = View.GONE
                                // Drops entries named "Importo Disposto" or "Controlli
                                // preliminari" in any letter case, then sorts by order, highest
                                // first, before redoMensilita groups them by year.
                                val sortedListoEStessereMese = listaMensilita.filterNot { mese ->
                                    mese.mese.equals("Importo Disposto", ignoreCase = true)
                                }.filterNot { mese ->
                                    mese.mese.equals("Controlli preliminari", ignoreCase = true)
                                }.sortedByDescending { it.order }
                                val mesi = redoMensilita(sortedListoEStessereMese)

                                // Replaces the whole list on each Success; the items are Diffable,
                                // so OneAdapter compares them with the previous list.
                                oneAdapter?.setItems(
                                    mesi
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
