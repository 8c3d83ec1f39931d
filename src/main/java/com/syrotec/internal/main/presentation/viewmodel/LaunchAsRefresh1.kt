/*
 * Holds a suspend lambda that does nothing, for optional hooks.
 */
package com.syrotec.internal.main.presentation.viewmodel

val noOpBeforeRefresh: suspend () -> Unit = {}
