/*
 * Shows one wizard step: its title and description come from the first PH.simulatorPages entry
 * whose typeI equals Identification.code, with fixed text when none matches. A two-column list
 * shows related articles. The fragment asks the shared wizardViewModel to fetch a tag feed
 * labelled with its step number, and the rssChannel collector accepts only results carrying that
 * number. A fetch is requested when the view is created and again on every resume.
 */
package net.dorbeza.redditodicittadinanza.newwizard.screens

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.viewBinding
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

class StatoLavorativoFragment : WizardBaseFragment() {

    private val binding: FWizardCittadinanzaBinding by viewBinding()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.f_wizard_cittadinanza, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Nothing is requested when no page matches or its tag is null.
        PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.tag?.let { tag ->
            wizardViewModel.fetchFeed(
                "https://bonusepagamenti.it/tag/$tag/feed/",
                identicationNumber()
            )
        }
    }

    /**
     * Must equal Identification.code: fetches are sent with this number and the collector compares
     * results against it.
     */
    override fun identicationNumber() = 5

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.rssList.layoutManager = GridLayoutManager(requireContext(), 2)
        val adapter = HomeNewsAdapter(
            click = {
                context?.let { ctx ->
                    openURL(
                        ctx,
                        it.url ?: ""
                    )
                }
            }
        )
        binding.rssList.adapter = adapter

        lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and stops when it falls
            // below.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                wizardViewModel.rssChannel.collectLatest { result ->
                    if (result.list.isNotEmpty() && result.position == identicationNumber()) {
                        binding.articoliCorrelati.isVisible = true
                        adapter.submitList(result.list)
                    }
                }
            }
        }
        PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.tag?.let { tag ->
            wizardViewModel.fetchFeed(
                "https://bonusepagamenti.it/tag/$tag/feed/",
                identicationNumber()
            )
        }

        binding.wizardTitle.text =
            PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.title
                ?: "Stato Lavorativo"
        // The description is parsed as HTML, so tags in the page text are rendered rather than
        // shown as text.
        binding.wizardDescr.text =  Html.fromHtml(PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.description
            ?: "Nel corso degli ultimi 12 mesi, non hai presentato dimissioni volontarie (o per giusta causa)")
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    object Identification {
        val code = 5
    }
}
