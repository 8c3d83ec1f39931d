/*
 * Input filter that removes newlines from inserted text, keeping an edit field single-line even
 * for pasted text.
 */
package com.syrotec.internal.main.presentation.view

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned

internal class InputFilterRestrictNewLine: InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        return if (source?.contains('\n') == true) {
            val isSpanned = source is Spanned
            val filteredSource = source.toString().replace("\n", "")
            // For example, a, newline, b becomes ab. Spanned input gets a SpannableString back,
            // which keeps the type but none of the original spans.
            if (isSpanned) {
                SpannableString(filteredSource)
            } else {
                filteredSource
            }
        } else {
            null // null means "keep the original string"
        }
    }

}
