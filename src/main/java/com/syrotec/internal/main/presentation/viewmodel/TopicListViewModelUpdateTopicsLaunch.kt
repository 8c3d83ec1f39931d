/*
 * Declares an inline suspend function with an empty body, so calling it does nothing.
 */
package com.syrotec.internal.main.presentation.viewmodel

internal suspend inline fun updateTopicsLaunch() {
}
