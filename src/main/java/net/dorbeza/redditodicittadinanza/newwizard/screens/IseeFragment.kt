/*
 * Shows one wizard step: a title and an HTML description taken from the first simulator page whose
 * typeI equals 2, with fixed fallback texts, plus a two-column grid of related articles. The feed
 * is requested through the wizard view model from that page's tag, both when the view is created
 * and on each resume. Results arrive through the view model's rssChannel flow, which carries a
 * position, so an emission is kept only when its position matches this step's number. Tapping an
 * article opens its url.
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
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FWizardCittadinanzaBinding
import net.dorbeza.redditodicittadinanza.home.HomeNewsAdapter
import net.dorbeza.redditodicittadinanza.news.NewsModel
import net.dorbeza.redditodicittadinanza.utils.openURL

class IseeFragment : WizardBaseFragment() {
    val binding by FragmentViewBindingDelegate(FWizardCittadinanzaBinding::class.java, this)

    object Identification {
        // This must stay equal to identicationNumber(), because the page is looked up by this code
        // while fetches and emissions are keyed by that number.
        val code = 2
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.f_wizard_cittadinanza, container, false)
    }

    override fun identicationNumber(): Int = 2

    override fun onResume() {
        super.onResume()
        // Without a page whose typeI is 2, page is null and no feed is requested.
        val page = PH.simulatorPages.firstOrNull {
            it.typeI == Identification.code
        }
        if (page?.tag != null) this.wizardViewModel.fetchFeed(
            "https://bonusepagamenti.it/tag/${page?.tag}/feed/",
            identicationNumber()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rssList.layoutManager = GridLayoutManager(
            requireContext(),
            2
        )
        // An article with a null url is opened with an empty string, and nothing is opened once
        // the fragment is detached and context is null.
        val adapter = HomeNewsAdapter(click = { newsModel: NewsModel ->
            context?.let { c ->
                openURL(
                    c,
                    newsModel.url ?: ""
                )
            }
        })
        binding.rssList.adapter = adapter
        this.lifecycleScope.launch {
            // Collection starts each time the view lifecycle reaches RESUMED and stops when it
            // leaves that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                wizardViewModel.rssChannel.collect {
                    // Empty lists are ignored, so the header keeps its current visibility and the
                    // grid keeps its last list; lists for another step number are dropped too.
                    if (it.list.isNotEmpty() && it.position == identicationNumber()) {
                        binding.articoliCorrelati.visibility = View.VISIBLE
                        adapter.submitList(it.list)
                    }
                }
            }
        }
        val page = PH.simulatorPages.firstOrNull {
            it.typeI == Identification.code
        }
        // Together with onResume, this requests the feed twice when the fragment first appears.
        if (page?.tag != null) this.wizardViewModel.fetchFeed(
            "https://bonusepagamenti.it/tag/${page?.tag}/feed/",
            identicationNumber()
        )
        binding.wizardTitle.text = page?.title ?: "Isee"
        // Html.fromHtml turns the b and br tags into styled text, and the built-in text is used
        // only when no matching page or description exists.
        binding.wizardDescr.text = Html.fromHtml(
            page?.description ?: "Hai un <b>ISEE</b> (Indicatore di Situazione Economica Equivalente) " +
                    "aggiornato ed inferiore a <b>9.360 euro</b> annui?"+"<br>" +
                    " Se non conosci il tuo isee chiedilo al tuo <b>CAF</b>"
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
