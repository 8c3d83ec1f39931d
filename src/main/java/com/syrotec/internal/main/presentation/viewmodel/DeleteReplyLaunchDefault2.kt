/*
 * Handles an error value inside a suspend lambda. create copies the view model into a new instance
 * and stores its first argument in error, and invokeSuspend routes that error to
 * viewModel.handleCommonError. A CommonError is passed as is, a ToggleActionError.Common is
 * unwrapped to its commonError, AlreadySameValueError is ignored, and any other value, null
 * included, does nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.syrotec.internal.main.presentation.viewmodel

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class DeleteReplyLaunchDefault2(@JvmField val viewModel: BaseViewModel, completion: Continuation<Any?>?) :
    SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    @JvmField
    var error: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return invoke(p1, p2 as Continuation<*>)
    }

    public override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        COROUTINE_SUSPENDED
        if (label != 0) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        result.getOrThrow()
        when (val failure = error) {
            is CommonError -> viewModel.handleCommonError(failure)
            is ToggleActionError -> {
                when (failure) {
                    is ToggleActionError.Common -> viewModel.handleCommonError(failure.commonError)
                    is ToggleActionError.AlreadySameValueError -> Unit
                }
            }
        }
        return Unit
    }

    fun invoke(value: Any?, completion: Continuation<*>): Any? {
        // Runs on a fresh copy, so the error field of this instance is never overwritten by a
        // call.
        return (create(value, completion) as DeleteReplyLaunchDefault2).invokeSuspend(kotlin.Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = DeleteReplyLaunchDefault2(viewModel, completion as Continuation<Any?>)
        lambda.error = value
        return lambda
    }
}
