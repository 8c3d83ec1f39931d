package com.syrotec.internal.main.presentation.view.debounce

// 모든 버튼의 Debouncing 에 동일한 Delay 와 마지막 호출 시간을 가진다.
// 예를 들어 A, B, C 버튼에 0.5초간 debounce 가 적용된다면
// A 버튼을 클릭한 직후 B, C 버튼은 0.5초간 비활성화 상태가 된다.
class SharedDebouncer(private val delay: Long = Debouncer.DEFAULT_DELAY) : Debouncer {

    /**
     * Companion state means one timestamp shared by every instance, even ones with different
     * delays.
     */
    companion object { private var lastDebounceTime: Long = 0L }

    override fun debounce(): Boolean {
        val now = System.currentTimeMillis()
        val debounce = now - lastDebounceTime > delay
        // Only accepted calls move the timestamp, so ignored taps do not extend the window.
        if (debounce) lastDebounceTime = now
        return debounce.not()
    }
}
