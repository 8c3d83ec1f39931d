/*
 * Builds a PDF statement of card movements for one year and then leaves the screen. It loads a
 * banner ad if the layout has one, then, in a coroutine tied to the view lifecycle, reads the card
 * alias and year from the arguments, asks the activity-shared view model for all movements and
 * branches on the Result. An error shows its message in a snackbar; a success hands the list to
 * the view model's PDF routine. Both branches pop the back stack.
 */
package net.dorbeza.redditodicittadinanza.saldo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import de.mateware.snacky.Snacky

import kotlinx.coroutines.launch

import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.utils.Result

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EstrattoContoFragment : BaseFragment() {

    /**
     * Resolved by Koin from the activity's scope, so other fragments of the same activity share
     * this instance.
     */
    val cardViewModel: MovimentiViewModelNew by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.f_estratto_conto, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adRequest : AdRequest = AdRequest.Builder().build()
        val mAdView : AdView? = view.findViewById(R.id.adView)
        mAdView?.loadAd(adRequest)
        // Tied to the view lifecycle owner, so the work is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            val cardAlias = requireArguments().getString("cardAlias","")
            // A missing year argument reads as 0, Bundle's default for getInt.
            val from = requireArguments().getInt("year").toString()
            val movimenti = cardViewModel.getAllMovimenti(cardAlias,from)
            if(movimenti is Result.Error) {
                Snacky.builder().setActivity(requireActivity())
                    .error()
                    .setText(movimenti.exception.message.toString())
                    .show()
                findNavController().popBackStack()
            } else if(movimenti is Result.Success) {
                // An empty list only triggers a warning; the PDF is still created and the screen
                // still closes.
                if(movimenti.getDataFromResult()!!.isEmpty()) {
                    Snacky.builder().setActivity(requireActivity())
                        .error()
                        .setText("Nessun movimento trovato")
                        .show()
                }
                cardViewModel.createandDisplayPdf(requireActivity() as AppCompatActivity,movimenti.getDataFromResult()!!)
                findNavController().popBackStack()
            }
        }
    }
}
