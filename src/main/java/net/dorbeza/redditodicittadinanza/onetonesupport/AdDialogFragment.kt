/*
 * Builds an alert dialog around the dialog_ad layout and starts the countdown in the same call, so
 * the timer, the "No grazie" button and the fragment lifecycle all act on the one countDownTimer
 * field. The host sets a listener with setAdDialogInteractionListener; while it is null, the
 * countdown's end and a cancel both pass without calling anything.
 */
package net.dorbeza.redditodicittadinanza.onetonesupport

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import net.dorbeza.redditodicittadinanza.databinding.DialogAdBinding

/**
 * Announces an ad with a short countdown (layout dialog_ad). When the countdown ends the dialog
 * closes and the listener's onShowAd runs; "No grazie" or back cancels and runs onCancelAd.
 */
class AdDialogFragment : DialogFragment() {

    private var listener: AdDialogInteractionListener? = null
    private var countDownTimer: CountDownTimer? = null

    fun setAdDialogInteractionListener(listener: AdDialogInteractionListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAdBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireActivity())
            .setTitle("Guarda un breve video per continuare")
            .setView(binding.root)
            .setNegativeButton("No grazie") { dialog, _ -> dialog.cancel() }
            .create()
        // Ticks every 50 ms so the shown second changes promptly. With 4300 ms left the text reads
        // 4300/1000 + 1 = 5, and with 999 ms left it reads 1, so the label counts 5 down to 1 and
        // never shows 0.
        countDownTimer = object : CountDownTimer(COUNTER_TIME_MILLIS, 50) {
            override fun onTick(millisUntilFinished: Long) {
                binding.timer.text = "Il video inizierà tra ${millisUntilFinished / 1000 + 1} secondi"
            }

            override fun onFinish() {
                // Allowing state loss lets the timer close the dialog even after the host's state
                // is saved, where a plain dismiss would throw.
                dismissAllowingStateLoss()
                listener?.onShowAd()
            }
        }.start()
        return dialog
    }

    /**
     * Runs for the negative button's cancel() as well as for back. The timer is stopped before the
     * listener is told, so onFinish cannot also call onShowAd.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        countDownTimer?.cancel()
        listener?.onCancelAd()
    }

    /**
     * Stops the timer when the fragment goes away without a cancel, so a countdown that ends later
     * does not dismiss a destroyed fragment or show the ad.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    interface AdDialogInteractionListener {
        fun onShowAd()
        fun onCancelAd()
    }

    companion object {
        private const val COUNTER_TIME_MILLIS = 5000L

        fun newInstance(): AdDialogFragment = AdDialogFragment()
    }
}
