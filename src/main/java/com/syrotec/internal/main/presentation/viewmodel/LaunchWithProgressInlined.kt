/*
 * Runs before, executes the use case, then switches to Dispatchers.Main to report the outcome: a
 * value gets progress(true) then success, and a failure is logged, then gets progress(false) and
 * failure.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <Type> BaseViewModel.launchWithProgressInlined(
    before: suspend () -> Unit,
    uc: UseCase<Type, Any>,
    progress: suspend (Boolean) -> Unit,
    success: suspend (Type) -> Unit,
    failure: suspend (Failure) -> Unit
) {
    before()
    // execute runs on the caller's dispatcher; only the callbacks move to Main.
    val result = uc.execute()
        result.getOrNull()?.let {
            withContext(Dispatchers.Main) {
                progress(true)
                success(it)
            }
        }
        result.failureOrNull()?.let {
            withContext(Dispatchers.Main) {
                log(it.toString())
                progress(false)
                failure(it)
            }
        }
}
