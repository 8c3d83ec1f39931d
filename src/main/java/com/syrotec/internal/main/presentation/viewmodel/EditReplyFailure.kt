/*
 * Handles a failed result: logs its value, reports false through outcome, then passes the value to
 * onFailure.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log

class EditReplyFailure(
    private val value: Any,
    private val outcome: suspend (Boolean) -> Unit,
    private val onFailure: suspend (Any) -> Unit
) {
    suspend operator fun invoke() {
        log(value.toString())
        outcome(false)
        onFailure(value)
    }
}
