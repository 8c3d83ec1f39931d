package com.syrotec.internal.main.presentation.viewmodel

// Default handler that ignores its argument.
suspend fun fetchMessagesUpLaunch1(value: Any) {
}
