/*
 * Shows the detail of one month, read from a view model shared with the screen that opened it.
 * When the view is created it hides the bottom bar and sets the toolbar back button and title to
 * pop the back stack. It then reads lastMese: if set, bindMensilita fills the header texts and
 * calls createLinearLayouts to add one row per non-empty detail; if not set, it goes back and
 * shows a warning toast.
 */
package net.dorbeza.redditodicittadinanza.sfl

import android.os.Bundle
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import es.dmoral.toasty.Toasty
import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FDettaglioMeseSflBinding
import net.dorbeza.redditodicittadinanza.model.SFLMensilitaResponse
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class SFLDettaglioMeseFragment : BaseFragment() {
    /**
     * Read only from onViewCreated onward, after onCreateView has inflated f_dettaglio_mese_sfl.
     */
    val binding: FDettaglioMeseSflBinding by FragmentViewBindingDelegate(FDettaglioMeseSflBinding::class.java, this)
    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so this is the same object
     * on which the previous screen left lastMese.
     */
    val dettaglioPraticaViewModel: SFLViewModel by sharedViewModel()

    fun bindMensilita(mensilita: SFLMensilitaResponse.SFLMese?) {
        // A null month returns early and leaves every view with its layout default.
        if (mensilita == null) return
        val list = mensilita.dettagli
        val context = requireContext()
        // Rows are appended to binding.details and existing children are not removed, so each call
        // adds a further set of rows.
        createLinearLayouts(list, context, binding.details)
        binding.titleMese.text = mensilita.mensilitaText
        binding.esitodisintesi.text = mensilita.esitoSintesiText
        // Null and empty text both show the placeholder, so "" gives "Nessuna". The three date
        // fields use the same rule.
        if (mensilita.dataUltimaElaborazioneText?.isNotEmpty() == true) {
            binding.ultimaElaborazione.text = mensilita.dataUltimaElaborazioneText
        } else {
            binding.ultimaElaborazione.text = "Nessuna"
        }
        if (mensilita.dataInvioDisposizioneText?.isNotEmpty() == true) {
            binding.invioPoste.text = mensilita.dataInvioDisposizioneText
        } else {
            binding.invioPoste.text = "Nessuna"
        }
        if (mensilita.dataRendicontazioneText?.isNotEmpty() == true) {
            binding.rendicontazionePoste.text = mensilita.dataRendicontazioneText
        } else {
            binding.rendicontazionePoste.text = "Nessuna"
        }
        // The amount uses the masculine placeholder "Nessuno" instead of "Nessuna".
        if (mensilita.importoText?.isNotEmpty() == true) {
            binding.importo.text = mensilita.importoText
        } else {
            binding.importo.text = "Nessuno"
        }
    }

    /**
     * A null list adds nothing. Null entries, and entries whose isEmpty() is true, are skipped.
     * Kept entries become rows in list order.
     */
    fun createLinearLayouts(
        details: List<SFLMensilitaResponse.SFLMese.Detail?>?,
        context: Context,
        parent: ViewGroup
    ) {
        val inflater = LayoutInflater.from(context)
        details?.let {
            details.forEach {
                if (it != null && !it.isEmpty()) {
                    // The tree count check skips building the log string when no Timber tree is
                    // planted.
                    if (Timber.treeCount() > 0) Timber.d("detail: $it")
                    // attachToRoot is false so the row can be filled in before addView attaches
                    // it.
                    val parentItem = inflater.inflate(R.layout.l_detail_mese, parent, false) as LinearLayout
                    val controlType = parentItem.findViewById<TextView>(R.id.controlType)
                    val globalStatus = parentItem.findViewById<TextView>(R.id.status)
                    val unknowField1 = parentItem.findViewById<TextView>(R.id.unknownfield1)
                    val unknowField2 = parentItem.findViewById<TextView>(R.id.unknownfield2)

                    controlType.text = it.controlType
                    globalStatus.text = it.result

                    unknowField1.text = it.unknownField1
                    unknowField2.text = it.unknownField2

                    // Each extra field is hidden with GONE when its text is null or empty, so it
                    // takes no space in the row.
                    unknowField1.visibility =
                        if (it.unknownField1?.isNotEmpty() == true) View.VISIBLE else View.GONE
                    unknowField2.visibility =
                        if (it.unknownField2?.isNotEmpty() == true) View.VISIBLE else View.GONE
                    // The icon is chosen by substring, and "success" is tested first.
                    // "text-success" gets thumbup, and a class containing both words also gets
                    // thumbup. "alert" alone gets thumbalert. A null class or any other value gets
                    // thumbdown.
                    if (it.colorClass?.contains("success") == true) {
                        globalStatus.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.thumbup
                            ), null, null, null
                        )
                    } else if (it.colorClass?.contains("alert") == true) {
                        globalStatus.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.thumbalert
                            ), null, null, null
                        )
                    } else {
                        globalStatus.setCompoundDrawablesWithIntrinsicBounds(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.thumbdown
                            ), null, null, null
                        )
                    }
                    // Rows are added at the end of parent, which keeps the detail order.
                    parent.addView(parentItem)
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.f_dettaglio_mese_sfl, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.changeVisibilityBottomBar(false)
        // The lookup starts from the toolbar's root view, so it finds these ids anywhere in that
        // hierarchy.
        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.backButton)
            .setOnClickListener { findNavController().popBackStack() }
        binding.ltoolbar.toolbar.rootView.findViewById<TextView>(R.id.toolbarTitle).text = "Dettaglio mese"
        // Tapping the title also goes back, the same as the back button.
        binding.ltoolbar.toolbar.rootView.findViewById<View>(R.id.toolbarTitle)
            .setOnClickListener { findNavController().popBackStack() }
        val mese = dettaglioPraticaViewModel.lastMese
        // lastMese has to be set by an earlier screen before navigating here. Otherwise the else
        // branch runs.
        if (mese != null) {
            bindMensilita(mese)
        } else {
            // The toast is shown just after popBackStack, using the fragment's context.
            findNavController().popBackStack()
            Toasty.warning(
                requireContext(),
                "Non è possibile recuperare il dettaglio di questo mese",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * This reads the shared view model on every call.
     */
    fun isSFL() : Boolean
    = dettaglioPraticaViewModel.isSFL()

}
