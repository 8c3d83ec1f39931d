package com.syrotec.internal.main.presentation.viewmodel

suspend fun BaseViewModel.launchWithProgress(
    block: suspend () -> Unit
) {
    // Posted before block runs; the launch's completion (LaunchWithProgressFinish) clears it.
    loadingInProgressLiveData.postValue(true)
    block.invoke()
}
