/*
 * Posts true to the refresh flag, then runs block in-coroutine.
 */
package com.syrotec.internal.main.presentation.viewmodel

suspend fun BaseViewModel.launchAsRefresh(
    block: suspend () -> Unit
) {
    refreshInProgressMutableLiveData.postValue(true)
    block.invoke()
}
