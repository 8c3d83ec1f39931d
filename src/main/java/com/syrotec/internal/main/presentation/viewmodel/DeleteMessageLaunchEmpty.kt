package com.syrotec.internal.main.presentation.viewmodel

/**
 * Invoking it accepts any scope, even null, and does nothing.
 */
private class DeleteMessageLaunchEmpty {
    suspend operator fun invoke(scope: Any?) {}
}
