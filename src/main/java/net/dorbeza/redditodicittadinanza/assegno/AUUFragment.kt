/*
 * Builds a screen whose buttons either navigate to other destinations or open web pages, and whose
 * RecyclerView shows news entries read from firebaseNewsManager. setLists refreshes the carousel
 * through getNews and refills the list. It runs when the view is created, and again whenever the
 * "newNews" key changes in PH.prefs. The fragment registers itself as a preference listener in
 * onViewCreated and unregisters in onDestroyView, so these refreshes only happen while a view
 * exists. A "SPID_DIALOG" fragment result with result true may show an interstitial and resets
 * PH.countNavigatePratiche.
 */
package net.dorbeza.redditodicittadinanza.assegno

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.viewBinding

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.idanatz.oneadapter.OneAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FAuBinding
import net.dorbeza.redditodicittadinanza.model.NewsModule
import net.dorbeza.redditodicittadinanza.utils.openURL

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import timber.log.Timber

class AUUFragment : BaseFragment(),
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Tied to the fragment's view, so it is only usable between onViewCreated and onDestroyView.
     */
    val binding: FAuBinding by viewBinding()

    /**
     * Koin's sharedViewModel scopes this to the host activity, so sibling fragments get the same
     * instance.
     */
    val aUviewModel: AssegnoUnicoViewModel by sharedViewModel()

    /**
     * Assigned in onViewCreated before the preference listener is registered, so setLists calls
     * from onSharedPreferenceChanged find it initialised.
     */
    lateinit var oneAdapter: OneAdapter

    /**
     * Passes isSFL as false to the FAQ destination.
     */
    private fun onFaqClick(view: View) = findNavController().navigate(R.id.action_ADIFragment_to_faqFragment, bundleOf("isSFL" to false))

    private fun onDomandaClick(view: View) {
        requireActivity().openURL("https://www.inps.it/it/it/dettaglio-scheda.schede-servizio-strumento.schede-servizi.assegno-unico-e-universale-per-i-figli-a-carico-55984.assegno-unico-e-universale-per-i-figli-a-carico.html")
    }

    private fun onPraticheClick(view: View) {
        findNavController().navigate(R.id.action_assegnoUnicoFragment_to_AUUPraticheFragment, bundleOf())
    }
    private fun onSimulatoreClick(view: View)=  requireActivity().openURL( "https://www.inps.it/it/it/dettaglio-scheda.schede-servizio-strumento.schede-strumenti.assegno-unico-e-universale-per-i-figli-a-carico---simulazione.assegno-unico-e-universale-per-i-figli-a-carico---simulazione1.html")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so results are received across view recreation; a bundle without
        // "result" reads as false and takes the not-logged branch.
        setFragmentResultListener("SPID_DIALOG") { key, bundle ->
            val result = bundle.getBoolean("result")
            if (result) {
                with(PH) {
                    // The interstitial is shown only when PH.showAfterSpid is set; its completion
                    // callback does nothing.
                    if (showAfterSpid) {
                        adsViewModel.showInterstitial(
                            requireActivity() as AppCompatActivity,
                            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                            {}
                        )
                    }
                    // Logging is skipped unless at least one Timber tree is planted.
                    if (Timber.treeCount() > 0) {
                        Timber.d("LOGGATO")
                    }
                    countNavigatePratiche = 0
                }
            } else {
                if (Timber.treeCount() > 0) {
                    Timber.d("NON LOGGATO")
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.f_au, container, false)

    /**
     * Only the "newNews" key triggers a refresh; any exception from setLists is printed rather
     * than propagated, so a preference write never crashes here.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "newNews") {
            if (Timber.treeCount() > 0) {
                Timber.d("PREFS_IS_CHANGED")
            }
            try {
                setLists()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.faq.setOnClickListener(::onFaqClick)
        aUviewModel.getDomande(true)
        binding.domandaButton.setOnClickListener(::onDomandaClick)
        binding.pratiche.setOnClickListener(::onPraticheClick)
        binding.newsList.layoutManager = LinearLayoutManager(requireContext())
        // Each item is rendered by NewsModule; a click opens the item's url, with a null url
        // passed as an empty string.
        oneAdapter = OneAdapter(binding.newsList) {
            itemModules += NewsModule {
                requireActivity().openURL(it.url ?: "")
            }
        }
        // A timestamp of 0L is the default for an absent key, so this refresh runs only once that
        // key has been stored with a nonzero value.
        if (PH.prefs.getLong("last_time_generic_news_new", 0L) != 0L) {
            setLists()
        }
        binding.simulatore.setOnClickListener(::onSimulatoreClick)
        // Paired with the unregister call in onDestroyView.
        PH.prefs.registerOnSharedPreferenceChangeListener(this@AUUFragment)
        // Bound to lifecycleScope, so the update is cancelled when the fragment is destroyed.
        firebaseNewsManager.updatesNewsFromFirebase(lifecycleScope)
        setLists()
    }

    /**
     * Sorts newest first, then keeps visible, AUU-tagged, non-carousel entries; entries created at
     * 100, 300 and 200 ms come out as 300, 200, 100 before filtering.
     */
    fun setLists() {
        getNews(binding.carouselImportantNews)
        lifecycleScope.launch {
            // currentNews is read on the IO dispatcher and the coroutine resumes on
            // lifecycleScope's main dispatcher before setItems.
            val allNews = withContext(Dispatchers.IO) {
                firebaseNewsManager.currentNews
            }
            with(Dispatchers.Main) {
                oneAdapter.setItems(
                    allNews.sortedByDescending { it.createdAtMillis }.filter {
                        it.isvisible && it.isAUU() && !it.iscarousel
                    }
                    )
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        // Unregistered before super so no preference callback reaches setLists after the binding
        // is gone.
        PH.prefs.unregisterOnSharedPreferenceChangeListener(this@AUUFragment)
        super.onDestroyView()
    }
}
