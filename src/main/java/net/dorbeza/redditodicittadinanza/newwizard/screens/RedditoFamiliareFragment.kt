/*
 * Wizard screen with code 11 that shows a title, an HTML description built from the family income
 * the shared view model computes, and a two-column list of related articles. The article feed is
 * requested for the tag of the simulator page whose typeI is 11, both when the view is created and
 * on every resume. Results come back through the view model's rssChannel and are shown only for
 * this screen.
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
import net.dorbeza.redditodicittadinanza.news.NewsModel
import net.dorbeza.redditodicittadinanza.utils.openURL

class RedditoFamiliareFragment: WizardBaseFragment() {


    object Identification {
        val code = 11
    }

    /**
     * This value is passed to fetchFeed as the position, and the collector checks it to pick out
     * this screen's results.
     */
    override fun identicationNumber(): Int = Identification.code

    val binding by FragmentViewBindingDelegate(FWizardCittadinanzaBinding::class.java, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.f_wizard_cittadinanza, container, false)
    }

    override fun onResume() {
        super.onResume()
        // If no simulator page has typeI 11, no feed is requested.
        PH.simulatorPages.find { it.typeI == Identification.code }?.tag?.let { tag -> wizardViewModel.fetchFeed("https://bonusepagamenti.it/tag/$tag/feed/", identicationNumber()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rssList.layoutManager = GridLayoutManager(requireContext(), 2)
        val feedAdapter = HomeNewsAdapter { news: NewsModel ->
            context?.openURL(news.url.orEmpty())
        }
        binding.rssList.adapter = feedAdapter
        lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and stops when it falls below.
            // collectLatest cancels a handler that is still running when a newer value arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                wizardViewModel.rssChannel.collectLatest {
                    // rssChannel can carry feeds for other screens, so position must match. An
                    // empty list leaves the section as it was.
                    if (it.list.isNotEmpty() && it.position == identicationNumber()) {
                        binding.articoliCorrelati.visibility = View.VISIBLE
                        feedAdapter.submitList(it.list)
                    }
                }
            }
        }

        PH.simulatorPages.find { it.typeI == Identification.code }?.tag?.let { tag -> wizardViewModel.fetchFeed("https://bonusepagamenti.it/tag/$tag/feed/", identicationNumber()) }
        // Falls back to a fixed title when no page matches.
        binding.wizardTitle.text = PH.simulatorPages.find { it.typeI == Identification.code }?.title ?: "Reddito familiare"
        // The computed income is formatted into the string resource, and that text is then parsed
        // as HTML.
        binding.wizardDescr.text = Html.fromHtml(this.getString(R.string.reddito_familiare, wizardViewModel.calcolaRedditoFamiliare()))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
