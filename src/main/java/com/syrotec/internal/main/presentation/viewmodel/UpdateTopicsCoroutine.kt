package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * onStart 호출 후 UseCase를 한 번 실행하고, 결과에 따라 onSuccess / onSuccessValue(결과 객체 전달용) / onFailure 콜백을
 * 메인 디스패처에서 호출하는 코루틴 실행 래퍼
 *
 * @param onSuccess 성공한 경우 true, 실패한 경우 false로 호출되는 콜백
 */
internal suspend fun <T : Any> BaseViewModel.runUpdateTopics(
    onStart: suspend () -> Unit = {},
    useCase: UseCase<T, *>,
    onSuccess: suspend (Boolean) -> Unit = {},
    onSuccessValue: suspend (T) -> Unit = {},
    onFailure: suspend (Any) -> Unit = { error -> handleUpdateTopicsError(error) },
) {
    // onStart and execute run on the caller's dispatcher; only the result callbacks switch to
    // Main.
    onStart()
    val result = useCase.execute()
    result.getOrNull()?.let { value ->
        withContext(Dispatchers.Main){
            // onSuccess(true) always runs before onSuccessValue, so the flag is set before the
            // value arrives.
            onSuccess(true)
            onSuccessValue(value)
        }
    }

    result.failureOrNull()?.let { error ->
        withContext(Dispatchers.Main){
            log("$error")
            onSuccess(false)
            onFailure(error)
        }
    }
}
