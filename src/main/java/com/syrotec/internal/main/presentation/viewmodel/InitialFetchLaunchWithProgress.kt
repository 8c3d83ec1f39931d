package com.syrotec.internal.main.presentation.viewmodel

/**
 * Success handler for the initial fetch; ignores its value.
 */
suspend fun initialFetchLaunchWithProgress(value: Any) {
}
