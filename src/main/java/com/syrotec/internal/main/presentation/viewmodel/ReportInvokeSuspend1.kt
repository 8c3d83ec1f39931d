/*
 * Result callback that ignores its value and has no effect.
 */
package com.syrotec.internal.main.presentation.viewmodel

suspend fun reportInvokeSuspend1(value: Any?) {}
