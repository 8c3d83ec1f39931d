/*
 * Shows one wizard step: a title and an HTML description, plus a two-column list of related
 * articles. The title and description come from the first entry of simulatorPages whose typeI is
 * 3, or from fixed Italian defaults if no entry matches. Feed requests go to wizardViewModel, and
 * results come back through its rssChannel. Only non-empty results tagged with position 3 are
 * shown, and they reveal the articoliCorrelati section. Tapping an article opens its URL.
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
import kotlinx.coroutines.flow.collectLatest
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FWizardCittadinanzaBinding
import net.dorbeza.redditodicittadinanza.home.HomeNewsAdapter
import net.dorbeza.redditodicittadinanza.utils.openURL

class PatrimonioFragment : WizardBaseFragment() {
    /**
     * Identification.code and identicationNumber() both return 3 and must stay equal: the page
     * lookup uses one, and the feed position filter uses the other.
     */
    object Identification {
        val code: Int = 3
    }


    override fun identicationNumber(): Int {
        return 3
    }

    val binding: FWizardCittadinanzaBinding by FragmentViewBindingDelegate(FWizardCittadinanzaBinding::class.java, this)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.f_wizard_cittadinanza, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The feed is fetched again on each resume. If there is no matching page or it has no tag,
        // nothing is requested.
        val page =
            PH.simulatorPages.firstOrNull { it.typeI == Identification.code }
        if (page?.tag != null) wizardViewModel.fetchFeed(
            "https://bonusepagamenti.it/tag/${page?.tag}/feed/",
            identicationNumber()
        )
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
            // Collection runs only while the view is at least STARTED and restarts each time it
            // returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The channel is shared between steps, so results for another position, such as 2,
                // are ignored. An empty list leaves the section hidden.
                wizardViewModel.rssChannel.collectLatest { rssResult ->
                    if (rssResult.list.isNotEmpty() && rssResult.position == identicationNumber()) {
                        binding.articoliCorrelati.isVisible = true
                        adapter.submitList(rssResult.list)
                    }
                }
            }
        }
        val page =
            PH.simulatorPages.firstOrNull { it.typeI == Identification.code }
        if (page?.tag != null) wizardViewModel.fetchFeed(
            "https://bonusepagamenti.it/tag/${page?.tag}/feed/",
            identicationNumber()
        )
        // Each lookup scans simulatorPages again, and a missing entry falls back to the default
        // text.
        binding.wizardTitle.text =
            PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.title
                ?: "Patrimonio Immobiliare"
        // Html.fromHtml turns the <b> tags into bold text.
        binding.wizardDescr.text =
            Html.fromHtml(
                PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.description
                    ?: "Hai <b>patrimonio immobiliare</b> inferiore a <b>30.000 euro</b> e il valore della tua prima casa è inferiore a <b>150.000 euro</b>?"
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
