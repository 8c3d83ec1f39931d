/*
 * Shows the news list. On view creation it hides the bottom bar, makes both the back button and
 * the title navigate back, shows a shimmer, and attaches a OneAdapter whose items open their URL.
 * A coroutine tied to the view lifecycle turns each write of the news preference into a list via
 * NewsFlowMapping. It then replaces the adapter items and hides the shimmer. After that setup, a
 * Firebase news update is started on the fragment's lifecycleScope.
 */
package net.dorbeza.redditodicittadinanza.news

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.viewBinding
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.idanatz.oneadapter.OneAdapter
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.HomeViewModel
import net.dorbeza.redditodicittadinanza.NewsFlowMapping
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FNewsBinding
import net.dorbeza.redditodicittadinanza.model.NewsModule
import net.dorbeza.redditodicittadinanza.utils.openURL
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NewsFragment : BaseFragment() {

    private val binding: FNewsBinding by viewBinding()
    val homeViewModel: HomeViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.f_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.changeVisibilityBottomBar(false)
        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.backButton)
            .setOnClickListener {
                findNavController().popBackStack()
            }

        val toolbarTitle = binding.ltoolbar.toolbar.rootView.findViewById<TextView>(R.id.toolbarTitle)
        toolbarTitle.text = "News"

        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.toolbarTitle)
            .setOnClickListener {
                findNavController().popBackStack()
            }
        binding.newsList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL,false)

        // The shimmer stays until the first collected list arrives; later lists hide it again,
        // which has no further effect.
        binding.newsList.showShimmer()

        val newsAdapter = OneAdapter(binding.newsList)
            .attachItemModule(NewsModule { requireActivity().openURL(it.url ?: "") })
        // The list is filled from the stored news each time "newNews" is written, and at once
        // when news were fetched before.
        viewLifecycleOwner.lifecycleScope.launch {
            // The initial emission happens only when the long stored under
            // last_time_generic_news_new is non-zero; with 0, which is also the result for a
            // missing key, the list stays empty until the first write.
            NewsFlowMapping(newsWrites(PH.prefs.getLong("last_time_generic_news_new", 0) != 0L))
                .collect { news ->
                    binding.newsList.hideShimmer()
                    newsAdapter.setItems(news)
                }
        }
        // This uses the fragment's lifecycleScope, not the view's, so the update outlives the view
        // and ends only with the fragment.
        firebaseNewsManager.updatesNewsFromFirebase(lifecycleScope)
    }

    /** The "newNews" preference key once per write (and once at start when [now]). */
    private fun newsWrites(now: Boolean): Flow<String> = callbackFlow {
        // The listener is kept in a local so that the same instance can be unregistered on close;
        // trySend drops a key when the channel buffer is full instead of suspending.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == PH.PREF_NEWS) trySend(key)
        }
        PH.prefs.registerOnSharedPreferenceChangeListener(listener)
        // The listener is registered before the initial send, so a write made in between still
        // arrives.
        if (now) send(PH.PREF_NEWS)
        // This suspends until the collector is cancelled with the view lifecycle, then removes the
        // listener.
        awaitClose { PH.prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
