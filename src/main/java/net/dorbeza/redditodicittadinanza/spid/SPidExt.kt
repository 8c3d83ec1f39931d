/*
 * Prompts for a SPID username and password plus a don't-ask-again box, prefilled from PH. When the
 * continue button is pressed, the entered values are written back to PH, the caller's callback
 * runs and the dialog closes. askForCredentials is for the first prompt. askForCredentialsEdit
 * uses the same layout but changes the title, button label and message so saved values can be
 * edited. In both, views are looked up through the dialog only after it is shown, because an
 * AlertDialog's content views exist only from that point.
 */
package net.dorbeza.redditodicittadinanza.spid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import net.dorbeza.redditodicittadinanza.PH
import net.dorbeza.redditodicittadinanza.R

fun askForCredentials(context: Context, callback: () -> Unit) {
    val builder = MaterialAlertDialogBuilder(context)
    // The view is inflated with no parent and passed to the builder, which makes it the dialog's
    // content.
    val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.d_username_password, null)
    builder.setView(view)
    val dialog = builder.create()
    dialog.show()
    // Each lookup uses ?., so a view missing from the layout is skipped instead of throwing.
    dialog.findViewById<TextInputEditText>(R.id.username)?.setText(PH.spidUsername)
    dialog.findViewById<TextInputEditText>(R.id.password)?.setText(PH.spidPassword)
    dialog.findViewById<CheckBox>(R.id.dontaskagain)?.isChecked = PH.spidDontAskAgain
    dialog.findViewById<MaterialButton>(R.id.continua)?.setOnClickListener {
        onCredentialsConfirmed(dialog, callback, it)
    }
}

fun askForCredentialsEdit(context: Context, callback: () -> Unit) {
    // Here the builder gets the layout id, and show() both creates and displays the dialog, so the
    // lookups below find views.
    val builder = MaterialAlertDialogBuilder(context).setView(R.layout.d_username_password)
    val dialog = builder.show()
    // The listener is attached before the button is relabelled; changing the text does not affect
    // it.
    dialog.findViewById<MaterialButton>(R.id.continua)?.setOnClickListener {
        onCredentialsEditConfirmed(dialog, callback, it)
    }

    dialog.findViewById<TextView>(R.id.title)?.apply {
        text = "Modifica i dati"
    }
    dialog.findViewById<MaterialButton>(R.id.continua)?.apply {
        text = "Salva"
    }
    dialog.findViewById<TextInputEditText>(R.id.username)?.setText(PH.spidUsername)
    dialog.findViewById<TextInputEditText>(R.id.password)?.setText(PH.spidPassword)
    dialog.findViewById<CheckBox>(R.id.dontaskagain)?.isChecked = PH.spidDontAskAgain
    dialog.findViewById<TextView>(R.id.message)?.text = "Modifica le credenziali SPID, per eliminarle premi su ESCI nella sezione profilo o cancella i campi e premi salv"
}

internal fun onCredentialsConfirmed(dialog: AlertDialog, callback: () -> Unit, it: View) {
    PH.apply {
        // If a field view is missing, the stored value becomes null; a missing checkbox falls back
        // to false.
        spidUsername = dialog.findViewById<TextInputEditText>(R.id.username)?.text?.toString()
        spidPassword = dialog.findViewById<TextInputEditText>(R.id.password)?.text?.toString()
        spidDontAskAgain = dialog.findViewById<CheckBox>(R.id.dontaskagain)?.isChecked ?: false
    }
    // The callback runs after all three values are stored, so it sees the new credentials.
    callback()
    dialog.dismiss()
}

/**
 * Performs the same steps as onCredentialsConfirmed, wired to the edit dialog's button.
 */
internal fun onCredentialsEditConfirmed(dialog: AlertDialog, callback: () -> Unit, it: View) {
    PH.apply {
        spidUsername = dialog.findViewById<TextInputEditText>(R.id.username)?.text?.toString()
        spidPassword = dialog.findViewById<TextInputEditText>(R.id.password)?.text?.toString()
        spidDontAskAgain = dialog.findViewById<CheckBox>(R.id.dontaskagain)?.isChecked ?: false
    }
    callback()
    dialog.dismiss()
}
