/*
 * Contract for views that show a CommonError; ListPlaceholderView hides its error views when given
 * null.
 */
package com.syrotec.internal.main.presentation.view

import com.syrotec.internal.domain.usecase.CommonError

internal interface ErrorViewHolder {
    fun showError(error: CommonError?)
}
