/*
 * Holds a suspend lambda that does nothing when invoked, a placeholder.
 */
package com.syrotec.internal.main.presentation.viewmodel

val noOpAfterProgress: suspend () -> Unit = {}
