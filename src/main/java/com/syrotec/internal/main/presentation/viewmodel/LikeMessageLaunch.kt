/*
 * Offers a no-op callback and a function that runs a use case like InitLaunch: onStart on the
 * caller's context, then execute, then on Dispatchers.Main the onComplete flag followed by
 * onSuccess or onFailure.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * LikeMessageLaunch - likeMessage 실행 시 쓰이는 기본 콜백. 아무 동작도 하지 않는다.
 */
public class LikeMessageLaunch {
    /**
     * Takes any value, null included, and ignores it.
     */
    public suspend operator fun invoke(value: Any?) {
    }
}

/**
 * The use case's types are star-projected, so values and errors reach the callbacks typed as Any.
 */
suspend fun likeMessageLaunch(
        onStart: suspend () -> Unit,
        useCase: UseCase<*, *>,
        onComplete: suspend (Boolean) -> Unit,
        onSuccess: suspend (Any) -> Unit,
        onFailure: suspend (Any) -> Unit
) {
    onStart()
    useCase
            .execute().also { res ->
                res.getOrNull()?.let {
                    withContext(Dispatchers.Main) {
                        onComplete(true)
                        onSuccess(it)
                    }
                }
        res.failureOrNull()?.let {
            withContext(Dispatchers.Main) {
                log(it.toString())
                onComplete(false)
                onFailure(it)
            }
        }
            }
}
