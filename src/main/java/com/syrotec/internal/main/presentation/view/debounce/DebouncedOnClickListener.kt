/*
 * Invokes onClick only when the injected Debouncer's debounce() returns false.
 */
package com.syrotec.internal.main.presentation.view.debounce

import android.view.View

class DebouncedOnClickListener(
    private val debouncer: Debouncer,
    private val onClick: () -> Unit
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!debouncer.debounce()) onClick.invoke()
    }
}
