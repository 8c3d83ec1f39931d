package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 설명 : UseCase를 실행하고 결과를 처리하는 suspend 함수
 *
 * @param useCase 실행할 UseCase 인스턴스
 * @param onStart UseCase 실행 전에 호출
 * @param onLoadingChanged 성공 시 true, 실패 시 false 로 호출
 * @param onSuccess 요청 성공 시 메인 스레드에서 실행
 * @param onError UseCase 요청 중 에러가 발생했을때 메인 스레드에서 실행
 */
internal suspend fun repliesViewModelReportReplyLaunchDefault3(onStart: suspend () -> Unit, useCase: UseCase<*, *>, onLoadingChanged: suspend (Boolean) -> Unit, onSuccess: suspend (Any?) -> Unit, onError: suspend (Any?) -> Unit) {
    onStart.invoke()

    // Runs on the caller's dispatcher; only the result callbacks switch to Main.
    val result = useCase.execute()
    // Each branch runs only when its side of the result is present, and success is handled before
    // failure.
    result.getOrNull()?.let { value ->
        withContext(Dispatchers.Main) {
            onLoadingChanged.invoke(true)
            onSuccess.invoke(value)
        }
    }
    result.failureOrNull()?.let { error ->
        withContext(Dispatchers.Main) {
            log(error.toString())
            onLoadingChanged.invoke(false)
            onError.invoke(error)
        }
    }
}
