/*
 * Shows a static screen whose close button and system back press both finish the host activity. It
 * keeps the close button clear of the status bar by adding the system bar inset to the button's
 * top margin.
 */
package com.syrotec.internal.main.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.syrotec.R
import com.syrotec.internal.main.presentation.fragment.base.BaseFragment
import com.syrotec.internal.main.presentation.util.setDebouncedClickListener
import com.syrotec.internal.main.presentation.util.ViewLayoutParamsHolder

class CommunityBlockedFragment : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered with this fragment as its lifecycle owner, so back handling
        // stops once the fragment is destroyed. It is enabled from the start.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressedCallback())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.syrotec_fragment_community_blocked, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.toolbarActionClose)
                .setDebouncedClickListener {
                    requireActivity().finish()
                }
    }

    override fun applyWindowInsets(container: View, insets: WindowInsetsCompat, initialParams: List<ViewLayoutParamsHolder>) {
        // Without recorded initial params for the close button there is no base margin to offset,
        // so nothing is adjusted.
        val closeParams = initialParams.firstOrNull { it.viewId == R.id.toolbarActionClose } ?: return
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        container.findViewById<View>(R.id.toolbarActionClose).updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The inset is added to the recorded top margin, not the current one, so repeated
            // passes do not pile up: 16 plus a 24 bar gives 40 every time.
            setMargins(leftMargin, closeParams.margins.top + systemBars.top, rightMargin, bottomMargin)
        }
    }

    inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back press finishes the host activity
            requireActivity().finish()
        }
    }
}
