/*
 * Shows a list of payment details. The RecyclerView gets a OneAdapter with one
 * DettaglioPagamentoModule. The fragment then observes the view model's listaDettaglioPagamenti
 * flow before asking it to load from the "url" argument. A Success result replaces the adapter
 * items, and an Error result shows the exception message in a toast; both hide the progress view.
 */
package net.dorbeza.redditodicittadinanza.cassetto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.idanatz.oneadapter.OneAdapter
import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FListaPagamentiCpBinding
import net.dorbeza.redditodicittadinanza.utils.Result
import org.koin.androidx.viewmodel.ext.android.viewModel

class DettaglioPagamentoFragment : BaseFragment() {

    private val binding by FragmentViewBindingDelegate(FListaPagamentiCpBinding::class.java, this)
    val cpViewModel by viewModel<CassettoPevidenzialeViewModel>()
    lateinit var oneAdapter: OneAdapter

    private object PaymentModulesConfig {

        fun configure(builder: OneAdapter.OneAdapterDslBuilder) {
            builder.itemModules += DettaglioPagamentoModule {

            }
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.f_lista_pagamenti_cp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            with(recyclerPagamenti) {
                layoutManager = LinearLayoutManager(requireContext())
                addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
                // oneAdapter is lateinit and is only assigned here, before the observer below is
                // registered, so a Success result always finds it set.
                oneAdapter = OneAdapter(this, PaymentModulesConfig::configure)
            }

            // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed
            // and a new one is registered with the next view.
            cpViewModel.listaDettaglioPagamenti.asLiveData().observe(viewLifecycleOwner) { result ->
                when (result) {
                    is Result.Error -> {
                        progress.visibility = View.GONE
                        Toast.makeText(requireContext(), result.exception.message, Toast.LENGTH_LONG).show()
                    }
                    is Result.Loading -> {

                    }
                    is Result.Success -> {
                        // The spinner is hidden on Success and Error; Loading leaves it as it
                        // is.
                        progress.visibility = View.GONE
                        oneAdapter.setItems(result.data)
                    }
                }
            }
            // requireArguments() throws if the fragment has no arguments, and the !! throws if
            // there is no "url" string among them.
            val url = requireArguments().getString("url")!!
            cpViewModel.getDettaglioPagamento(url)
        }
    }

}
