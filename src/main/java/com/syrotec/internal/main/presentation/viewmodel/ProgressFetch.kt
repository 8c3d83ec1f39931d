package com.syrotec.internal.main.presentation.viewmodel

/**
 * ProgressFetch - launchWithProgress 의 기본 콜백. 아무 동작도 하지 않는다.
 */
public class ProgressFetch {
    /**
     * Accepts any value, null included, so it fits any result type.
     */
    public suspend operator fun invoke(value: Any?) {
    }
}
