package com.syrotec.internal.main.presentation.viewmodel

/**
 * Success handler for a refresh; ignores its value.
 */
suspend fun refreshLaunchAsRefresh(value: Any) {
}
