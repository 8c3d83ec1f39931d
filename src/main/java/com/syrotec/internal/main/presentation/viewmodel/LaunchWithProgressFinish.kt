package com.syrotec.internal.main.presentation.viewmodel

/**
 * Resets the loading and refresh indicators of [model], then runs [block].
 */
internal class LaunchWithProgressFinish(
    private val model: BaseViewModel,
    private val block: suspend () -> Unit
) : suspend (Boolean) -> Unit {
    /**
     * The Boolean argument is ignored; both indicators are cleared before block runs, whatever its
     * value.
     */
    override suspend fun invoke(value: Boolean) {
        with(model) {
            loadingInProgressLiveData.postValue(false)
            refreshInProgressMutableLiveData.postValue(false)
            block()
        }
    }
}
