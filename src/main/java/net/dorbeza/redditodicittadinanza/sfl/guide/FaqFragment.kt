/*
 * Shows a searchable FAQ list and opens a details dialog for the tapped entry. Each keystroke in
 * the search field goes to FaqViewModel.onFaqSearchChanged. The view model's questionAndAnswers
 * LiveData then emits the search text and the matching entries. The fragment passes them to
 * FaqListAdapter.submitData and shows or hides the empty view. Taps come back from the adapter
 * through onClick, which navigates with the tapped entry.
 */
package net.dorbeza.redditodicittadinanza.sfl.guide

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FaqFragmentBinding
import net.dorbeza.redditodicittadinanza.utils.animateHide
import net.dorbeza.redditodicittadinanza.utils.animateShow
import net.dorbeza.redditodicittadinanza.utils.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel

class FaqFragment : Fragment(), FaqClickListener {
    val viewModel by viewModel<FaqViewModel>()
    val binding by FragmentViewBindingDelegate(FaqFragmentBinding::class.java, this)

    /**
     * The entry travels as a Parcelable under the key questionAndAnswer in the navigation
     * arguments.
     */
    override fun onClick(item: QuestionAndAnswer) {
        findNavController().navigate(
            R.id.action_faqFragment_to_faqDetailsDialogFragment,
            Bundle().apply { putParcelable("questionAndAnswer", item) }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Hides the Up arrow on the host's action bar; the cast throws if the host activity is not an
     * AppCompatActivity.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        return inflater.inflate(R.layout.faq_fragment, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(false)
        // requireArguments throws if the fragment was created without arguments; a missing isSFL
        // key reads as false.
        viewModel.isSFL = requireArguments().getBoolean("isSFL", false)

        val adapter = FaqListAdapter(this)
        binding.faqRecycler.adapter = adapter

        // The emitted value is destructured into the search text, used for highlighting, and the
        // list to show.
        viewModel.questionAndAnswers.observe(viewLifecycleOwner) { (text, list) ->
            adapter.submitData(list, text)
            // An empty list shows the empty view; any other result hides it.
            if (list.isEmpty()) {
                binding.emptyView.animateShow()
            } else {
                binding.emptyView.animateHide()
            }
        }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on every edit, and scrolling to the first row keeps the newest results in view
            // from the top.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onFaqSearchChanged(s.toString())
                binding.faqRecycler.scrollToPosition(0)
            }

        })
        // The layout's activated state mirrors focus, and the refresh makes the start icon pick up
        // the new state.
        binding.searchInput.setOnFocusChangeListener { _, hasFocus ->
            binding.searchInputLayout.isActivated = hasFocus
            binding.searchInputLayout.refreshStartIconDrawableState()
        }
        // Hide the keyboard while the list is being scrolled
        binding.faqRecycler.setOnTouchListener { _, _ ->
            binding.searchInput.hideKeyboard()
            // Returning false leaves the touch unconsumed, so the RecyclerView still scrolls.
            false
        }
    }

}
