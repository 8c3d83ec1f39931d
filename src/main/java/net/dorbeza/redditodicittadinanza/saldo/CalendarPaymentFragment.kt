/*
 * Shows the expected payment window for the current month and lets the user open two bundled
 * images. On view creation it looks up a day-range text by the one-based month number, writes it
 * into the binding's text view, then wires the two optional buttons. Each button copies an asset
 * image into a new temp file and passes that file to the activity's openFile extension. The layout
 * is inflated in onCreateView and reached through the binding delegate afterwards.
 */
package net.dorbeza.redditodicittadinanza.saldo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.viewbinding.library.fragment.FragmentViewBindingDelegate

import java.io.File
import java.util.Calendar

import net.dorbeza.redditodicittadinanza.BaseFragment
import net.dorbeza.redditodicittadinanza.R
import net.dorbeza.redditodicittadinanza.databinding.APaymentBinding
import net.dorbeza.redditodicittadinanza.utils.openFile

class CalendarPaymentFragment : BaseFragment() {

    /**
     * Obtained through the delegate from the view this fragment inflates, so it is read only from
     * onViewCreated onward.
     */
    val binding by FragmentViewBindingDelegate(APaymentBinding::class.java, this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.a_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val month = Calendar.getInstance().get(Calendar.MONTH)
        // Calendar.MONTH is zero-based, the map keys start at 1
        val timeframe = hashMapOf(
            1.toString() to "tra il 24 e il 27",
            2.toString() to "tra il 24 e il 27",
            3.toString() to "tra il 24 e il 27",
            4.toString() to "tra il 24 e il 27",
            5.toString() to "tra il 24 e il 27",
            6.toString() to "tra il 24 e il 27",
            7.toString() to "tra il 24 e il 27",
            8.toString() to "tra il 24 e il 27",
            9.toString() to "tra il 24 e il 28",
            10.toString() to "tra il 24 e il 27",
            11.toString() to "tra il 24 e il 27",
            12.toString() to "21 e il 24",
        )[(month+1).toString()]
        // Example: in September MONTH is 8, key "9" selects "tra il 24 e il 28"; in December key
        // "12" selects "21 e il 24". All twelve keys exist, so the lookup finds a value for every
        // month Calendar returns.
        binding.paymentText.text = "Il pagamento per il mese corrente avverrà $timeframe"
        // Both buttons are nullable in the generated binding, so a layout without them gets no
        // listener.
        binding.showCalendar?.setOnClickListener {
            openCalendarPayments(this, it)
        }
        binding.showCalendarScadenze?.setOnClickListener {
            openScadenze(this, it)
        }
    }

    private fun openScadenze(
        fragment: CalendarPaymentFragment,
        view: View?
    ) {
        // Each click creates a new temp file, marked for deletion only when the JVM exits.
        val file = File.createTempFile("adfwedddrfwe","bewdfwe.jpg")
        file.deleteOnExit()
        val stream = fragment.requireActivity().assets.open("scadenze.jpg")
        // use closes the asset stream once the whole image has been read into memory for writing.
        file.writeBytes(stream.use { it.readBytes() })
        fragment.requireActivity().openFile(file)
    }

    private fun openCalendarPayments(
        fragment: CalendarPaymentFragment,
        view: View?
    ) {
        val file = File.createTempFile("adfwerfwe","bewfwe.jpg")
        file.deleteOnExit()
        val stream = fragment.requireActivity().assets.open("calendar_payments.jpg")
        file.writeBytes(stream.use { it.readBytes() })
        fragment.requireActivity().openFile(file)
    }
}
