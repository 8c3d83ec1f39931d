/*
 * Shows one application's details and its list of monthly payments, using a view model shared with
 * other fragments. On view creation it sets up the toolbar and looks up the application locally by
 * the "idProtocollo" argument; if none is found it shows a toast and goes back. Otherwise it fills
 * the header, builds an adapter with month rows and year headers, and loads it with the months
 * regrouped by redoMensilita. Tapping a month stores it in the shared view model's lastMese and
 * then navigates to the month detail screen.
 */
package net.dorbeza.redditodicittadinanza.sfl

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.idanatz.oneadapter.OneAdapter
import com.idanatz.oneadapter.external.interfaces.Diffable
import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FDettaglioPraticaSflBinding
import net.dorbeza.redditodicittadinanza.model.SFLDomanda
import net.dorbeza.redditodicittadinanza.model.SFLMensilitaResponse
import net.dorbeza.redditodicittadinanza.pratiche.Anno
import net.dorbeza.redditodicittadinanza.pratiche.YearModule
import net.dorbeza.redditodicittadinanza.utils.openURL
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SFLDettaglioPraticaFragment : BaseFragment() {

    /**
     * The layout is inflated in onCreateView, so this binding should only be read from
     * onViewCreated onward.
     */
    val binding: FDettaglioPraticaSflBinding by FragmentViewBindingDelegate(FDettaglioPraticaSflBinding::class.java, this)
    val dettaglioPraticaViewModel: SFLViewModel by sharedViewModel()

    /**
     * Stays null when onViewCreated returns early because no application was found, which is why
     * it is used with safe calls.
     */
    var oneAdapter: OneAdapter? = null

    private fun openStatoDomandaHelp(view: View) {
        // The view model's flag picks the help page: one for SFL applications, the other for
        // everything else.
        if (dettaglioPraticaViewModel.isSFL()) {
            requireActivity().openURL("https://bonusepagamenti.it/stati-domanda-supporto-per-la-formazione/")
        } else {
            requireActivity().openURL("https://bonusepagamenti.it/stati-domanda-adi/")
        }
    }

    private fun onBackButtonClick(view: View) {
        findNavController().popBackStack()
    }

    private fun onTitleClick(view: View) {
        findNavController().popBackStack()
    }

    private fun collapseDetails(view: View) {
        binding.hiddenView.visibility = View.GONE
        binding.show.visibility = View.VISIBLE
    }

    /**
     * The show control is always set to the opposite of hiddenView. Only expanding is animated,
     * through a delayed transition on the card; collapsing happens at once.
     */
    private fun toggleDetails(view: View) {
        if (binding.hiddenView.visibility == View.VISIBLE) {
            binding.hiddenView.visibility = View.GONE
            binding.show.visibility = View.VISIBLE
        } else {
            TransitionManager.beginDelayedTransition(binding.baseCardview, AutoTransition())
            binding.hiddenView.visibility = View.VISIBLE
            binding.show.visibility = View.GONE
        }
    }

    private fun openSiislSite(view: View) {
        requireActivity().openURL("https://siisl.lavoro.gov.it/")
    }

    fun initDetails(data: SFLDomanda) {
        binding.iddomanda.text = data.getId()
        binding.praticaId.text = data.getProtocolloText()
        binding.status.text = data.stato
        binding.cf.text = data.getCfiscaleText()
        binding.dataPresentazione.text = data.getDataInserText()
        // Any exception here is ignored, leaving the status text without the underline.
        try {
            binding.status.paintFlags =
                binding.status.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } catch (e: Exception) {

        }
        binding.infoText.text =
            "Non sai cosa significa? Clicca qui per avere maggiori informazioni"
        // Tapping the status row opens the help page chosen in openStatoDomandaHelp.
        binding.linearLayoutCompat.setOnClickListener(::openStatoDomandaHelp)
    }

    fun navigate(mese: SFLMensilitaResponse.SFLMese) {
        // Must be set before navigating, so the view model already holds the tapped month when the
        // next screen opens.
        dettaglioPraticaViewModel.lastMese = mese
        findNavController().navigate(R.id.action_SFLDettaglioPraticaFragment_to_SFLDettaglioMeseFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val v = inflater.inflate(R.layout.f_dettaglio_pratica_sfl, container, false)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.changeVisibilityBottomBar(false)
        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.backButton)
            .setOnClickListener(::onBackButtonClick)
        binding.ltoolbar.toolbar.rootView.findViewById<TextView>(R.id.toolbarTitle).text =
            "Dettaglio pratica"
        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.toolbarTitle)
            .setOnClickListener(::onTitleClick)
        // A missing argument becomes an empty string, which is still passed to the lookup below.
        val idPratica = requireArguments().getString("idProtocollo", "")
        // Pull-to-refresh is turned off; the view is only made visible and kept from showing a
        // spinner further down.
        binding.swipe.isEnabled = false
        val courrentPratica = dettaglioPraticaViewModel.getLocalDomanda(idPratica)
        if (courrentPratica == null) {
            Toast.makeText(
                requireContext(),
                "Non ci sono altri dettagli da visualizzare",
                Toast.LENGTH_SHORT
            )
                .show()
            findNavController().popBackStack()
            // Returning here stops the adapter and listeners from being set up on a screen that is
            // being popped.
            return
        }
        initDetails(
            courrentPratica
        )
        binding.recyclerListaMesi.layoutManager = LinearLayoutManager(requireContext())

        // The two modules match the two item types that redoMensilita produces: months and Anno
        // year headers.
        oneAdapter = OneAdapter(binding.recyclerListaMesi) {
            itemModules += SFLMeseModule {
                // Both actions end in navigate with the tapped month; the first runs it from the
                // interstitial's callback, the second runs it directly.
                countAndIncrementAndDoAction(
                    PH.PREF_countNavigatePratiche,
                    PH.PREF_showAdsNavigatePraticheAfter, {
                        adsViewModel.showInterstitial(
                            requireActivity() as AppCompatActivity,
                            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                        ) {
                            navigate(it)
                        }
                    }, {
                        navigate(it)
                    }
                )
            }
            itemModules += YearModule()
        }
        val dettaglio =
            dettaglioPraticaViewModel.getDettaglio(courrentPratica.getProtocolloText() ?: "")
        binding.swipe.visibility = View.VISIBLE
        binding.swipe.isRefreshing = false
        if (dettaglio.isNullOrEmpty()) {
            binding.alertNoMensilita.visibility = View.VISIBLE
            // A value of 0 shows the message asking the user to go back and log in to sync; any
            // other value says there are no months to show.
            if (PH.lastUpdateMillisSIISL == 0L) {
                binding.alertNoMensilita.text =
                    "Torna indietro e accedi per sincronizzare la pratica"
            } else {
                binding.alertNoMensilita.text = "Nessuna mensilità da visualizzare"
            }
        } else {
            binding.alertNoMensilita.visibility = View.GONE
            val listItem = redoMensilita(dettaglio)
            // Clearing before setItems means the list shows only this application's months.
            oneAdapter?.clear()
            oneAdapter?.setItems(listItem)
        }
        binding.hide.setOnClickListener(::collapseDetails)
        binding.baseCardview.setOnClickListener(::toggleDetails)
        binding.siisl.setOnClickListener(::openSiislSite)
    }


    // Groups the months by year, newest year first, each preceded by its year header
    fun redoMensilita(listMesi: List<SFLMensilitaResponse.SFLMese?>): List<Diffable> {
        val list = mutableListOf<Diffable>()
        if (listMesi.isEmpty()) {
            return list
        }
        // Months from 2018 to the latest year they hold are listed; earlier years are dropped
        // silently, as are null entries. Months keep their input order within each year.
        for (i in (listMesi.filterNotNull().maxOfOrNull { it.anno } ?: 2018) downTo 2018) {
            val mesi = listMesi.filterNotNull().filter { it.anno == i }
            if (mesi.isNotEmpty()) {
                list += Anno(i.toString())
                list += mesi
            }
        }
        return list
    }

    /**
     * Passes the view model's answer through unchanged.
     */
    fun isSFL(): Boolean {
        return dettaglioPraticaViewModel.isSFL()
    }
}
