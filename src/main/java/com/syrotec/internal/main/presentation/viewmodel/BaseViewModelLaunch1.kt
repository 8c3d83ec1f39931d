/*
 * Declares a suspend function with no parameters and an empty body.
 */
package com.syrotec.internal.main.presentation.viewmodel

suspend fun baseViewModelLaunch1() {
}
