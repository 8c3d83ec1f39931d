package com.syrotec.internal.main.presentation.viewmodel

// Default callback that ignores its value.
internal class FetchTopicsLaunchDefault1 : suspend (Any?) -> Unit {
    /**
     * Accepts any value, null included, so callers need no check before passing it.
     */
    override suspend fun invoke(value: Any?) {
    }
}
