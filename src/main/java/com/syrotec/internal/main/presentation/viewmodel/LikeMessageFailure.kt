package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log

/**
 * LikeMessageFailure - 에러를 로그로 남기고 like(false) 후 onError 로 넘긴다.
 */
public class LikeMessageFailure<E : Any>(
    private val error: E,
    private val like: suspend (Boolean) -> Unit,
    private val onError: suspend (E) -> Unit
) {
    public suspend operator fun invoke() {
        // Logged first, so the error is recorded even if like or onError throws.
        log(error.toString())
        // like(false) completes before onError receives the error.
        like(false)
        onError(error)
    }
}
