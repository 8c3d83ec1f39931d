package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class UnmuteLaunch(
    private val beforeLoad: suspend () -> Unit,
    private val useCase: UseCase,
    private val setFlag: suspend(Boolean) -> Unit,
    private val onSuccess: suspend (Any) -> Unit,
    private val onFailure: suspend (Any) -> Unit
) {
    open suspend fun run() {
        // Runs on the caller's dispatcher, before execute; the result callbacks below switch to
        // Main.
        beforeLoad()
        useCase.execute().run {
            getOrNull()?.let { value ->
                withContext(Dispatchers.Main) {
                    UnmuteLaunchSuccess(
                        setFlag, onSuccess, value
                    ).run()
                }
            }
            // Checked separately from the success branch: if both are non-null, success runs
            // first, then failure.
            failureOrNull()?.let { error ->
                withContext(Dispatchers.Main) {
                    UnmuteLaunchFailure(
                        error, setFlag, onFailure
                    ).run()
                }
            }
        }
    }
}
