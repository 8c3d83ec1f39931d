/*
 * Declares a suspend function with an empty body that never reads its Boolean parameter.
 */
package com.syrotec.internal.main.presentation.viewmodel

suspend fun baseViewModelLaunch4(success: Boolean) {
}
