/*
 * Sets loading to true, then hands the result to onResult.
 */
package com.syrotec.internal.main.presentation.viewmodel

internal suspend fun initLaunch2(
    setLoading: suspend (Boolean) -> Unit,
    onResult: suspend (Any) -> Unit,
    result: Any
) {
    setLoading(true)
    onResult(result)
}
