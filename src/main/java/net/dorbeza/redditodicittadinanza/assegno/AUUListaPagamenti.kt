/*
 * Lists the payments of one application. The "numeroDomanda" argument selects the first entry in
 * PH.aUDomande whose numeroDomanda matches. That entry's pagamenti go to a OneAdapter that renders
 * each one with AUUPagamentoModule. A missing argument is compared as an empty string. No match,
 * or null pagamenti, yields an empty list.
 */
package net.dorbeza.redditodicittadinanza.assegno

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.viewBinding

import com.idanatz.oneadapter.OneAdapter

import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FAuListaPagamentiBinding
import net.dorbeza.redditodicittadinanza.pratiche.PraticheFragment

import timber.log.Timber

class AUUListaPagamenti : BaseFragment() {
    val binding: FAuListaPagamentiBinding by viewBinding()

    /**
     * Nullable and assigned in onViewCreated, so the setItems call is made through a safe call.
     */
    var oneAdapter: OneAdapter?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.f_au_lista_pagamenti, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the bottom bar through the base fragment's viewModel while this screen is shown.
        viewModel.changeVisibilityBottomBar(false)
        binding.list.layoutManager = PraticheFragment.WrapContentLinearLayoutManager(requireContext())
        oneAdapter = OneAdapter(binding.list) {
            // The module is given an empty click block, so tapping a payment triggers nothing
            // here.
            itemModules += AUUPagamentoModule {
            }
        }
        if (Timber.treeCount() > 0) {
            Timber.d("numeroDomanda: ${arguments?.getString("numeroDomanda")}")
        }
        // The lookup is repeated here only to log its result when a Timber tree is planted.
        if (Timber.treeCount() > 0) {
            val pagamenti = PH.aUDomande.find { it.numeroDomanda == (arguments?.getString("numeroDomanda") ?: "")}?.pagamenti.orEmpty()
            Timber.d("Lisya pagamenti: $pagamenti")
        }
        // For an argument "123" with no matching entry, the adapter receives an empty list.
        oneAdapter?.setItems(PH.aUDomande.find { it.numeroDomanda == (arguments?.getString("numeroDomanda") ?: "")}?.pagamenti.orEmpty())
    }
}
