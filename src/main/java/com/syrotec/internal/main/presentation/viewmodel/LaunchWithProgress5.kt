package com.syrotec.internal.main.presentation.viewmodel

suspend fun BaseViewModel.launchWithProgress(
    block: suspend () -> Unit
) {
    block.invoke()
    // Posted only once block returns; if block throws, this never runs.
    loadingInProgressLiveData.postValue(true)
}
