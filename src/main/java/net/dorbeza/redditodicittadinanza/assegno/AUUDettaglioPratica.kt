/*
 * Shows the details of one single-allowance application and lists its children, each opening its
 * own HTML text in a web view. The header is first filled from a locally cached application found
 * by the "idProtocollo" argument. If nothing is cached the screen shows a toast and goes back.
 * Afterwards a LiveData observer on the shared view model's praticaFlow redraws the header and
 * list on each Success result, shows or hides progress on Loading and shows a toast on Error. A
 * card click expands or collapses the hidden detail section.
 */
package net.dorbeza.redditodicittadinanza.assegno

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.viewBinding
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.idanatz.oneadapter.OneAdapter
import com.idanatz.oneadapter.external.interfaces.Diffable

import es.dmoral.toasty.Toasty

import java.util.Date

import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FDettaglioPraticaAuuBinding
import net.dorbeza.redditodicittadinanza.model.SFLMensilitaResponse
import net.dorbeza.redditodicittadinanza.pratiche.Anno
import net.dorbeza.redditodicittadinanza.utils.Result
import net.dorbeza.redditodicittadinanza.utils.WebViewActivity
import net.dorbeza.redditodicittadinanza.utils.openURL

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AUUDettaglioPratica : BaseFragment() {
    val binding: FDettaglioPraticaAuuBinding by viewBinding()
    /**
     * Koin's sharedViewModel scopes this view model to the host activity, so other fragments of
     * the same activity see the same instance and its flow.
     */
    val dettaglioPraticaViewModel: AssegnoUnicoViewModel by sharedViewModel()
    /**
     * Stays null until onViewCreated builds it, which is why later uses go through the safe-call
     * operator.
     */
    var oneAdapter: OneAdapter? = null
    fun initDetails(data: AUUDomanda) {
        binding.iddomanda.text = data.numeroDomanda
        binding.praticaId.text = data.numeroProtocollo
        // Status comes from the first child only; it is null when figli is null or empty.
        binding.status.text = data.figli?.firstOrNull()?.statoDomanda
        binding.cf.text = data.presentataDa
        binding.dataPresentazione.text = data.dataPresentazione
        binding.modalitPagamento.text = data.modalitàDiPagamento
        binding.iban.text = data.iban

        try {
            binding.status.paintFlags = binding.status.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } catch (e : Exception) {
        }
        binding.infoText.text = "Non sai cosa significa? Clicca qui per avere maggiori informazioni"
        binding.infoText.visibility = View.GONE
        binding.linearLayoutCompat.setOnClickListener {  }

        // The listener is replaced on each call, so after a Success update the payment list opens
        // with the newest application's numeroDomanda.
        binding.listaPagamentiButton.setOnClickListener { openPaymentList(data, it) }
    }

    private fun openPaymentList(data: AUUDomanda, view: View) {
        // The next screen gets the application number under "numeroDomanda", while this screen is
        // opened with "idProtocollo".
        val bundle = bundleOf("numeroDomanda" to data.numeroDomanda)
        findNavController().navigate(R.id.action_AUUDettaglioPratica_to_AUUListaPagamenti, bundle)
    }

    fun navigate(mese: SFLMensilitaResponse.SFLMese) =
        findNavController().navigate(R.id.action_SFLDettaglioPraticaFragment_to_SFLDettaglioMeseFragment)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.f_dettaglio_pratica_auu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.changeVisibilityBottomBar(false)
        // A missing argument becomes an empty key, which is still looked up and normally ends in
        // the toast-and-back path below.
        val protocollo = requireArguments().getString("idProtocollo", "")
        binding.swipe.isEnabled = false

        // Despite its name this holds one application, not months; a null lookup ends the screen
        // before any binding work.
        val mesi = dettaglioPraticaViewModel.getLocalDomanda(protocollo)
        if (mesi == null) {
            Toast.makeText(requireContext(), "Non ci sono altri dettagli da visualizzare", Toast.LENGTH_SHORT).show()
            findNavController().popBackStack()
            return
        }
        initDetails(mesi)
        binding.recyclerListaMesi.layoutManager = LinearLayoutManager(requireContext())

        oneAdapter = OneAdapter(binding.recyclerListaMesi) {
            // Both lambdas start the same WebViewActivity with the child's html under "loadText";
            // the first does it from the callback passed to showInterstitial.
            itemModules += AUUFiglioModule { figlio ->

                countAndIncrementAndDoAction(PH.PREF_countNavigatePratiche, PH.PREF_showAdsNavigatePraticheAfter, { adsViewModel.showInterstitial(requireActivity() as AppCompatActivity, "ca-app-pub-0000000000000000/0000000000") {
                    val i = Intent(requireContext(), WebViewActivity::class.java)
                    i.putExtra("loadText", figlio.html)
                    startActivity(i)
                } }) {
                    val i = Intent(requireContext(), WebViewActivity::class.java)
                    i.putExtra("loadText", figlio.html)
                    startActivity(i)
                }

            }

        }
        // The observer is registered before the items are set and the remote request is made, so
        // later emissions of praticaFlow replace what the local data drew.
        observeDettaglio()
        dettaglioPraticaViewModel.getLocalDomanda(mesi.numeroDomanda ?: "")

        binding.swipe.isVisible = true
        binding.swipe.isRefreshing = false
        // The !! requires the cached application to have a non-null figli list, otherwise this
        // throws.
        oneAdapter?.setItems(mesi.figli!!)
        // Fetch the remote data when the last update is less than an hour old
        if (Date().time - PH.lastUpdateMillisAUU < 3600*1000) {
            dettaglioPraticaViewModel.getRemoteDomanda(mesi)
        }
        binding.hide.setOnClickListener { hideDetails(it) }
        binding.baseCardview.setOnClickListener { toggleDetails(it) }
        binding.siisl.setOnClickListener { requireActivity().openURL("https://siisl.lavoro.gov.it/") }
    }

    // Groups the months by year, newest year first, each group headed by its year
    fun redoMensilita(listMesi: List<SFLMensilitaResponse.SFLMese>): List<Diffable> {
        val list = mutableListOf<Diffable>()
        val lista = listMesi
        if (lista.isEmpty())
            return list
        // Only years 2023 down to 2018 are scanned, so months with any other anno are left out.
        // For example, months of 2021, 2022, 2021 give [Anno("2022"), the 2022 month,
        // Anno("2021"), both 2021 months in input order].
        for (i in (2023 downTo 2018)) {

            if (lista.count { it != null  && it.anno == i } >= 1) {
                list.add(Anno(i.toString()))
                for (mese in lista) {
                    if (mese != null  && mese.anno == i) {
                        list.add(mese)
                    }
                }

            }
        }
       return list
    }

    /**
     * Unlike toggleDetails this only collapses and has no transition.
     */
    private fun hideDetails(it: View) {

        binding.hiddenView.visibility = View.GONE
        binding.show.isVisible = true

    }


    private fun toggleDetails(it: View) {
        if (binding.hiddenView.visibility == View.VISIBLE) {
            binding.hiddenView.visibility = View.GONE
            binding.show.isVisible = true
        } else {
            // Only expanding is animated; collapsing in the branch above is immediate.
            TransitionManager.beginDelayedTransition(binding.baseCardview, AutoTransition())
            binding.hiddenView.visibility = View.VISIBLE
            binding.show.isVisible = false
        }
    }

    fun observeDettaglio() {
        dettaglioPraticaViewModel.praticaFlow.asLiveData().observe(viewLifecycleOwner)
        {
            when(val state = it) {
                is Result.Error -> {
                    Toasty.error(requireContext(), state.exception.message.toString(), Toast.LENGTH_SHORT).show()
                    dismissProgress()
                }
                is Result.Loading ->  if (state.isLoading) showProgress() else dismissProgress()
                is Result.Success -> {
                    binding.alertNoMensilita.isVisible = false
                    // The list is cleared before new items are set, so a Success result fully
                    // replaces the children rather than merging them.
                    oneAdapter?.clear()
                    oneAdapter?.setItems(state.data?.figli!!)
                    initDetails(state.data)
                }
            }
        }


    }
}
