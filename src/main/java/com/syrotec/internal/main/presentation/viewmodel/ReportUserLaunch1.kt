package com.syrotec.internal.main.presentation.viewmodel

// No-op handler: the received value is ignored.
@Suppress("UNUSED_PARAMETER")
suspend fun reportUserLaunch1(value: Any) {
}
