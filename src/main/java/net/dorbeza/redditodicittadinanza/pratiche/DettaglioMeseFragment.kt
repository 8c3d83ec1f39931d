/*
 * Shows the detail of one monthly payment record (Mensilita) of a practice by filling text views
 * and status icons from it, and leads on to an amount-detail screen or an assegno-detail screen.
 * onViewCreated picks the data source: with PH.useWeb2 set, it looks the month up at once in
 * praticheViewModel from the navigation arguments; otherwise it takes
 * dettaglioPraticaViewModel.lastMese and fetches that protocol's months in a coroutine. Either
 * path calls showMensilita to fill the views, and the coroutine path also calls showMensilite,
 * which stores lastAssegno and wires the assegno button. Every navigation goes through the
 * inherited countAndIncrementAndDoAction, which gets two preference keys and two actions: one
 * shows an interstitial and navigates in its callback, the other navigates at once. If no month
 * can be obtained, the fragment pops itself off the back stack and shows a warning.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.idanatz.oneadapter.OneAdapter
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FDettaglioMeseBinding
import net.dorbeza.redditodicittadinanza.richieste.Mensilita
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DettaglioMeseFragment : BasePraticheFragment() {
    var oneAdapter: OneAdapter? = null
    /**
     * The delegate resolves the binding from the view that onCreateView inflates from
     * f_dettaglio_mese, and the calls shown here all run from onViewCreated or from code it
     * launches.
     */
    val binding: FDettaglioMeseBinding by FragmentViewBindingDelegate(FDettaglioMeseBinding::class.java, this)
    /**
     * Koin scopes this view model to the activity, so lastMese, set before this screen opens, and
     * lastAssegno, set in showMensilite, are shared with the other fragments of that activity.
     */
    val dettaglioPraticaViewModel by sharedViewModel<DettaglioPraticaViewModel>()

    /**
     * Opens the amount detail for a given url, passed under the "url" key. A navigate that throws,
     * for example when the current destination no longer owns the action, is caught and ignored in
     * both branches.
     */
    fun showLink(url: String) {

        // PH.headersINPS must hold entries for the detail to open; when it is empty the user is
        // only shown a warning asking them to log in with SPID.
        if (PH.headersINPS.isNotEmpty()) {

            // The first action runs the navigation only in the interstitial's completion callback,
            // and the second navigates at once; the base class decides between them from the two
            // preference keys.
            countAndIncrementAndDoAction(
                PH.PREF_countNavigatePratiche,
                PH.PREF_showAdsNavigatePraticheAfter,
                {
                    adsViewModel.showInterstitial(
                        requireActivity() as AppCompatActivity,
                        "ca-app-pub-0000000000000000/0000000000"
                    ) {
                        try {
                            findNavController().navigate(
                                R.id.action_dettaglioMeseFragment_to_dettaglioImportoNew,
                                Bundle().apply { putString("url", url) }
                            )
                        } catch (e: Exception) {
                            //nonFare il crash
                        }
                    }
                },
                {
                    try {
                        findNavController().navigate(
                            R.id.action_dettaglioMeseFragment_to_dettaglioImportoNew,
                            Bundle().apply { putString("url", url) }
                        )
                    } catch (e: Exception) {
                        //nonFare il crash
                    }
                })
        } else {
            Toasty.warning(requireContext(),"Accedi con lo spid per visualizzare il dettaglio importo", Toast.LENGTH_LONG).show()
        }


    }

    /**
     * A null month returns before any view is touched, so the layout keeps its current texts. In
     * the title, isAssegno wins over isAssgnoUnico: a month "Marzo" with only isAssgnoUnico set
     * gives "ASSEGNO UNICO DI Marzo", and with neither flag set it gives just "Marzo".
     */
    fun showMensilita(mensilita: Mensilita?) {
        if (mensilita == null) return
        // This covers both assegno kinds, and at the end it decides which url controls the detail
        // button.
        var isAssegno = mensilita.isAssegno || mensilita.isAssgnoUnico
        if (mensilita.isAssegno) {
            binding.titleMese.text = "ASSEGNO ${mensilita.mese}"
        } else {
            if (mensilita.isAssgnoUnico) {
                binding.titleMese.text = "ASSEGNO UNICO DI ${mensilita.mese}"
            } else {
                binding.titleMese.text = mensilita.mese
            }
        }
        binding.controlliPreliminari.text = mensilita.controlliPreliminari
        binding.cittadinanza.text = mensilita.cittadinanza
        binding.beni.text = mensilita.beni
        binding.requisiti.text = mensilita.requisiti
        binding.esitodisintesi.text = mensilita.esito
        // Empty fields are shown as "Nessuna" so the row never appears blank.
        if (mensilita.ultimaElaborazione.isNotEmpty()) {
            binding.ultimaElaborazione.text = mensilita.ultimaElaborazione
        } else {
            binding.ultimaElaborazione.text = "Nessuna"
        }
        // This field is tested against the literal text "null", in any case, instead of emptiness:
        // "NULL" becomes "Nessuna", while an empty string is shown as empty.
        if (!mensilita.invioPoste.equals("null", ignoreCase = true)) {
            binding.invioPoste.text = mensilita.invioPoste
        } else {
            binding.invioPoste.text = "Nessuna"
        }
        if (mensilita.rendicontazionePoste.isNotEmpty()) {
            binding.rendicontazionePoste.text = mensilita.rendicontazionePoste
        } else {
            binding.rendicontazionePoste.text = "Nessuna"
        }
        if (mensilita.importo.isNotEmpty()) {
            binding.importo.text = mensilita.importo
        } else {
            if (isAssegno) {
                binding.importo.text = "Nessuno"
            } else {
                binding.importo.text = "Nessuno"
            }
        }

        // For each check, KO takes precedence over Warning; when neither flag is set, no drawable
        // is set here and the view keeps whatever it already has.
        if (mensilita.isControlliPreliminariKO) {
            binding.controlliPreliminari.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.thumbdown),null, null,null
            )
        }else if (mensilita.isControlliPreliminariWarning) {
            binding.controlliPreliminari.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.thumbalert),null, null,null
            )
        }

        binding.controlliPreliminariLayout.setOnClickListener { }
        if (mensilita.isBeniiKO) {
            binding.beni.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.thumbdown),null, null,null
            )
        }else if (mensilita.isBeniiWarning) {
            binding.beni.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.thumbalert),null, null,null
            )
        }
        binding.beniLayout.setOnClickListener { }

        if (mensilita.isCittadinanzaiKO) {
            binding.cittadinanza.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.thumbdown),null, null,null
            )
        }else if (mensilita.isCittadinanzaiWarning) {
            binding.cittadinanza.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.thumbalert),null, null,null
            )
        }

        binding.cittadinanzaLayout.setOnClickListener { }


        // This overload takes resource ids, where 0 means no drawable on that side, so it has the
        // same effect as the getDrawable form used for the other rows.
        if (mensilita.isRequisitiKO) {
            binding.requisiti.setCompoundDrawablesWithIntrinsicBounds(
                      R.drawable.thumbdown, 0, 0, 0
            )
        }else if (mensilita.isRequisitiWarning) {
            binding.requisiti.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.thumbalert),null, null,null
            )
        }
        binding.requisitiLayout.setOnClickListener { }


        if (mensilita.isEsitoKO) {
            binding.esitodisintesi.setCompoundDrawablesWithIntrinsicBounds(
                 R.drawable.thumbdown, 0, 0, 0
            )
        }else if (mensilita.isEsitoWarning) {
            binding.esitodisintesi.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.thumbalert),null, null,null
            )
        }


        // The button is shown only when the month has an amount-detail url. For assegno months the
        // label changes and urlErroriAssegnoTemporane decides instead: an assegno with
        // urlImportoDettaglio "x" but a null or empty urlErroriAssegnoTemporane ends up GONE.
        binding.dettaglioImportoBtn.visibility =
            if (mensilita.urlImportoDettaglio.isNotEmpty()) View.VISIBLE else View.GONE
        if (isAssegno) {
            binding.dettaglioImportoBtn.text = "Visualizza dettagli"
            binding.dettaglioImportoBtn.visibility = if (mensilita.urlErroriAssegnoTemporane.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

     /**
      * The assegno button appears if any month in the list is an integration month. lastAssegno
      * gets the first isAssegno month, or null if there is none, and it is stored before the click
      * listener is set.
      */
     fun showMensilite( mesi: List<Mensilita>) {
        binding.dettaglioAssegno.visibility = if (mesi.any { it.isAssegnoIntegrazione } ) View.VISIBLE else View.GONE
        dettaglioPraticaViewModel.lastAssegno = mesi.firstOrNull { it.isAssegno }
        binding.dettaglioAssegno.setOnClickListener {
            countAndIncrementAndDoAction(PH.PREF_countNavigatePratiche,PH.PREF_showAdsNavigatePraticheAfter, {
                adsViewModel.showInterstitial(requireActivity() as AppCompatActivity,"ca-app-pub-0000000000000000/0000000000"){
                    findNavController().navigate(R.id.action_dettaglioMeseFragment_to_dettaglioAssegnoFragment)
                }
            },{
                findNavController().navigate(R.id.action_dettaglioMeseFragment_to_dettaglioAssegnoFragment)
            })
        }

    }

    /**
     * The layout is inflated without attaching it to the container; the binding delegate then
     * works on this view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.f_dettaglio_mese, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.changeVisibilityBottomBar(false)
        initBanner()
        // When PH.useWeb2 is set, the month comes straight from praticheViewModel by the ids in
        // the arguments; otherwise it is fetched from the lastMese kept in the shared view model.
        if (PH.useWeb2) {
            // Missing arguments fall back to empty ids and false, and a lookup that finds nothing
            // then returns null.
            val mensilita = praticheViewModel.getMensilitaDettaglio(
                requireArguments().getString("idProtocollo",""),
                requireArguments().getString("idMensilita",""),
                requireArguments().getBoolean("isAssegno",false)
            )
            // The screen is popped and the method returns, so no view is filled and no click
            // listener is set.
            if (mensilita == null) {
                findNavController().popBackStack()
                Toasty.warning(
                    requireContext(), "Non è possibile recuperare il dettaglio di questo mese", Toast.LENGTH_SHORT
                ).show()
                return
            }
            showMensilita(mensilita)

            // The arguments are read again on each click, and the destination gets the ids and the
            // isAssegno flag instead of a url. checkCookieIsValid is a suspend call, so the check
            // runs in lifecycleScope, which is cancelled when the fragment's lifecycle is
            // destroyed.
            binding.dettaglioImportoBtn.setOnClickListener {
                lifecycleScope.launch() {
                    if (praticheViewModel.checkCookieIsValid()) {
                        countAndIncrementAndDoAction(
                            PH.PREF_countNavigatePratiche,
                            PH.PREF_showAdsNavigatePraticheAfter,
                            {
                                adsViewModel.showInterstitial(
                                    requireActivity() as AppCompatActivity,
                                    "ca-app-pub-0000000000000000/0000000000"
                                ) {
                                    try {
                                        findNavController().navigate(
                                            R.id.action_dettaglioMeseFragment_to_dettaglioImportoNew,
                                            Bundle().apply {
                                                putString("idMensilita", requireArguments().getString("idMensilita",""))
                                                putString("idProtocollo", requireArguments().getString("idProtocollo",""))
                                                putBoolean("isAssegno", requireArguments().getBoolean("isAssegno",false))
                                            }
                                        )
                                    } catch (e: Exception) {
                                        //nonFare il crash
                                    }
                                }
                            },
                            {
                                try {
                                    findNavController().navigate(
                                        R.id.action_dettaglioMeseFragment_to_dettaglioImportoNew,
                                        Bundle().apply {
                                            putString("idMensilita", requireArguments().getString("idMensilita",""))
                                            putString("idProtocollo", requireArguments().getString("idProtocollo",""))
                                            putBoolean("isAssegno", requireArguments().getBoolean("isAssegno",false))
                                        }
                                    )
                                } catch (e: Exception) {
                                    //nonFare il crash
                                }
                            })
                    } else {
                        Toasty.warning(requireContext(),"Accedi con lo spid per visualizzare il dettaglio importo", Toast.LENGTH_LONG).show()
                    }
                }
            }
        } else {
            val lastMese = dettaglioPraticaViewModel.lastMese
            if (lastMese == null) {
                findNavController().popBackStack()
                Toasty.warning(
                    requireContext(), "Non è possibile recuperare il dettaglio di questo mese", Toast.LENGTH_SHORT
                ).show()
                return
            }
            // The progress indicator covers the fetch. The header shows the first month that is
            // not an integration month; if there is none, showMensilita receives null and leaves
            // the views unchanged. The whole list then goes to showMensilite for the assegno
            // button.
            lifecycleScope.launch {
                try {
                    showProgress()
                    val mensilita = praticheViewModel.getMensilità(lastMese.protocollo,lastMese.progressivo)
                    showMensilita(mensilita.firstOrNull { !it.isAssegnoIntegrazione })
                    dismissProgress()
                    showMensilite(mensilita)
                }catch (e: CancellationException) {
                    dismissProgress()
                    throw e
                }catch (e: Exception) {
                    dismissProgress()
                    findNavController().popBackStack()
                    FirebaseCrashlytics.getInstance().recordException(e)
                    e.printStackTrace()
                    Toasty.error(
                        requireContext(), "Errore durante il recupero del dettaglio del mese", Toast.LENGTH_LONG
                    ).show()

                }

            }

        }
    }

    fun initBanner() {
    }

}
