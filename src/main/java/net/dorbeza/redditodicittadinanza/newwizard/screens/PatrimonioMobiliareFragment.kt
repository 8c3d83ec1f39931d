/*
 * A wizard screen for financial (movable) assets: it inflates the shared wizard layout, sets the
 * title and an HTML description built from the view model's computed value, and shows related
 * articles in a two-column grid. It finds its page in PH.simulatorPages by code 12, asks
 * wizardViewModel to fetch that page tag's feed labelled with this screen's number, and collects
 * wizardViewModel.rssChannel. Each result carries a position, and only results matching this
 * screen's number are displayed.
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

class PatrimonioMobiliareFragment : WizardBaseFragment(){
    object Identification {
        val code = 12
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.f_wizard_cittadinanza, container, false)

    val binding: FWizardCittadinanzaBinding by FragmentViewBindingDelegate(FWizardCittadinanzaBinding::class.java, this)

    override fun onResume() {
        super.onResume()
        // The feed is requested again on every resume, as well as once in onViewCreated.
        PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.tag?.let { tag -> wizardViewModel.fetchFeed("https://bonusepagamenti.it/tag/$tag/feed/", identicationNumber()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rssList.run {
            layoutManager = GridLayoutManager(requireContext(),2)
        }
        // Tapping an article opens its url, or an empty string when url is null; nothing opens if
        // the fragment has no context.
        val adapter= HomeNewsAdapter { news ->
            context?.openURL(news.url?:"")

        }
        binding.rssList.adapter = adapter
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the collector when the view drops below STARTED and
            // relaunches it when the view starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Empty lists and results for other positions are ignored, so the related-articles
                // section stays hidden until a matching non-empty list arrives.
                wizardViewModel.rssChannel.collectLatest{result->
                    if(result.list.isNotEmpty() && result.position == identicationNumber()) {
                        binding.articoliCorrelati.visibility = View.VISIBLE
                        adapter.submitList(result.list)
                    }
                }
            }
        }
        PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.tag?.let { tag -> wizardViewModel.fetchFeed("https://bonusepagamenti.it/tag/$tag/feed/", identicationNumber()) }
        // Falls back to the fixed title when no page with code 12 exists.
        binding.wizardTitle.text = PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.title ?: "Patrimonio finanziario (mobiliare)"
        // The value from calcolaPatrimonioMobiliare() is formatted into the isee_6000 string,
        // which is then parsed as HTML.
        binding.wizardDescr.text = Html.fromHtml(getString(R.string.isee_6000,wizardViewModel.calcolaPatrimonioMobiliare()))
    }

    /**
     * Returns the same 12 as Identification.code; the feed request and the result filter both use
     * this value as the position.
     */
    override fun identicationNumber(): Int = 12

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
