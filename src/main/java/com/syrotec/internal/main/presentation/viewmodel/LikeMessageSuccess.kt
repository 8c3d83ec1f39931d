package com.syrotec.internal.main.presentation.viewmodel

/**
 * LikeMessageSuccess - like(true) 를 호출한 뒤 성공 값을 onSuccess 로 넘긴다.
 */
public class LikeMessageSuccess<T>(
    private val value: T,
    private val like: suspend (Boolean) -> Unit,
    private val onSuccess: suspend (T) -> Unit
) {
    public suspend operator fun invoke() {
        // like(true) completes before onSuccess gets the value; swapping them changes what
        // onSuccess observes.
        like(true)
        onSuccess(value)
    }
}
