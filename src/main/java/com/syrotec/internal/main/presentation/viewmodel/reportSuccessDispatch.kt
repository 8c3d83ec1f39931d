/*
 * Sets loading to true, then hands the successful value to onResult.
 */
package com.syrotec.internal.main.presentation.viewmodel

internal suspend fun reportSuccessDispatch(
    setLoading: suspend (Boolean) -> Unit,
    onResult: suspend (Any) -> Unit,
    value: Any
) {
    setLoading(true)
    onResult(value)
}
