/*
 * Refresh success callback that accepts any value and does nothing.
 */
package com.syrotec.internal.main.presentation.viewmodel

internal suspend fun <T> refreshSuccessNoop(@Suppress("UNUSED_PARAMETER") value: T) = Unit
