/*
 * Shows the wizard step that asks how many adults are in the household, with nested counts of
 * those over 60 and over 67, and below it a two-column grid of related feed articles.
 * onViewCreated finds the page entry in PH.simulatorPages whose typeI equals this step's code. It
 * uses that entry's tag to request a feed and its title and description for the headings. It also
 * binds the three number fields to wizardViewModel. Feed results come back through the shared
 * rssChannel and are shown only when their position matches this step. onResume requests the feed
 * again.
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
import net.dorbeza.redditodicittadinanza.databinding.FWizardMaggiorenniBinding
import net.dorbeza.redditodicittadinanza.home.HomeNewsAdapter
import net.dorbeza.redditodicittadinanza.utils.onChange
import net.dorbeza.redditodicittadinanza.utils.openURL

class MaggiorenniFragment :
    WizardBaseFragment() {

    private val binding by FragmentViewBindingDelegate(FWizardMaggiorenniBinding::class.java, this)

    /**
     * The code 7 serves two purposes: it selects this step's entry in PH.simulatorPages, and it is
     * the position that feed results must carry to be shown here.
     */
    object Identification {
        val code = 7
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.f_wizard_maggiorenni, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rssList.layoutManager = GridLayoutManager(requireContext(), 2)
        val newsAdapter = HomeNewsAdapter(
            click = { rssInfo ->
                context?.let {
                    // A null url becomes an empty string, and a click that arrives while the
                    // fragment has no context is dropped.
                    it.openURL(rssInfo.url.orEmpty())
                }
            },
        )
        binding.rssList.adapter = newsAdapter
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels the handling of an earlier emission when a newer one
                // arrives.
                wizardViewModel.rssChannel.collectLatest {
                    // rssChannel is read by every step, so the position check keeps other steps'
                    // articles out of this list. An empty list leaves the section's visibility
                    // unchanged.
                    if (it.list.isNotEmpty() && it.position == identicationNumber()) {
                        binding.articoliCorrelati.isVisible = true
                        newsAdapter.submitList(it.list)
                    }
                }
            }
        }
        // If there is no matching entry or its tag is null, no feed is requested.
        PH.simulatorPages.find { it.typeI == MaggiorenniFragment.Identification.code }?.tag?.let { tag ->
            wizardViewModel.fetchFeed("https://bonusepagamenti.it/tag/$tag/feed/", identicationNumber())
        }

        with(binding) {
            wizardTitle.text = PH.simulatorPages.find { it.typeI == MaggiorenniFragment.Identification.code }?.title ?: "Maggiorenni"
            wizardDescr.text = Html.fromHtml(PH.simulatorPages.find { it.typeI == MaggiorenniFragment.Identification.code }?.description ?: "Quanti maggiorenni ci sono nel nucleo familiare?\n (ATTENZIONE: devi escludere il beneficiario, eventuali disabili, carichi di cura e disagi bio-psicosociale)")

            numAdults.setText(wizardViewModel.numOver18.toString())
            // Clearing the field, or entering 0 or less, also clears the over-60 and over-67
            // fields and zeroes them in the view model. For example, typing "0" stores numOver18 =
            // 0, empties both nested fields and hides numOver60Layout. Clearing the field leaves
            // numOver60Layout's visibility unchanged.
            numAdults.onChange { new ->
                try {
                    if (new.isEmpty()) {
                        wizardViewModel.numOver18 = 0
                        numOver60.setText("")
                        numOver67.setText("")
                        wizardViewModel.numOver67 = 0
                        wizardViewModel.numOver60 = 0
                    } else {
                        // If toIntCustom throws, the exception is swallowed and numOver18 keeps
                        // its previous value.
                        wizardViewModel.numOver18 = new.toIntCustom()
                        if (new.toIntCustom() <= 0) {
                            numOver60.setText("")
                            numOver67.setText("")
                            wizardViewModel.numOver67 = 0
                            wizardViewModel.numOver60 = 0
                        }
                        numOver60Layout.isVisible = new.toIntCustom() > 0
                    }
                } catch (ignored: Exception) {
                }
            }

            numOver60.setText(wizardViewModel.numOver60.toString())
            // This is the same cascade one level down: clearing the field or entering 0 or less
            // resets only the over-67 count, and a positive count reveals numOver67Layout.
            numOver60.onChange { new ->
                try {
                    if (new.isEmpty()) {
                        wizardViewModel.numOver60 = 0
                        numOver67.setText("")
                        wizardViewModel.numOver67 = 0
                    } else {
                        wizardViewModel.numOver60 = new.toIntCustom()
                        if (new.toIntCustom() <= 0) {
                            numOver67.setText("")
                            wizardViewModel.numOver67 = 0
                        }
                        numOver67Layout.isVisible = new.toIntCustom() > 0
                    }
                } catch (ignored: Exception) {
                }
            }
            numOver67.setText(wizardViewModel.numOver67.toString())
            // Over-67 is the innermost count, so it only stores its own value and touches no other
            // field.
            numOver67.onChange { new ->
                try {
                    if (new.isEmpty()) {
                        wizardViewModel.numOver67 = 0
                    } else {
                        wizardViewModel.numOver67 = new.toIntCustom()
                    }
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * This repeats the request from onViewCreated, so the articles are fetched again each time the
     * step resumes.
     */
    override fun onResume() {
        super.onResume()
        PH.simulatorPages.find { it.typeI == MaggiorenniFragment.Identification.code }?.tag?.let { tag ->
            wizardViewModel.fetchFeed("https://bonusepagamenti.it/tag/$tag/feed/", identicationNumber())
        }
    }

    override fun identicationNumber(): Int {
        return Identification.code
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
