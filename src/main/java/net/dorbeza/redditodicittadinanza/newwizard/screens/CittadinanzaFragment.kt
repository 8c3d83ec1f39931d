/*
 * Shows one wizard step whose title, HTML description and feed tag come from the first
 * PH.simulatorPages entry with typeI 1, with built-in fallbacks for the text. The tag builds a
 * feed URL passed to wizardViewModel.fetchFeed with position 1. The view collects
 * wizardViewModel.rssChannel and shows matching articles in a two-column grid, each opening its
 * url when tapped.
 */
package net.dorbeza.redditodicittadinanza.newwizard.screens

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FWizardCittadinanzaBinding
import net.dorbeza.redditodicittadinanza.home.HomeNewsAdapter
import net.dorbeza.redditodicittadinanza.utils.openURL

class CittadinanzaFragment : WizardBaseFragment() {

    val binding by FragmentViewBindingDelegate(FWizardCittadinanzaBinding::class.java, this)

    /**
     * Code 1 picks this step's page entry; identicationNumber separately tags feed requests and
     * results.
     */
    object Identification {
        val code = 1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.f_wizard_cittadinanza, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The fetch is repeated on each resume; if no page has typeI 1 or its tag is null, nothing
        // is fetched.
        PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.tag?.let { tag -> wizardViewModel.fetchFeed("https://bonusepagamenti.it/tag/$tag/feed/", identicationNumber()) }
    }

    /**
     * Passed to fetchFeed and compared with each emission's position, so feeds for other steps are
     * ignored here.
     */
    override fun identicationNumber(): Int {
        return 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rssList.layoutManager = GridLayoutManager(requireContext(), 2)
        val adapter = HomeNewsAdapter {
            // A null url is passed to openURL as an empty string.
            context?.openURL(it.url ?: "")
        }
        binding.rssList.adapter = adapter
        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                wizardViewModel.rssChannel.collect {
                    // Empty lists change nothing, so articoliCorrelati becomes visible only with
                    // at least one article.
                    if (it.list.isNotEmpty() && it.position == identicationNumber()) {
                        binding.articoliCorrelati.isVisible = true
                        adapter.submitList(it.list)
                    }
                }
            }
        }
        PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.tag?.let { tag -> wizardViewModel.fetchFeed("https://bonusepagamenti.it/tag/$tag/feed/", identicationNumber()) }
        binding.wizardTitle.text = PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.title ?: "Cittadinanza"
        // Html.fromHtml renders the <b> markup in the description as bold.
        binding.wizardDescr.text = Html.fromHtml(
            PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.description ?:
            "Sei un cittadino <b>italiano/europeo</b>, risiedi in Italia da almeno <b>5 anni</b> e non sei mai stato sottoposto a <b>misure cautelari nei 10 precedenti</b>?")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

}
