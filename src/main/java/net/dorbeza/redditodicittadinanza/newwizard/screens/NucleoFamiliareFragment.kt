/*
 * Shows the wizard step for household composition and keeps its inputs in wizardViewModel. Title
 * and description come from the PH.simulatorPages entry whose typeI equals Identification.code,
 * with fixed Italian text when no such entry exists. Each edit writes straight into the view
 * model, and onViewCreated fills the fields from it, so returning to the step shows the earlier
 * entries. Related articles also come through wizardViewModel: fetchFeed is called with this
 * screen's number, and the shared rssChannel is filtered by that same number before the grid is
 * filled.
 */
package net.dorbeza.redditodicittadinanza.newwizard.screens

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.CompoundButton
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FWizardNucleoFamiliareBinding
import net.dorbeza.redditodicittadinanza.home.HomeNewsAdapter
import net.dorbeza.redditodicittadinanza.utils.onChange
import net.dorbeza.redditodicittadinanza.utils.openURL

class NucleoFamiliareFragment : WizardBaseFragment() {

    /**
     * Code 6 selects this step's page in PH.simulatorPages and also tags feed requests and
     * results, so it must equal that page's typeI.
     */
    object Identification {
        val code = 6
    }

    val binding by FragmentViewBindingDelegate(FWizardNucleoFamiliareBinding::class.java, this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.f_wizard_nucleo_familiare, container, false)

    private fun handleSingleHandicapChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        wizardViewModel.beneficiarioSingleHandicap = isChecked
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume. On first display it follows the same call in onViewCreated,
        // so the feed is requested twice.
        val page = PH.simulatorPages.firstOrNull { it.typeI == Identification.code }
        if (page?.tag != null) wizardViewModel.fetchFeed("https://news.example/tag/${page?.tag}/feed/", identicationNumber())
    }

            override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rssList.layoutManager = GridLayoutManager(requireContext(), 2)
        val adapter = HomeNewsAdapter { news ->
            context?.openURL(news.url ?: "")
        }
        binding.rssList.adapter = adapter

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                wizardViewModel.rssChannel.collectLatest {
                    // rssChannel is shared, so results tagged with another step's position are
                    // ignored. An empty list never hides the section; the articles shown last stay
                    // in place.
                    if (it.list.isNotEmpty() && it.position == identicationNumber()) {
                        binding.articoliCorrelati.isVisible = true
                        adapter.submitList(it.list)
                    }
                }
            }
        }

        val page = PH.simulatorPages.firstOrNull { it.typeI == Identification.code }
        if (page?.tag != null) wizardViewModel.fetchFeed("https://news.example/tag/${page?.tag}/feed/", identicationNumber())
        binding.wizardTitle.text =
            PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.title ?: "Nucleo Familiare"
        // The <p> and </p> tags are stripped before parsing, so fromHtml renders no paragraph
        // breaks for them.
        binding.wizardDescr.text = Html
            .fromHtml(PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.description?.replace("<p>", "")
                ?.replace("</p>", "") ?: "Come è composto il tuo <b>nucleo familiare</b>?")
        // This is prefilled from the view model, so the value entered earlier shows when the step
        // is shown again.
        binding.numComponenti.setText(wizardViewModel.numComponenti.toString())
        binding.numComponenti.onChange {
            // invalid input leaves the value unchanged
            try { wizardViewModel.numComponenti = it.toIntCustom() } catch (e: Exception) { }
        }

        binding.etaBeneficiario.setText(wizardViewModel.etaBeneficiario.toString())
        binding.etaBeneficiario.onChange {
            // invalid input leaves the value unchanged
            try { wizardViewModel.etaBeneficiario = it.toIntCustom() } catch (e: Exception) { }
        }

        // Each toggle overwrites beneficiarioSingleHandicap with the new checked state.
        binding.beneficiarioSingleHandicap.setOnCheckedChangeListener(::handleSingleHandicapChanged)
    }

    override fun identicationNumber(): Int = Identification.code


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
