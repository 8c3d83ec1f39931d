/*
 * Shows the ADI screen, with buttons that start the wizard activity, navigate to the FAQ or
 * practices screens, open an external site or show a dialog, and a list of news taken from
 * firebaseNewsManager. setLists refreshes the list. It runs when the view is created and again
 * whenever the "newNews" preference changes, because the fragment registers itself on PH.prefs in
 * onViewCreated and unregisters in onDestroyView. oneAdapter must be built before setLists runs,
 * since setLists writes the adapter's items.
 */
package net.dorbeza.redditodicittadinanza.adi

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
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
import net.dorbeza.redditodicittadinanza.databinding.FAdiBinding
import net.dorbeza.redditodicittadinanza.model.NewsModule
import net.dorbeza.redditodicittadinanza.newwizard.WizardActivity
import net.dorbeza.redditodicittadinanza.utils.openURL
import net.dorbeza.redditodicittadinanza.utils.showDialog
import timber.log.Timber

class ADIFragment: BaseFragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    val binding: FAdiBinding by FragmentViewBindingDelegate(FAdiBinding::class.java, this)
    /**
     * Assigned in onViewCreated; reading it before then throws, so setLists must not run earlier.
     */
    lateinit var oneAdapter: OneAdapter

    private fun onAdiButtonClick(v: View) {
        startActivity(
            Intent(
                requireContext(),
                WizardActivity::class.java
            )
        )
    }

    private fun onFaqButtonClick(v: View) {
        // Both navigation actions pass isSFL = false in their argument bundle.
        findNavController().navigate(R.id.action_ADIFragment_to_faqFragment, Bundle().apply { putBoolean("isSFL", false) })
    }

    private fun onSaldoButtonClick(v: View) {
        showDialog(requireContext(), "Ancora non è chiaro come si potrà visualizzare il saldo online. Vi aggiorneremo appena ne sapremo di più.", succesText = "OK", success = {})
    }

    private fun onSiislButtonClick(v: View) {
        requireActivity().openURL("https://siisl.lavoro.gov.it/#/")
    }

    private fun onPraticheButtonClick(v: View) {
        findNavController().navigate(R.id.action_ADIFragment_to_ADISFLPraticheFragment, Bundle().apply { putBoolean("isSFL", false) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.f_adi, container, false)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?,
                                           key: String?) {
        // Only the "newNews" key triggers a refresh; other keys are ignored.
        when(key){
            "newNews"->{
                // Logs only when at least one Timber tree is planted.
                if (Timber.treeCount() > 0) {
                    Timber.d(null as Throwable?, "PREFS_IS_CHANGED")
                }
                // Exceptions from setLists are caught and printed so they do not escape the
                // preference callback.
                try {
                    setLists()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.adiButton.setOnClickListener(::onAdiButtonClick)
        binding.faq.setOnClickListener(::onFaqButtonClick)
        binding.saldoButton.setOnClickListener(::onSaldoButtonClick)
        binding.SIISL.setOnClickListener(::onSiislButtonClick)
        binding.pratiche.setOnClickListener(::onPraticheButtonClick)
        binding.newsList.layoutManager = LinearLayoutManager(requireContext())
        oneAdapter = OneAdapter(binding.newsList){
            // Tapping a news item opens its url, or an empty string when url is null.
            itemModules += NewsModule { requireActivity().openURL(it.url ?: "")  }
        }
        val prefs = PH.prefs
        // When a non-zero news timestamp is already stored, the list is filled before the Firebase
        // update starts; setLists runs again afterwards in every case.
        if (prefs.getLong("last_time_generic_news_new", 0) != 0L) {
            setLists()
        }
        prefs.registerOnSharedPreferenceChangeListener(this)
        // Runs on the fragment's lifecycleScope, so the update is cancelled when that lifecycle
        // ends.
        firebaseNewsManager.updatesNewsFromFirebase(lifecycleScope)
        setLists()
    }

    fun setLists(){
        getNews(binding.carouselImportantNews)
        lifecycleScope.launch {
            // currentNews is read on the IO dispatcher.
            val response = withContext(Dispatchers.IO) { firebaseNewsManager.currentNews }

            with(Dispatchers.Main){
                // Sorts newest first by createdAtMillis, then keeps only items that are visible,
                // ADI and not carousel. For example, a visible ADI item flagged as carousel is
                // left out of this list.
                oneAdapter.setItems(response.sortedByDescending { it.createdAtMillis }
                    .filter { it.isvisible && it.isADI() && !it.iscarousel })
            }
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        // Unregisters before the view goes away, so a later preference change cannot call setLists
        // against a destroyed view.
        PH.prefs.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroyView()
    }

}
