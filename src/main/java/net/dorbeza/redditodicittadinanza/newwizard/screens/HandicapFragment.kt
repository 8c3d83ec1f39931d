/*
 * Runs one step of a wizard that asks how many household members have disabilities, severe
 * disabilities, care needs or psycho-social needs. The title and description come from the first
 * `PH.simulatorPages` entry whose `typeI` is 9, with fixed Italian text as the fallback. The same
 * entry's tag drives a feed request to `wizardViewModel`. Feed lists tagged with this screen's
 * number are shown in a two-column grid. Each of the four number fields starts from its view model
 * value and writes parsed edits back to the view model.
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
import net.dorbeza.redditodicittadinanza.databinding.FWizardHandicapBinding
import net.dorbeza.redditodicittadinanza.home.HomeNewsAdapter
import net.dorbeza.redditodicittadinanza.utils.onChange
import net.dorbeza.redditodicittadinanza.utils.openURL

class HandicapFragment : WizardBaseFragment() {
    /**
     * `code` must equal the value returned by `identicationNumber()`, since the page lookup uses
     * one and the feed position check uses the other.
     */
    object Identification{
        val code = 9
    }

    val binding: FWizardHandicapBinding by FragmentViewBindingDelegate(FWizardHandicapBinding::class.java, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.f_wizard_handicap, container, false)
    }

    override fun onResume() {
        super.onResume()
        // A feed is requested only when a matching page exists and its tag is non-null; otherwise
        // nothing is fetched.
        PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.tag?.let { tag -> wizardViewModel.fetchFeed("https://bonusepagamenti.it/tag/$tag/feed/", identicationNumber()) }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rssList.layoutManager = GridLayoutManager(requireContext(), 2)
        // A null item url is passed on as an empty string.
        val adapter = HomeNewsAdapter {
            context?.openURL(it.url ?: "")
        }
        binding.rssList.adapter = adapter
        lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED, and `collectLatest` drops
            // unfinished handling of an older emission.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                wizardViewModel.rssChannel.collectLatest {
                    // The channel carries lists for any position, so only non-empty lists for
                    // position 9 reach the grid; other emissions leave the section as it was.
                    if (it.list.isNotEmpty() && it.position == identicationNumber()) {
                        binding.articoliCorrelati.isVisible = true
                        adapter.submitList(it.list)
                    }
                }
            }
        }
        PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.tag?.let { tag -> wizardViewModel.fetchFeed("https://bonusepagamenti.it/tag/$tag/feed/", identicationNumber()) }
        binding.wizardTitle.text = PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.title
                ?: "Disabili"
        // `Html.fromHtml` turns the description's markup into styled text.
        binding.wizardDescr.text = Html.fromHtml(
                PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.description
                        ?: "Quanti disabili, carichi di cura e disagi bio-psicosociale ci sono nel nucleo familiare?"
        )
        // Listeners capture this reference so they use the binding of the view they were attached
        // to.
        val currentBinding = binding
        binding.numHandicaps.setText(wizardViewModel.numHandicap.toString())
        currentBinding.numHandicaps.onChange {
            try {
                // Emptying the total count also clears the severe-count field and zeroes its
                // value.
                if (it.isEmpty()) {
                    wizardViewModel.numHandicap = 0
                    currentBinding.numHardHandicaps.setText("")
                    wizardViewModel.numHardHandicap = 0
                } else {
                    // For text that is not a number, such as "2a", parsing throws, and the empty
                    // catch leaves the previous value in place.
                    wizardViewModel.numHandicap = it.toIntCustom()
                }
            } catch (e: Exception) {
            }
        }
        binding.numHardHandicaps.setText(wizardViewModel.numHardHandicap.toString())
        currentBinding.numHardHandicaps.onChange {
            try {
                if (it.isEmpty()) {
                    wizardViewModel.numHardHandicap = 0
                } else {
                    wizardViewModel.numHardHandicap = it.toIntCustom()
                }
            } catch (e: Exception) {
            }
        }
        binding.numCaricoDiCura.setText(wizardViewModel.caricodicura.toString())
        currentBinding.numCaricoDiCura.onChange {
            try {
                if (it.isEmpty()) {
                    wizardViewModel.caricodicura = 0
                } else {
                    wizardViewModel.caricodicura = it.toIntCustom()
                }
            } catch (e: Exception) {
            }
        }
        binding.numBisognoPsico.setText(wizardViewModel.numBisognoPsico.toString())
        currentBinding.numBisognoPsico.onChange {
            try {
                if (it.isEmpty()) {
                    wizardViewModel.numBisognoPsico = 0
                } else {
                    wizardViewModel.numBisognoPsico = it.toIntCustom()
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Compared against each feed emission's position.
     */
    override fun identicationNumber(): Int = 9

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/**
 * Empty text gives 0; otherwise `Integer.parseInt` is used, which accepts a sign ("-3" gives -3)
 * and throws on other non-digits, spaces or values beyond Int range.
 */
fun String.toIntCustom(): Int {
    if (isEmpty()) {
        return 0
    }
    return Integer.parseInt(this)
}
