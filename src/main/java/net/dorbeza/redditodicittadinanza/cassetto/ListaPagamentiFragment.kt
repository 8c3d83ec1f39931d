/*
 * Lists payments from CassettoPevidenzialeViewModel.listaPagamenti and switches between a login
 * prompt, a progress view and the list based on the latest Result. The login button opens the SPID
 * web dialog, with an interstitial ad shown either before or after it depending on
 * PH.showAfterSpid. The dialog's outcome comes back as a "SPID_DIALOG" fragment result. On success
 * it calls getHome again and hides the button. Tapping a payment navigates to the detail screen
 * and passes the payment's url.
 */
package net.dorbeza.redditodicittadinanza.cassetto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.idanatz.oneadapter.OneAdapter
import es.dmoral.toasty.Toasty
import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FListaPagamentiCpBinding
import net.dorbeza.redditodicittadinanza.spid.IdentityProviders
import net.dorbeza.redditodicittadinanza.spid.NewWebDialog
import net.dorbeza.redditodicittadinanza.utils.Result
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ListaPagamentiFragment : BaseFragment() {
    private val binding by FragmentViewBindingDelegate(FListaPagamentiCpBinding::class.java, this)
    val cpViewModel by viewModel<CassettoPevidenzialeViewModel>()
    lateinit var oneAdapter: OneAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.f_lista_pagamenti_cp, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ad is loaded up front so it is ready for either order: before the dialog in
        // onLoginClicked, or after it in the result listener below.
        adsViewModel.loadInterstitialAds(requireActivity(), "ca-app-pub-0000000000000000/0000000000")
        val c = binding
        // The "result" boolean in the returned bundle tells whether login succeeded.
        setFragmentResultListener("SPID_DIALOG") { _, b ->
            if (PH.showAfterSpid) adsViewModel.showInterstitial(
                requireActivity() as AppCompatActivity,
                "ca-app-pub-0000000000000000/0000000000"
            ) {

            }
            if (b.getBoolean("result")) {
                cpViewModel.getHome()
                // The ?. calls are needed because view binding types these views as nullable,
                // which happens when some layout variants lack them.
                c.login?.visibility = View.GONE

            } else {
                // This logs only if a Timber tree has been planted.
                if (Timber.treeCount() > 0) Timber.d("NON LOGGATO")
                Toasty.warning(
                    requireContext(),
                    "Ci sono troppe richieste sul sito del Reddito di Cittadinanza.. Non è colpa dell'app. Riprova più tardi. ",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        c.login?.setOnClickListener {
            onLoginClicked(this, it)
        }
        c.recyclerPagamenti.layoutManager = LinearLayoutManager(requireContext())
        oneAdapter = OneAdapter(c.recyclerPagamenti) {
            // The adapter uses PagamentoModule rows, and each tap navigates to the detail fragment
            // with the item's url under the key "url".
            itemModules += PagamentoModule {
                findNavController().navigate(R.id.action_listaPagamentiFragment_to_dettaglioPagamentoFragment,
                    Bundle().apply { putString("url", it.url) }
                )
            }
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is not touched after that point.
        cpViewModel.listaPagamenti.asLiveData().observe(viewLifecycleOwner,{ r->
            when (r) {
                is Result.Error -> {
                    c.noLogin?.visibility = View.VISIBLE
                    c.progress?.visibility = View.GONE
                    c.withLogin?.visibility = View.GONE
                }
                is Result.Loading -> {

                }
                is Result.Success -> {
                    oneAdapter.setItems(r.data)
                    // An empty successful list still shows withLogin, together with the
                    // noPagamenti message.
                    c.noPagamenti?.visibility = if (r.data.isEmpty()) View.VISIBLE else View.GONE
                    c.noLogin?.visibility = View.GONE
                    c.progress?.visibility = View.GONE
                    c.withLogin?.visibility = View.VISIBLE
                }
            }
        })
        // This is the first fetch. The login result listener calls getHome again after a
        // successful login.
        cpViewModel.getHome()
    }

    private fun onLoginClicked(fragment: Fragment, view: View) {
        // In the before-login order, the dialog opens only from the ad's completion callback. Both
        // branches open the same dialog on the parent manager with an empty tag.
        if (!PH.showAfterSpid)
            adsViewModel.showInterstitial(fragment.requireActivity() as AppCompatActivity, "ca-app-pub-0000000000000000/0000000000") {
                NewWebDialog.newInstance(IdentityProviders.INPSFASCICOLO).show(fragment.parentFragmentManager, "")
            }
        else NewWebDialog.newInstance(
            IdentityProviders.INPSFASCICOLO).show(fragment.parentFragmentManager, "")
    }
}
