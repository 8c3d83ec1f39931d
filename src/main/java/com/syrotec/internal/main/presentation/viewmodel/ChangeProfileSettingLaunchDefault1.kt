package com.syrotec.internal.main.presentation.viewmodel

// Default callback that ignores its value.
internal class ChangeProfileSettingLaunchDefault1 : suspend (Any?) -> Unit {
    /**
     * Accepts any value, null included, so it can stand in wherever a result handler is optional.
     */
    override suspend fun invoke(value: Any?) {
    }
}
