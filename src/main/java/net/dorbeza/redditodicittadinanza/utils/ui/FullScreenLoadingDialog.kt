/*
 * A DialogFragment whose view is the d_full_screen_loading layout on a translucent theme with no
 * title. It is shown through the show(fragmentManager) extension under the fixed TAG and stays
 * until code dismisses it.
 */
package net.dorbeza.redditodicittadinanza.utils.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import net.dorbeza.redditodicittadinanza.databinding.DFullScreenLoadingBinding

/**
 * A full-screen, non-cancelable progress dialog (layout d_full_screen_loading).
 */
class FullScreenLoadingDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close it, so only a dismiss in code removes it.
        isCancelable = false
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DFullScreenLoadingBinding.inflate(inflater, container, false).root

    companion object {
        const val TAG = "FullScreenLoadingDialog"

        fun newInstance() = FullScreenLoadingDialog()
    }
}

/**
 * Shows the dialog unless it is already added, so repeated calls don't stack it.
 */
fun FullScreenLoadingDialog.show(fragmentManager: FragmentManager) {
    // Both checks are needed. isAdded covers a second show of this same instance, and the tag
    // lookup covers another instance already shown under the same TAG.
    if (!isAdded && fragmentManager.findFragmentByTag(FullScreenLoadingDialog.TAG) == null) {
        show(fragmentManager, FullScreenLoadingDialog.TAG)
    }
}
