/*
 * Handles a successful delete by updating the loading flag first and then passing the Unit value
 * to onSuccess.
 */
package com.syrotec.internal.main.presentation.viewmodel

internal class DeleteMessageSuccess(
    private val setLoading: suspend (Boolean) -> Unit,
    private val onSuccess: suspend (Unit) -> Unit,
    private val value: Unit
) {
    suspend operator fun invoke() {
        setLoading(true)
        onSuccess(value)
    }
}
