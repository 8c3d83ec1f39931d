/*
 * Lets a view be told to show or hide its progress indicator.
 */
package com.syrotec.internal.main.presentation.view

interface ProgressViewHolder {
    fun showProgress(visible: Boolean)
}
