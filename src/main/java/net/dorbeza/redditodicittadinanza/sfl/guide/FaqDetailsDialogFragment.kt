/*
 * Shows one question and its HTML answer inside a bottom-sheet dialog fragment. onCreateView
 * inflates the layout. onViewCreated then reads the required QuestionAndAnswer argument stored
 * under the key "questionAndAnswer" and hands it to showQuestion, which fills the toolbar title
 * and the web view through the view binding. A global layout listener keeps the sheet fully
 * expanded with a transparent background. The back button pops the navigation back stack.
 */
package net.dorbeza.redditodicittadinanza.sfl.guide

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate
import android.widget.FrameLayout

import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.FaqDetailsDialogBinding

open class FaqDetailsDialogFragment: BottomSheetDialogFragment() {

    val binding: FaqDetailsDialogBinding by FragmentViewBindingDelegate(FaqDetailsDialogBinding::class.java, this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.faq_details_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.viewTreeObserver.addOnGlobalLayoutListener {
            view.expandBottomSheet()
        }
        binding.back.setOnClickListener { it.onBackClicked() }

        // Throws if the arguments or the key are missing, and the cast below throws if the value
        // is not a QuestionAndAnswer.
        val questionAndAnswer =
            requireArguments().getParcelable<Parcelable>("questionAndAnswer")!!
        showQuestion(questionAndAnswer as QuestionAndAnswer)
    }

    fun showQuestion(questionAndAnswer: QuestionAndAnswer) {
        binding.toolbarTitle.text = questionAndAnswer.question
        binding.webview.loadDataWithBaseURL(null, questionAndAnswer.answer, "text/html", "UTF-8", null)
    }

    private fun View.onBackClicked() {
        findNavController().popBackStack()
    }

    // Makes the sheet transparent and opens it fully on every layout pass
    private fun View.expandBottomSheet() {
        val dialog = dialog as BottomSheetDialog
        val sheet = dialog.findViewById<View?>(R.id.design_bottom_sheet) as FrameLayout?
        sheet?.setBackgroundColor(Color.TRANSPARENT)
        val behavior = BottomSheetBehavior.from(sheet!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Yields null while no dialog exists or when it is not a BottomSheetDialog, because of the
     * safe cast.
     */
    fun getBottomSheetBehavior(): BottomSheetBehavior<FrameLayout>? = (dialog as? BottomSheetDialog)?.behavior

    override fun getTheme(): Int = R.style.Widget_AppTheme_BottomSheet
}
