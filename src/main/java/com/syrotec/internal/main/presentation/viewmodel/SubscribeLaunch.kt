package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class SubscribeLaunch(
    private val beforeLoad: suspend () -> Unit,
    private val useCase: UseCase<*, *>,
    private val setFlag: suspend(Boolean) -> Unit,
    private val onSuccess: suspend (Any) -> Unit,
    private val onFailure: suspend (Any) -> Unit
) {
    open suspend fun run() {
        // beforeLoad and execute run on the caller's dispatcher; only result handling switches to
        // Main.
        beforeLoad()
        useCase.execute().run {
            getOrNull()?.let { value ->
                withContext(Dispatchers.Main) {
                    SubscribeSuccess(
                        setFlag, onSuccess, value
                    ).invoke()
                }
            }
            // Not an else branch: if both are null, neither handler runs and setFlag is never
            // called.
            failureOrNull()?.let { error ->
                withContext(Dispatchers.Main) {
                    SubscribeFailure(
                        error, setFlag, onFailure
                    ).invoke()
                }
            }
        }
    }

    /**
     * Same as run(): beforeLoad and the use case run on the caller's context; only the success or
     * failure handlers switch to the main dispatcher.
     */
    suspend operator fun invoke() = run()
}
