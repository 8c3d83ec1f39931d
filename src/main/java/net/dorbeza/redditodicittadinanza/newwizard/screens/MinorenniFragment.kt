/*
 * Shows the wizard step that counts the minors in the household. It looks up the page with code 8
 * in PH.simulatorPages to get the title, the HTML description and the feed tag, and falls back to
 * built-in Italian text when they are missing. The fetched feed arrives through the shared
 * wizardViewModel.rssChannel and fills a two-column list only when the result is tagged with this
 * page's number. Two number fields write straight into wizardViewModel.numUnder18 and numUnder3,
 * and each starts from the view model's current value, so the counts are kept when the step's view
 * is recreated.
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
import net.dorbeza.redditodicittadinanza.databinding.FWizardMinorenniBinding
import net.dorbeza.redditodicittadinanza.home.HomeNewsAdapter
import net.dorbeza.redditodicittadinanza.utils.onChange
import net.dorbeza.redditodicittadinanza.utils.openURL

class MinorenniFragment : WizardBaseFragment() {

    /**
     * Must stay equal to Identification.code, because it tags the feed request and also filters
     * the shared channel's results in onViewCreated.
     */
    override fun identicationNumber(): Int {
        return 8
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.f_wizard_minorenni, container, false)
    }

    object Identification {
        val code = 8
    }

    override fun onResume() {
        super.onResume()
        // Refetches each time the page resumes. If no page has this code, no feed is requested.
        val pageData = PH.simulatorPages.find { it.typeI == Identification.code }
        if (pageData?.tag != null) wizardViewModel.fetchFeed(
            "https://bonusepagamenti.it/tag/${pageData?.tag}/feed/",
            identicationNumber()
        )
    }

    private val bindingDelegate: FragmentViewBindingDelegate<FWizardMinorenniBinding> =
        FragmentViewBindingDelegate(
            FWizardMinorenniBinding::class.java,
            this,
        )
    val binding by bindingDelegate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rssList.layoutManager = GridLayoutManager(requireContext(), 2)
        val adapter = HomeNewsAdapter {
            context?.openURL(it.url ?: "")
        }
        binding.rssList.adapter = adapter
        // Collection starts each time the view reaches STARTED and is cancelled when the view
        // drops below it; collectLatest cancels the handling of an update that is still running
        // when a newer one arrives.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
            ) {
                wizardViewModel.rssChannel
                    .collectLatest { result ->
                        if (result.list.isNotEmpty() && result.position == identicationNumber()) {
                            binding.articoliCorrelati.isVisible = true
                            adapter.submitList(result.list)
                        }
                    }
            }
        }
        // The feed is also requested in onResume, so opening the page can trigger two fetches for
        // position 8.
        val pageData = PH.simulatorPages.find { it.typeI == Identification.code }
        if (pageData?.tag != null) wizardViewModel.fetchFeed(
            "https://bonusepagamenti.it/tag/${pageData?.tag}/feed/",
            identicationNumber()
        )

        binding.wizardTitle.text =
            PH.simulatorPages.find { it.typeI == Identification.code }?.title
                ?: "Minorenni"
        // Text from the page data is parsed as HTML; the fallback text has its shared indentation
        // removed by trimIndent first.
        binding.wizardDescr.text = Html.fromHtml(
            PH.simulatorPages.find { it.typeI == Identification.code }?.description ?: """
            Quanti minorenni ci sono nel nucleo familiare?
            (ATTENZIONE: devi escludere eventuali disabili, carichi di cura e disagi bio-psicosociale)
            """.trimIndent()
        )
        binding.apply {
            numTeens.setText(wizardViewModel.numUnder18.toString())
            numTeens.onChange {
                // Any exception while reading the minors count sets it to 0, and also empties the
                // under-3 field and sets numUnder3 to 0.
                try {
                    wizardViewModel.numUnder18 = it.toIntCustom()
                } catch (e: Exception) {
                    wizardViewModel.numUnder18 = 0
                    numUnder3.setText("")
                    wizardViewModel.numUnder3 = 0
                }
            }
            numUnder3.setText(wizardViewModel.numUnder3.toString())
            numUnder3.onChange {
                try {
                    wizardViewModel.numUnder3 = it.toIntCustom()
                } catch (e: Exception) {
                    // Any exception while reading the under-3 count sets it to 0 and empties the
                    // field.
                    wizardViewModel.numUnder3 = 0
                    numUnder3.setText("")
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
