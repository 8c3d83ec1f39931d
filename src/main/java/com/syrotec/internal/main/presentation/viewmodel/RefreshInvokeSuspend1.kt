/*
 * No-op result callback that refreshMessages passes on; the value is ignored.
 */
package com.syrotec.internal.main.presentation.viewmodel

suspend fun refreshInvokeSuspend1(value: Any?) {}
