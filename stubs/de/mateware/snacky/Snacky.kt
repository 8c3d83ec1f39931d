// Stand-in for Snacky (de.mateware.snacky, not served here): builds a Material Snackbar on the
// activity's content view with the given text; error() tints it red unless a colour was set.
package de.mateware.snacky

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

class Snacky private constructor() {

    class Builder internal constructor() {
        private var activity: Activity? = null
        private var text: CharSequence = ""
        private var duration: Int = Snackbar.LENGTH_LONG
        private var backgroundColor: Int? = null

        fun setActivity(activity: Activity): Builder = apply { this.activity = activity }

        fun setText(text: CharSequence?): Builder = apply { this.text = text ?: "" }

        fun setDuration(duration: Int): Builder = apply { this.duration = duration }

        fun setBackgroundColor(color: Int): Builder = apply { backgroundColor = color }

        fun error(): Snackbar = make(ERROR_COLOR)

        private fun make(defaultColor: Int): Snackbar {
            val activity = checkNotNull(activity) { "Snacky needs an activity" }
            val root: View = activity.findViewById(android.R.id.content)
            return Snackbar.make(root, text, duration).apply {
                view.setBackgroundColor(backgroundColor ?: defaultColor)
            }
        }
    }

    companion object {
        private const val ERROR_COLOR = 0xFFD50000.toInt()

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
