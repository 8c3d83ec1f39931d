package com.syrotec.internal.main.presentation.viewmodel

// Default handler that ignores its argument.
suspend fun fetchMessagesDownLaunch1(value: Any) {
}
