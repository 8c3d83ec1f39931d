/*
 * Shows the wizard step about vehicle ownership and a grid of related articles. It looks up this
 * step's page settings in PH.simulatorPages by matching typeI against 4, and uses them for the
 * title, the HTML description and the feed tag. When a tag is present, it asks the shared
 * wizardViewModel to fetch that tag's RSS feed, labelled with identicationNumber(). It then shows
 * only rssChannel results carrying the same label.
 */
package net.dorbeza.redditodicittadinanza.newwizard.screens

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
import net.dorbeza.redditodicittadinanza.databinding.FWizardCittadinanzaBinding
import net.dorbeza.redditodicittadinanza.home.HomeNewsAdapter
import net.dorbeza.redditodicittadinanza.utils.openURL

class AutoveicoliFragment : WizardBaseFragment() {

    /**
     * Binds to the view inflated in onCreateView, so it is only usable between onViewCreated and
     * onDestroyView.
     */
    val binding: FWizardCittadinanzaBinding by FragmentViewBindingDelegate(FWizardCittadinanzaBinding::class.java, this)

    /**
     * Compared with typeI to pick this step's entry from PH.simulatorPages.
     */
    object Identification {
        val code = 4
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.f_wizard_cittadinanza, container, false)

    override fun onResume() {
        super.onResume()
        val page = PH.simulatorPages.firstOrNull {
            it.typeI == Identification.code
        }
        // Fetches again on every resume, so coming back to this screen reloads the article list.
        if (page?.tag != null) wizardViewModel.fetchFeed(
            rssEndpoint = "https://bonusepagamenti.it/tag/${page?.tag}/feed/",
            type = identicationNumber()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rssList.layoutManager =
            GridLayoutManager(requireContext(), 2)
        val adapter = HomeNewsAdapter { news ->
            context?.openURL(news.url.orEmpty())
        }
        binding.rssList.adapter = adapter
        lifecycleScope.launch {
            // Collects only while the view is at least STARTED, and restarts collecting when it
            // starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                wizardViewModel.rssChannel.collectLatest { result ->
                    if (result.list.isNotEmpty() && result.position == identicationNumber()) {
                        binding.articoliCorrelati.setVisibility(View.VISIBLE)
                        adapter.submitList(result.list)
                    }
                }
            }
        }
        val page = PH.simulatorPages.firstOrNull {
            it.typeI == Identification.code
        }
        if (page?.tag != null) wizardViewModel.fetchFeed(
            rssEndpoint = "https://bonusepagamenti.it/tag/${page?.tag}/feed/",
            type = identicationNumber()
        )
        // Without a matching page, or with null fields, the built-in title and description are
        // shown and no feed is fetched.
        binding.wizardTitle.text = page?.title ?: "Autoveicoli"
        binding.wizardDescr.text = Html.fromHtml(
            page?.description ?:
            "La tua famiglia non deve possedere:" +
                    "<br>• <b>autoveicoli superiori a 1600cc</b> " +
                    "<br>• <b>motoveicoli</b> superiori a 250cc <br>" +
                    "<br> Inoltre non devi aver immatricolato questi autoveicoli negli ultimi 3 anni e non possedere navi e imbarcazioni da diporto"
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Labels fetch requests and filters incoming results.
     */
    override fun identicationNumber(): Int  = 4

}
