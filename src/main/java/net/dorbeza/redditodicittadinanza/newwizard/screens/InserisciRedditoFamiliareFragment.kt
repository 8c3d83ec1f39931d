/*
 * Runs the wizard step where the user enters family income and shows related articles in a
 * two-column grid. The page title and feed tag come from the first simulator page whose typeI
 * matches this step's code, and the title falls back to a fixed text. Feed results reach the grid
 * through the view model's rssChannel. Typed text is parsed and stored in the shared wizard view
 * model on every change.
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
import net.dorbeza.redditodicittadinanza.databinding.FWizardInserisciRfBinding
import net.dorbeza.redditodicittadinanza.home.HomeNewsAdapter
import net.dorbeza.redditodicittadinanza.utils.onChange
import net.dorbeza.redditodicittadinanza.utils.openURL

class InserisciRedditoFamiliareFragment : WizardBaseFragment() {
    private val binding by FragmentViewBindingDelegate(FWizardInserisciRfBinding::class.java, this)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.f_wizard_inserisci_rf, container, false)
    }


    override fun onResume() {
        super.onResume()
        // This repeats the request made in onViewCreated, so the first display fetches the feed
        // twice. If no simulator page has typeI 11, no feed is requested.
        PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.tag?.let { tag ->
            wizardViewModel.fetchFeed("https://bonusepagamenti.it/tag/$tag/feed/", identicationNumber())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rssList.layoutManager = GridLayoutManager(requireContext(),2)
        // Tapping an article opens its url, or an empty string when the url is null. Nothing opens
        // while the fragment has no context.
        val adapter  = HomeNewsAdapter { item ->
            context?.let { context ->
                openURL(context, item.url ?: "")
            }

        }
        binding.rssList.adapter = adapter

        // Collection runs only while the view is at least STARTED, and restarts on each return to
        // that state.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                wizardViewModel.rssChannel.collect {
                    // Only lists tagged with this step's code are shown. The related-articles
                    // header appears with the first such non-empty list, and a later empty list
                    // leaves it and the grid unchanged.
                    if (it.list.isNotEmpty() && it.position == identicationNumber()) {
                        binding.articoliCorrelati.visibility = View.VISIBLE
                        adapter.submitList(it.list)
                    }
                }
            }
        }

        PH.simulatorPages.firstOrNull { it.typeI == Identification.code }?.tag?.let { tag ->
            wizardViewModel.fetchFeed("https://bonusepagamenti.it/tag/$tag/feed/", identicationNumber())
        }

        binding.wizardTitle.text = PH.simulatorPages.firstOrNull {
            it.typeI == Identification.code
        }?.title ?: "Reddito familiare"

        binding.wizardDescr.text = Html.fromHtml("Inserisci il valore del tuo <b>Reddito Familiare</b>. Se non ce l'hai lascia il campo vuoto e vai avanti. Ti verrà così calcolato il reddito massimo che potrai percepire")
        binding.iseeEditText.requestFocus()
        binding.iseeEditText.onChange {
            // Clearing the field sets the income to zero, as the page text says empty means none.
            if(it.isEmpty()) {
                wizardViewModel.setRedditoFamiliare(0.0)
            } else {
                try {
                    // A decimal comma is accepted, so "1234,56" becomes 1234.56.
                    val rf = it.replace(',', '.').toDouble()
                    wizardViewModel.setRedditoFamiliare(rf)
                } catch (ex: Exception) { } // non-numeric input is ignored
            }
        }
    }

    /**
     * The same value 11 is used both to find this step's simulator page and as the feed position.
     */
    override fun identicationNumber() = Identification.code

    object Identification {
        val code = 11
    }
}
