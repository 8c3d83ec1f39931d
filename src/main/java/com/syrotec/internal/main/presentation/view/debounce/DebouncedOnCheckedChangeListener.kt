/*
 * Runs the callback on every check change, then disables the button for delay milliseconds.
 * Further toggles are blocked until the posted re-enable runs.
 */
package com.syrotec.internal.main.presentation.view.debounce

import android.widget.CompoundButton

class DebouncedOnCheckedChangeListener(
    private val delay: Long = Debouncer.DEFAULT_DELAY,
    private val listener: (CompoundButton, Boolean) -> Unit
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView !== null) {
            listener.invoke(buttonView, isChecked)

            buttonView.isEnabled = false
            buttonView.postDelayed({ buttonView.isEnabled = true }, delay)
        }
    }
}
