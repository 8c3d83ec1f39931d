/*
 * Shows a news list in a RecyclerView through a OneAdapter and offers two buttons that move to
 * other destinations. onViewCreated wires the buttons and the adapter, registers the fragment as a
 * listener on PH.prefs and asks firebaseNewsManager to update. A later "newNews" preference change
 * triggers setLists, which rebuilds the list from firebaseNewsManager.currentNews. The adapter
 * must exist before setLists runs, and the listener is removed in onDestroyView so no refresh
 * touches the binding after the view is gone.
 */
package net.dorbeza.redditodicittadinanza

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.idanatz.oneadapter.OneAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.databinding.FRdcBinding
import net.dorbeza.redditodicittadinanza.model.NewsModule
import net.dorbeza.redditodicittadinanza.news.NewsModel
import net.dorbeza.redditodicittadinanza.utils.openURL
import timber.log.Timber

class RDCFragment : BaseFragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    val binding: FRdcBinding by FragmentViewBindingDelegate(FRdcBinding::class.java, this)
    lateinit var oneAdapter: OneAdapter

    /**
     * Navigates and also sets the bottom menu's selected item so its highlight matches the new
     * screen; the safe call does nothing if the activity has no navmenu view.
     */
    private fun onPraticheClick(view: View) {
        findNavController().navigate(R.id.praticheFragment)
        (requireActivity().findViewById<BottomNavigationView>(R.id.navmenu))?.selectedItemId =
            R.id.praticheFragment
    }

    private fun onSaldoClick(view: View) {
        findNavController().navigate(R.id.saldoFragment)
        (requireActivity().findViewById<BottomNavigationView>(R.id.navmenu))?.selectedItemId =
            R.id.saldoFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.f_rdc, container, false)
    /**
     * Only the "newNews" key refreshes the list; any exception from setLists is printed and not
     * rethrown.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        when (key) {
            "newNews" -> {
                Timber.d("PREFS_IS_CHANGED")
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
        binding.rdcButton.setOnClickListener(::onPraticheClick)
        binding.saldoButton.setOnClickListener(::onSaldoClick)
        (binding.newsList).layoutManager = LinearLayoutManager(requireContext())
        oneAdapter =
            OneAdapter(binding.newsList)
                .attachItemModule(NewsModule {
                    // A null url is passed on as an empty string.
                    requireActivity().openURL(it.url ?: "")
                })
        // Shows whatever news is already held before the Firebase update starts, but only once the
        // stored timestamp is nonzero.
        if (PH.prefs.getLong("last_time_generic_news_new", 0L) != 0L) {
            setLists()
        }
        // Registered before the update begins, so a "newNews" change made during the update is not
        // missed.
        PH.prefs.registerOnSharedPreferenceChangeListener(this)
        firebaseNewsManager.updatesNewsFromFirebase(lifecycleScope)
        setLists()
    }

    fun setLists() {
        getNews(binding.carouselImportantNews)
        lifecycleScope.launch {
            Dispatchers.IO
            val currentNews =
                firebaseNewsManager.currentNews
            Dispatchers.Main
            val list: MutableList<NewsModel> = mutableListOf()
            // Sorted newest first by createdAtMillis, then kept only if visible, RDC and not a
            // carousel item; for example, creation times 100 and 200 come out as 200, 100. A null
            // currentNews leaves the list empty, which clears the adapter.
            currentNews?.let { carouselList ->
                carouselList.sortedByDescending {
                    it.createdAtMillis
                }
                    .forEach {
                        if (it.isvisible && it.isRDC && !it.iscarousel) list.add(it)
                    }
            }
            oneAdapter.setItems(list)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        // Unregisters before the view is torn down, pairing the registration in onViewCreated.
        PH.prefs.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroyView()
    }

}
