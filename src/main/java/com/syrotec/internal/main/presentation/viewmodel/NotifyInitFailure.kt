/*
 * Logs the value, then reports false through onFlag before handing the value to onValue.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log

suspend fun notifyInitFailure(
    value: Any,
    onFlag: suspend (Boolean) -> Unit,
    onValue: suspend (Any) -> Unit
) {
    log(value.toString())

    onFlag(false)
    onValue(value)
}
