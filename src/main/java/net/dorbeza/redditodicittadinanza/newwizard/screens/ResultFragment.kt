/*
 * Shows the last screen of a wizard. It uses the wizard view model's amount calculations and
 * answer flags to show either a not-eligible text or the eligible text with a monthly amount, and
 * lists related feed articles in a two-column grid. onViewCreated starts collecting rssChannel
 * before calling fetchFeed with this screen's number, and the collector keeps only emissions
 * tagged with that number. Titles and texts come from simulatorPages entries matched by typeI,
 * each with a hardcoded fallback.
 */
package net.dorbeza.redditodicittadinanza.newwizard.screens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FWizardResultBinding
import net.dorbeza.redditodicittadinanza.home.HomeNewsAdapter
import net.dorbeza.redditodicittadinanza.utils.openURL

class ResultFragment : WizardBaseFragment() {
    private val bindingDelegate = FragmentViewBindingDelegate(FWizardResultBinding::class.java, this)
    /**
     * Opens the request page in whatever app handles ACTION_VIEW; the clicked view argument is not
     * used.
     */
    private fun onRequestRedditoClick(view: View) {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse("https://www.redditodicittadinanza.gov.it/login/login-richieste")
        startActivity(i)
    }

    /**
     * The same key drives the simulatorPages lookups, the feed request and the feed filter; the
     * not-eligible text is read from the entry at this value plus one, so 15.
     */
    override fun identicationNumber(): Int {
        return 14
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.f_wizard_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rssList.layoutManager = GridLayoutManager(requireContext(), 2)
        // News items with no url reach openURL as an empty string, and clicks made while no
        // context is attached are ignored.
        val adapter1 = HomeNewsAdapter { news ->
            context?.let { context ->
                openURL(context, news.url ?: "")
            }
        }
        binding.rssList.adapter = adapter1
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts when it returns
            // there, so the list is submitted again from the latest emission.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                wizardViewModel.rssChannel.collectLatest {
                    // Emissions tagged for another screen, or carrying an empty list, are skipped,
                    // so the related-articles section keeps its layout visibility.
                    if (it.list.isNotEmpty() && it.position == identicationNumber()) {
                        binding.articoliCorrelati.visibility = View.VISIBLE
                        adapter1.submitList(it.list)
                    }
                }
            }
        }

        binding.wizardTitle.text =
            PH.simulatorPages.find { it.typeI == identicationNumber() }?.title ?: "Risultato"
        wizardViewModel.fetchFeed(
            "https://bonusepagamenti.it/assegno-di-inclusione/feed/",
            identicationNumber()
        )
        // The amount without rent only decides eligibility; the figure shown later comes from the
        // with-rent calculation.
        val importo = wizardViewModel.calcolaImportoMensileSenzaAffitto()
        var description =
            "Purtroppo non rientri nei requisiti dell'Assegno di Inclusione (ADI). Ricorda però che puoi sempre rivolgerti al tuo CAF di fiducia per avere maggiori informazioni sulla tua situazione economica."
        // The page following this one holds the "not eligible" text
        if (importo <= 0 || wizardViewModel.badAnswerClicked) {
            description =
                PH.simulatorPages.find { it.typeI == identicationNumber() + 1 }?.description ?: description
            binding.wizardDescr.text = Html.fromHtml(description)
            return
        }
        // Even with a positive amount, a true checkNucleoSupporto shows the same entry-15 text,
        // but under a fixed title.
        if (wizardViewModel.checkNucleoSupporto()){
            binding.wizardTitle.text = "Ci dispiace!"
            description = PH.simulatorPages.find { it.typeI == identicationNumber() + 1 }?.description ?: description
            binding.wizardDescr.text = Html.fromHtml(description)
            return
        }

        description = PH.simulatorPages.find { it.typeI == identicationNumber() }?.description
            ?: "Sei idoneo all' <b>Assegno di Inclusione</b> (se hai figli, che non include assegno unico). Il tuo reddito al mese sarà al <b>massimo</b> di:"
        binding.wizardDescr.text = Html.fromHtml(description)

        // The result view is made visible only on this eligible path.
        binding.result.visibility = View.VISIBLE

        binding.result.text = "${wizardViewModel.calcolaImportoMensileConAffitto()} €"
        binding.requestRedditoButton.setOnClickListener {
            onRequestRedditoClick(it)
        }
        binding.requestRedditoButton.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    val binding: FWizardResultBinding by bindingDelegate
}
