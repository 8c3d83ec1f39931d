/*
 * Report success callback that ignores its value and returns Unit.
 */
package com.syrotec.internal.main.presentation.viewmodel

suspend fun reportSuccessNoop(@Suppress("UNUSED_PARAMETER") value: Any) = Unit
