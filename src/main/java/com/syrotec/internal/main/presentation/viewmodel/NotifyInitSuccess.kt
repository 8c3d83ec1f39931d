/*
 * Reports true through onFlag, then passes the value to onValue.
 */
package com.syrotec.internal.main.presentation.viewmodel

suspend fun notifyInitSuccess(
    onFlag: suspend (Boolean) -> Unit,
    onValue: suspend (Any) -> Unit,
    value: Any
) {
    onFlag(true)
    onValue(value)
}
