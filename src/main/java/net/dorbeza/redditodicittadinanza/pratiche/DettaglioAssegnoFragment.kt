/*
 * Shows the detail of one monthly payment (a Mensilita) and lets the user open a further detail
 * screen. onViewCreated takes the record either from praticheViewModel, using the idProtocollo,
 * idMensilita and isAssegno arguments, or from the activity-shared
 * dettaglioPraticaViewModel.lastAssegno. When no record is found it leaves the screen; otherwise
 * it hands the record to showMensilita. showMensilita fills the text fields, preferring
 * recalculation data in listaEsitiRicalcoloAU when present, and outside web2 mode appends one
 * TextView per child and per amount through createATextView. Both detail buttons navigate to the
 * same destination with the same three arguments, sometimes after an interstitial ad.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FDettaglioAssegnoBinding
import net.dorbeza.redditodicittadinanza.pratiche.model.ImportiAU
import net.dorbeza.redditodicittadinanza.pratiche.model.ListaImportiCalcolatiPerCF
import net.dorbeza.redditodicittadinanza.pratiche.model.RendicontazioneDaPoste
import net.dorbeza.redditodicittadinanza.richieste.Mensilita
import net.dorbeza.redditodicittadinanza.utils.LenientTypeAdapterFactory
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

/**
 * Expects idProtocollo, idMensilita and isAssegno in its arguments. Missing keys fall back to an
 * empty string and false, both when looking up the record and when forwarding them to the next
 * screen.
 */
class DettaglioAssegnoFragment : BasePraticheFragment() {
    val binding: FDettaglioAssegnoBinding by FragmentViewBindingDelegate(FDettaglioAssegnoBinding::class.java, this)
    /**
     * Obtained with Koin's sharedViewModel, so it is scoped to the hosting activity and
     * lastAssegno holds whatever another fragment of that activity stored there.
     */
    val dettaglioPraticaViewModel: DettaglioPraticaViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; binding is only read after this, from onViewCreated onward.
        return inflater.inflate(R.layout.f_dettaglio_assegno, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.changeVisibilityBottomBar(visible = false)


        // The back arrow and the toolbar title both pop the back stack, so tapping either returns
        // to the previous screen.
        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.backButton)
            .setOnClickListener { findNavController().popBackStack() }

