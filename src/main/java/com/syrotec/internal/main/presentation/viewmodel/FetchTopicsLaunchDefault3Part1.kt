/*
 * Coroutine block for a success result: sets loading to true, then hands the stored data, possibly
 * null, to onSuccess.
 */
package com.syrotec.internal.main.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope

internal class FetchTopicsLaunchDefault3Part1(private val setLoading: suspend (Boolean) -> Unit, private val onSuccess: suspend (Any?) -> Unit, private val data: Any?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        setLoading(true)
        onSuccess(data)
    }
}
