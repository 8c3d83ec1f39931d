/*
 * Posts false to refresh and loading flags, then runs block; observers update asynchronously.
 */
package com.syrotec.internal.main.presentation.viewmodel

suspend fun BaseViewModel.launchAsMoreRefresh(
    block: suspend () -> Unit,
    isSuccess: Boolean
) {
    refreshInProgressMutableLiveData.postValue(false)
    loadingInProgressLiveData.postValue(false)
    block.invoke()
}