        (binding.ltoolbar.toolbar.rootView.findViewById<TextView>(R.id.toolbarTitle)).text = "DETTAGLIO"

        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.toolbarTitle)
            .setOnClickListener { findNavController().popBackStack() }

        initBanner()

        if (PH.useWeb2) {

            // In web2 mode the record is looked up from the three arguments. A null result makes
            // the fragment pop itself and return before anything is bound.
            var pratica = praticheViewModel.getMensilitaDettaglio(
                requireArguments().getString("idProtocollo", ""),
                requireArguments().getString("idMensilita", ""),
                requireArguments().getBoolean("isAssegno", false)
            )
            if (pratica == null) {
                findNavController().popBackStack()
                return
            }
            showMensilita(pratica)
        } else {
            // Outside web2 mode the arguments play no part in the lookup: the shared view model's
            // cached assegno is shown. The !! below relies on this null check, and nothing between
            // the check and the call changes lastAssegno.
            if (dettaglioPraticaViewModel.lastAssegno == null) {
                findNavController().popBackStack()
                return
            }
            showMensilita(dettaglioPraticaViewModel.lastAssegno!!)
        }
    }

    fun showMensilita(mensilita: Mensilita) {

        // The title is set first and replaced when recalculation data exists. For example, mese
        // GENNAIO gives ASSEGNO DI GENNAIO, or ASSEGNO DI GENNAIO (RICALCOLO) for a recalculated
        // month.
        binding.titleMese.text = "ASSEGNO DI ${mensilita.mese}"
        if(mensilita.listaEsitiRicalcoloAU!=null){
            binding.titleMese.text = "ASSEGNO DI ${mensilita.mese} (RICALCOLO)"
        }

        // With recalculation data the outcome comes from esitoSintesiRicalcoloAU and can be null.
        // Otherwise the click hint in parentheses is removed from the temporary outcome, so
        // ACCOLTA (cliccare ...) becomes ACCOLTA, keeping any space that stood before the hint.
        if(mensilita.listaEsitiRicalcoloAU!=null){
            binding.esito.text = mensilita.listaEsitiRicalcoloAU?.esitoSintesiRicalcoloAU?.esitoSintesiRicalcoloAU
        }else {
            binding.esito.text = mensilita.getAssegnoTemporaneoEsito().replace("(cliccare per dettagli su eventuali soggetti non aventi diritto all'Integrazione)", "")
        }

        // This isAssegno-based visibility is overwritten further down by the PH.useWeb2 check, so
        // what appears on screen depends on the mode alone.
        binding.dettaglioEsito.visibility = if (mensilita.isAssegno) View.VISIBLE else View.GONE

        // A recalculated month shows importoEffettivamDisposto from the recalculation amounts
        // instead of the month's own importo.
        if(mensilita.listaEsitiRicalcoloAU!=null){
            binding.importo.text = mensilita.listaEsitiRicalcoloAU?.importiRicalcoloAU?.importoEffettivamDisposto
        }else{
            binding.importo.text = mensilita.importo
        }

        // Null, an empty string, or the text NULL in any letter case (equals with ignoreCase true)
        // shows Nessuna. For example, "null" shows Nessuna, and any other value is shown as it is.
        binding.posteDisposizione.text =
            if (mensilita.invioPoste.isNullOrEmpty() || mensilita.invioPoste.equals(
                    "NULL",
                    true
                )
            ) "Nessuna" else mensilita.invioPoste

        if(mensilita.listaEsitiRicalcoloAU!=null){
            // The recalculation report is held untyped, and Gson reads JSON objects in such fields
            // as LinkedTreeMap. A map is therefore turned back into a JSON tree and re-read as
            // RendicontazioneDaPoste. Any other value, null included, leaves posteRendicontazione
            // with the text it already had.
            if(mensilita.listaEsitiRicalcoloAU?.rendicontazioneRicalcoloAUdaPoste is LinkedTreeMap<*, *>){
                val gson = Gson()
                var rendicontazioneDaPoste = gson.fromJson(
                    gson.toJsonTree(mensilita.listaEsitiRicalcoloAU?.rendicontazioneRicalcoloAUdaPoste),
                    RendicontazioneDaPoste::class.java
                )
                binding.posteRendicontazione.text = "${rendicontazioneDaPoste.dataRendicontazione.toString()}"
            }

        }else{
            // Same Nessuna rule as invioPoste, applied to the month's own report when there is no
            // recalculation.
            binding.posteRendicontazione.text =
                if (mensilita.rendicontazionePoste.isNullOrEmpty() || mensilita.rendicontazionePoste.equals(
                        "NULL",
                        true
                    )
                ) "Nessuna" else mensilita.rendicontazionePoste
        }

        // In web2 mode both detail buttons are visible, otherwise both are gone. The click
        // listeners below are attached either way, but they can only be reached in web2 mode.
        binding.dettaglioImporto.visibility = if (PH.useWeb2) View.VISIBLE else View.GONE
        binding.dettaglioEsito.visibility = if (PH.useWeb2.not()) View.GONE else View.VISIBLE

        // The per-child breakdown is built only outside web2 mode. The try wraps the whole build:
        // a parse failure is printed and sent to Crashlytics wrapped in a new Exception, and
        // showMensilita still goes on to attach the click listeners below.
        if (!PH.useWeb2) {
            try {
                val gson = GsonBuilder()
                    .registerTypeAdapterFactory(LenientTypeAdapterFactory())
                    .setLenient()
                    .create()

                // may be a single object or a list, depending on the response
                var dettaglioImportoAU: Any? = null
                // Only a map is converted to ImportiAU. Its listaImportiCalcolatiPerCF is kept
                // untyped, since it can be either shape. Any other importiAU leaves
                // dettaglioImportoAU null, and nothing is drawn.
                if (mensilita.esitoIntegrazioneAU?.importiAU is LinkedTreeMap<*, *>) {
                    dettaglioImportoAU = gson.fromJson(
                        gson.toJsonTree(mensilita.esitoIntegrazioneAU?.importiAU),
                        ImportiAU::class.java
                    )
                        .dettagliImportoAU
                        ?.listaImportiCalcolatiPerCF
                }
                // The breakdown is skipped for recalculated months even when amounts are present.
                if (dettaglioImportoAU != null && mensilita.listaEsitiRicalcoloAU == null) {

                    var listaFigli = mutableListOf<ListaImportiCalcolatiPerCF>()

                    // A single object becomes a one-element list. An ArrayList is read through a
                    // TypeToken so Gson knows the element type. Any other shape leaves listaFigli
                    // empty.
                    if (dettaglioImportoAU is com.google.gson.internal.LinkedTreeMap<*, *>) {

                        var singoloFiglio =
                            gson.fromJson(
                                gson.toJsonTree(dettaglioImportoAU),
                                ListaImportiCalcolatiPerCF::class.java
                            )
                        listaFigli.add(singoloFiglio)
                    } else if (dettaglioImportoAU is ArrayList<*>) {

                        val listType =
                            object : TypeToken<List<ListaImportiCalcolatiPerCF>>() {}.type
                        var listaFigliGSON: List<ListaImportiCalcolatiPerCF> =
                            gson.fromJson(gson.toJsonTree(dettaglioImportoAU), listType)
                        listaFigli.addAll(listaFigliGSON)
                    }

                    // Because of this guard, the list is turned into a string only when some
                    // Timber tree is planted.
                    if (Timber.treeCount() > 0) {
                        Timber.d(null as Throwable?, "Lista figli: $listaFigli")
                    }

                    // Each child adds a 16sp header with an 8px margin and 20px padding, then one
                    // 14sp line per amount with a 4px margin and 8px padding. For example, two
                    // children with three amounts each add 2 + 6 = 8 views, appended after
                    // whatever dettagliimporti already holds.
                    listaFigli.forEach { figlio ->
                        binding.dettagliimporti.addView(
                            createATextView(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.ALIGN_PARENT_RIGHT,
                                "Figlio: " + figlio.codFiscaleAventeDiritto,
                                16, 8, 20
                            )

                        )


                        figlio.listaDettagliImportoMensileCalc.forEach {
                            binding.dettagliimporti.addView(
                                createATextView(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.ALIGN_PARENT_RIGHT,
                                    "${it.tipoImporto}: ${it.valore}",
                                    14, 4, 8
                                )

                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(Exception(e))
            }
        }

        // countAndIncrementAndDoAction gets the two preference keys and the same navigation twice:
        // once inside the interstitial's func callback, once as the plain action. Which one runs
        // is decided there.
        binding.dettaglioImporto.setOnClickListener {
            lifecycleScope.launch {

                countAndIncrementAndDoAction(
                    PH.PREF_countNavigatePratiche,
                    PH.PREF_showAdsNavigatePraticheAfter,
                    actionADS = {
                        adsViewModel.showInterstitial(
                            requireActivity() as AppCompatActivity,
                            "ca-app-pub-0000000000000000/0000000000",
                            func = {
                                try {
                                    // func can run after the ad closes. The try keeps a failing
                                    // findNavController or requireArguments from crashing the app
                                    // at that point.
                                    findNavController().navigate(
                                        R.id.action_dettaglioAssegnoFragment_to_dettaglioImportoNew,
                                        Bundle().apply {
                                            // The three incoming arguments are copied with the
                                            // same defaults, so the next screen receives the same
                                            // identifiers as this one.
                                            putString(
                                                "idMensilita",
                                                requireArguments().getString(
                                                    "idMensilita",
                                                    ""
                                                )
                                            )
                                            putString(
                                                "idProtocollo",
                                                requireArguments().getString(
                                                    "idProtocollo",
                                                    ""
                                                )
                                            )
                                            putBoolean(
                                                "isAssegno",
                                                requireArguments().getBoolean(
                                                    "isAssegno", false
                                                )
                                            )
                                            // true here and false from dettaglioEsito is the only
                                            // difference between the two buttons' navigations.
                                            putBoolean(
                                                "checkDettaglioImporto",
                                                true
                                            )
                                        }
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        )
                    },
                    action = {
                        try {

                            findNavController().navigate(
                                R.id.action_dettaglioAssegnoFragment_to_dettaglioImportoNew,
                                Bundle().apply {
                                    putString(
                                        "idMensilita",
                                        requireArguments().getString("idMensilita", "")
                                    )
                                    putString(
                                        "idProtocollo",
                                        requireArguments().getString("idProtocollo", "")
                                    )
                                    putBoolean(
                                        "isAssegno",
                                        requireArguments().getBoolean("isAssegno", false)
                                    )
                                    putBoolean("checkDettaglioImporto", true)
                                }
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    }
                )

            }

        }

        binding.dettaglioEsito.setOnClickListener {
            lifecycleScope.launch {

                // A valid session is required before the outcome detail opens. Only an explicit
                // false shows the warning and stops, before any counting or ad is done.
                if (praticheViewModel.checkCookieIsValid() == false) {
                    Toasty.warning(
                        requireContext(),
                        "Accedi con lo spid per visualizzare il dettaglio importo", Toasty.LENGTH_LONG
                    ).show()
                    return@launch
                }


                countAndIncrementAndDoAction(
                    PH.PREF_countNavigatePratiche,
                    PH.PREF_showAdsNavigatePraticheAfter,
                    actionADS = {
                        adsViewModel.showInterstitial(
                            requireActivity() as AppCompatActivity,
                            "ca-app-pub-0000000000000000/0000000000",
                            func = {
                                try {
                                    findNavController().navigate(
                                        R.id.action_dettaglioAssegnoFragment_to_dettaglioImportoNew,
                                        Bundle().apply {
                                            putString(
                                                "idMensilita",
                                                requireArguments().getString(
                                                    "idMensilita",
                                                    ""
                                                )
                                            )
                                            putString(
                                                "idProtocollo",
                                                requireArguments().getString(
                                                    "idProtocollo",
                                                    ""
                                                )
                                            )
                                            putBoolean(
                                                "isAssegno",
                                                requireArguments().getBoolean(
                                                    "isAssegno", false
                                                )
                                            )
                                            // false is what sets this navigation apart from the
                                            // one triggered by dettaglioImporto.
                                            putBoolean(
                                                "checkDettaglioImporto",
                                                false
                                            )
                                        }
                                    )
                                } catch (e: Exception) {

                                }
                            }
                        )
                    },
                    action = {
                        try {

                            findNavController().navigate(
                                R.id.action_dettaglioAssegnoFragment_to_dettaglioImportoNew,
                                Bundle().apply {
                                    putString(
                                        "idMensilita",
                                        requireArguments().getString("idMensilita", "")
                                    )
                                    putString(
                                        "idProtocollo",
                                        requireArguments().getString("idProtocollo", "")
                                    )
                                    putBoolean(
                                        "isAssegno",
                                        requireArguments().getBoolean("isAssegno", false)
                                    )
                                    putBoolean("checkDettaglioImporto", false)
                                }
                            )

                        } catch (e: Exception) {
                        }
                    }
                )

            }

        }
    }

    /**
     * Builds one styled row for the breakdown list and needs the fragment to be attached, because
     * of requireContext. The font size is in sp, while margin and padding go to setMargins and
     * setPadding, which take pixels, so they don't scale with screen density. align is added as a
     * rule on RelativeLayout.LayoutParams. For example, (16, 8, 20) gives 16sp text with an 8px
     * margin and 20px padding on every side. The returned view is always a new, non-null TextView.
     */
    fun createATextView(
        layout_widh: Int,
        layout_height: Int,
        align: Int,
        text: String?,
        fontSize: Int,
        margin: Int,
        padding: Int
    ): TextView? {
        val view = TextView(requireContext())
        val params: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(
            layout_widh,
            layout_height
        )
        // The same margin value is applied to all four sides.
        params.setMargins(margin, margin, margin, margin)
        params.addRule(align)
        view.layoutParams = params
        view.text = text
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize.toFloat())
        view.setTextColor(Color.parseColor("#AA4A44"))
        // Padding is likewise uniform on all four sides and is given in pixels.
        view.setPadding(padding, padding, padding, padding)
        return view
    }

    fun initBanner() {
    }
}
