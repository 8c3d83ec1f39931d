package com.syrotec.internal.main.presentation.viewmodel

// Default handler: does nothing with the value it receives.
internal suspend fun BaseViewModel.editMessageLaunch1(value: Any?) {
}
