/*
 * Shows an amount-detail HTML fragment in a WebView. On view creation it first subscribes to the
 * shared view model's dettaglioImporto flow, then chooses a source. A url argument is fetched
 * directly. Otherwise the month is looked up by idProtocollo and idMensilita, and either its
 * stored assegno HTML is shown at once or the view model fetches a URL taken from the month. Fetch
 * results come back through the observer, which renders on success and shows a toast on error.
 * Rendering wraps the fragment in a full page, writes it to a private file and loads that file.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import androidx.core.view.isVisible
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import es.dmoral.toasty.Toasty
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.DWebviewBinding
import net.dorbeza.redditodicittadinanza.utils.Result

class DettaglioImportoNew : BasePraticheFragment() {


    private val binding: DWebviewBinding by FragmentViewBindingDelegate(DWebviewBinding::class.java, this)


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.d_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the progress overlay hides it, so the user can dismiss it without waiting for a
        // result.
        binding.progress?.setOnClickListener { hideProgress(it) }
        // Observation is bound to viewLifecycleOwner, so updates stop when the view is destroyed;
        // Loading leaves the screen unchanged.
        praticheViewModel.dettaglioImporto
                .asLiveData()
                .observe(viewLifecycleOwner) {
                    when (it) {
                        is Result.Loading -> {
                        }
                        is Result.Success -> launchWebView(it.data)
                        is Result.Error -> {
                            // Falls back to a generic Italian message when the exception carries
                            // none.
                            Toasty.error(requireContext(), it.exception.message
                                    ?: "Si è verificato un errore").show()
                        }
                    }
                }

        // A non-empty url argument takes precedence over the protocol and month identifiers.
        val url = requireArguments().getString("url", "")
        if (url.isNullOrEmpty()) {
            val idProtocollo = requireArguments().getString("idProtocollo", "")
            val idMensilita = requireArguments().getString("idMensilita", "")
            val mensilita = praticheViewModel
                    .getMensilitaDettaglio(idProtocollo, idMensilita, requireArguments().getBoolean("isAssegno", false))

            // Without a matching month there is nothing to show, so the screen closes itself.
            if (mensilita == null) {
                findNavController().popBackStack()
                return
            }

            // Example: an isAssgnoUnico month with checkDettaglioImporto true renders its stored
            // HTML without a network call. With the flag false it reaches the else branch and,
            // since isAssegno is false, fetches urlImportoDettaglio.
            if ((mensilita.isAssegno || mensilita.isAssgnoUnico) && requireArguments().getBoolean("checkDettaglioImporto")) {
                launchWebView(mensilita.dettaglioImportoAssegno)
            } else
                if (mensilita.isAssegno) {
                    // For isAssegno months the error URL is fetched instead; the !! throws if that
                    // URL is null.
                    praticheViewModel.getDettaglioImporto(mensilita.urlErroriAssegnoTemporane!!)
                } else {
                    praticheViewModel.getDettaglioImporto(mensilita.urlImportoDettaglio)
                }
        } else {
            praticheViewModel.getDettaglioImporto(url)
        }
    }

    private fun hideProgress(view: View) {
        binding.progress?.isVisible = false
    }

    /**
     * Reached both from the observer and from the stored-HTML path, and it touches the binding, so
     * it must run only while the view exists.
     */
    fun launchWebView(data: String) {
        binding.webView?.isVisible = true
        binding.webView?.settings?.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            builtInZoomControls = true
            displayZoomControls = false
        }
        // The received markup becomes the body of a UTF-8 page that links a remote stylesheet.
        val html = """<?xml version="1.0" encoding="UTF-8" ?><html><head><meta http-equiv="content-type" content="text/html; charset=utf-8" /><link href="https://serviziweb2.inps.it/AS0207/RedditoCittadinanza/css/custom.min.css" rel="stylesheet"></head><body>$data</body></html  >"""
        // Each call overwrites the same private file, and the write is skipped when context is
        // null.
        context?.openFileOutput("secret.html", MODE_PRIVATE)?.use {
            it.write(html.toByteArray())
        }
        binding.progress?.isVisible = false
        // Loading by file URL relies on allowFileAccess being enabled above.
        binding.webView.loadUrl("file://${context?.filesDir}/secret.html")
    }
}
