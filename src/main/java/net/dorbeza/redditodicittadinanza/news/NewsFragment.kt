package net.dorbeza.redditodicittadinanza.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.viewBinding
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.HomeViewModel
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FNewsBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NewsFragment : BaseFragment() {

    private val binding: FNewsBinding by viewBinding()
    val homeViewModel: HomeViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The viewBinding delegate binds to this view, so the layout must stay f_news to match
        // FNewsBinding.
        return inflater.inflate(R.layout.f_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the bottom bar for as long as this screen is shown.
        viewModel.changeVisibilityBottomBar(false)
        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.backButton)
            .setOnClickListener {
                findNavController().popBackStack()
            }

        val toolbarTitle = binding.ltoolbar.toolbar.rootView.findViewById<TextView>(R.id.toolbarTitle)
        toolbarTitle.text = "News"

        // Tapping the title also goes back, the same as the back button.
        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.toolbarTitle)
            .setOnClickListener {
                findNavController().popBackStack()
            }
        binding.newsList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL,false)

        // Shows the loading placeholder before the fetch starts.
        binding.newsList.showShimmer()

        PH.prefs.getLong("last_time_generic_news_new", 0)
        // Runs in lifecycleScope, so the fetch is cancelled when this fragment's lifecycle is
        // destroyed.
        firebaseNewsManager.updatesNewsFromFirebase(lifecycleScope)
    }
}
