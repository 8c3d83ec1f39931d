/*
 * Shows the f_spid_info layout and ties its two YouTube player views to the fragment lifecycle.
 * Links tapped in its link view open in an external app through an ACTION_VIEW intent.
 */
package net.dorbeza.redditodicittadinanza.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate

import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FSpidInfoBinding
import net.dorbeza.redditodicittadinanza.utils.handleUrlClicks

class SPIDInfo : BaseFragment() {


    /**
     * Binding is first read in onViewCreated, after onCreateView has returned the inflated
     * f_spid_info view it binds to.
     */
    private val binding: FSpidInfoBinding by FragmentViewBindingDelegate(FSpidInfoBinding::class.java, this)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.f_spid_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering the players as lifecycle observers lets them react to the fragment's
        // lifecycle events.
        lifecycle.addObserver(binding.youtubePlayerView)
        lifecycle.addObserver(binding.youtubePlayerView2)
        // startActivity throws ActivityNotFoundException if no installed app can handle the tapped
        // URL.
        binding.link.handleUrlClicks { url ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
