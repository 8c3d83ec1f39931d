/*
 * Shows a wizard result screen with a title, an HTML description and a two-column grid of related
 * articles. The description comes from the first simulator page whose typeI equals this screen's
 * number (13), or from a fixed fallback text. The feed fetch is tagged with that same number.
 * Collection of rssChannel only shows nodes that carry this number and a non-empty list.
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
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FWizardCittadinanzaBinding
import net.dorbeza.redditodicittadinanza.home.HomeNewsAdapter
import net.dorbeza.redditodicittadinanza.utils.openURL

class ResultSFLFragment : WizardBaseFragment() {
    private val binding by FragmentViewBindingDelegate(FWizardCittadinanzaBinding::class.java, this)
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.f_wizard_cittadinanza, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rssList.layoutManager = GridLayoutManager(requireContext(), 2)
        val homeNewsAdapter = HomeNewsAdapter {
            // A tap on an article opens its url, or an empty string when url is null; nothing
            // happens if the fragment has no context.
            openURL(context ?: return@HomeNewsAdapter, it.url ?: "")
        }
        binding.rssList.adapter = homeNewsAdapter
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Nodes whose position differs from 13, and empty lists, are ignored. The articles
                // section stays hidden until a matching node arrives. Collection restarts each
                // time the view returns to STARTED.
                wizardViewModel.rssChannel.collectLatest { node ->
                    if (node.list.isNotEmpty() && node.position == identicationNumber()) {
                        binding.articoliCorrelati.isVisible = true
                        homeNewsAdapter.submitList(node.list)
                    }
                }
            }
        }
        // The fetch is tagged with 13 so that the collector above can recognise its result.
        wizardViewModel.fetchFeed("https://bonusepagamenti.it/assegno-di-inclusione/feed/", identicationNumber())
        binding.wizardTitle.text = "Risultato"
        val htmlAsSpanned = PH.simulatorPages.firstOrNull { it.typeI == identicationNumber() }?.description?: "Purtroppo non hai i requisiti per accedere al sussidio. Puoi però fare domanda per il <b>Supporto formazione e Lavoro</b>"
        binding.wizardDescr.text = Html.fromHtml(htmlAsSpanned)
    }

    /**
     * This number ties the screen to its simulator page and to its feed results.
     */
    override fun identicationNumber(): Int {
        return 13
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
