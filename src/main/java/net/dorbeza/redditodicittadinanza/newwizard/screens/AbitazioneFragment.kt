/*
 * Wizard screen that asks what kind of home the user lives in and, for mortgage or rent, the
 * monthly amount. Each radio button maps to a home-type code on wizardViewModel, and the amount
 * field is parsed and rounded before being passed on. It also shows related articles. It asks the
 * view model for feeds tagged with its own code 10, then collects rssChannel while the view is
 * started. Only non-empty results whose position matches that code are shown.
 */
package net.dorbeza.redditodicittadinanza.newwizard.screens

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.RadioButton
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FWizardAbitazioneBinding
import net.dorbeza.redditodicittadinanza.home.HomeNewsAdapter
import net.dorbeza.redditodicittadinanza.utils.onChange
import net.dorbeza.redditodicittadinanza.utils.openURL

class AbitazioneFragment : WizardBaseFragment() {
    object Identification {
        /**
         * The same value selects this screen's entry in PH.simulatorPages and tags its feed
         * requests and results.
         */
        val code = 10
    }

    override fun identicationNumber(): Int {
        return Identification.code
    }

    private val binding: FWizardAbitazioneBinding by FragmentViewBindingDelegate(FWizardAbitazioneBinding::class.java, this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.f_wizard_abitazione, container, false)
    }

    /**
     * Maps the checked button to a home-type code: property 0, property with mortgage 1, rent and
     * usufruct both 2. An unchecked button or a view that is not a RadioButton changes nothing.
     */
    fun onRadioButtonClicked(view: View) {
        if (view is RadioButton) {
            val checked = view.isChecked

            // Check which radio button was clicked
            when (view.getId()) {
                R.id.radioProperty ->
                    if (checked) {
                        this.wizardViewModel.setHomeType(0)
                    }

                R.id.radioPropertyWithMort ->
                    if (checked) {
                        this.wizardViewModel.setHomeType(1)
                    }

                R.id.radioRent ->
                    if (checked) {
                        this.wizardViewModel.setHomeType(2)
                    }

                R.id.radioUsufrutto ->
                    if (checked) {
                        this.wizardViewModel.setHomeType(2)
                    }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // When no page has this code, no feed is requested.
        val page = PH.simulatorPages.firstOrNull { it.typeI == Identification.code }
        // This runs on every resume, after the fixed-tag request made in onViewCreated, so two
        // feeds may be requested for the same position.
        if (page?.tag != null) wizardViewModel.fetchFeed(
            "https://bonusepagamenti.it/tag/${page?.tag}/feed/",
            identicationNumber()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rssList.layoutManager = GridLayoutManager(requireContext(), 2)
        val adapter = HomeNewsAdapter {
            context?.openURL(it.url ?: "")
        }
        binding.rssList.adapter = adapter
        // Collection runs only while the view is at least STARTED and restarts each time it gets
        // there again.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                wizardViewModel.rssChannel.collectLatest { result ->
                    if (result.list.isNotEmpty() && result.position == identicationNumber()) {
                        binding.articoliCorrelati.visibility = View.VISIBLE
                        adapter.submitList(result.list)
                    }
                }
            }
        }

        wizardViewModel.fetchFeed(
            "https://bonusepagamenti.it/tag/adi-abitazione/feed/",
            identicationNumber()
        )
        binding.wizardTitle.text = "Abitazione"
        binding.wizardDescr.text = Html.fromHtml("In che tipo di casa abiti?")
        // The hardcoded title and description set just above are overwritten here. They survive
        // only as fallbacks when no page has code 10 or its fields are null.
        val page = PH.simulatorPages.firstOrNull { it.typeI == Identification.code }
        binding.wizardTitle.text = page?.title ?: "Abitazione"
        binding.wizardDescr.text = Html.fromHtml(page?.description ?: "In che tipo di casa abiti?")
        // Mortgage and rent show the amount field and outright property hides it. Usufruct leaves
        // its visibility unchanged.
        binding.radioPropertyWithMort.setOnClickListener {
            this.onRadioButtonClicked(it)
            binding.affittoMutuoLayout.visibility = View.VISIBLE
        }
        binding.radioProperty.setOnClickListener {
            this.onRadioButtonClicked(it)
            binding.affittoMutuoLayout.visibility = View.GONE
        }
        binding.radioRent.setOnClickListener {
            this.onRadioButtonClicked(it)
            binding.affittoMutuoLayout.visibility = View.VISIBLE
        }
        binding.radioUsufrutto.setOnClickListener {
            this.onRadioButtonClicked(it)
        }

        binding.affittoMutuoValue.onChange {
            if (it.isNotEmpty()) {
                try {
                    // A comma works as the decimal separator: "450,6" becomes 450.6 and rounds to
                    // 451. An empty field sends nothing, so the last stored amount stays.
                    val x = it.replace(',', '.').toDouble().roundToInt()
                    wizardViewModel.setAffittoMutuo(x)
                } catch (ignored: Exception) {
                    // Input that is not a valid number is ignored
                }
            }
        }
        binding.radioHomeChooser.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
