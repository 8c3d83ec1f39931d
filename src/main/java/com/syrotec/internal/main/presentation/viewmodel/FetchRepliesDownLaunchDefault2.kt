/*
 * Turns an error value into view-model handling from inside a suspend lambda. create builds a copy
 * bound to the same viewModel and stores its first argument in error. invokeSuspend sends a
 * CommonError straight to handleCommonError and unwraps a ToggleActionError.Common to its
 * commonError first. AlreadySameValueError and every other value, null included, are left
 * unhandled.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.syrotec.internal.main.presentation.viewmodel

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class FetchRepliesDownLaunchDefault2(@JvmField val viewModel: BaseViewModel, completion: Continuation<Any?>?) :
    SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    /**
     * Assigned by create only, so an instance made by the constructor alone has a null error and
     * its body does nothing.
     */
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
                // For example, Common wrapping e leads to handleCommonError(e), while
                // AlreadySameValueError returns without a call.
                when (failure) {
                    is ToggleActionError.Common -> viewModel.handleCommonError(failure.commonError)
                    is ToggleActionError.AlreadySameValueError -> Unit
                }
            }
        }
        return Unit
    }

    fun invoke(value: Any?, completion: Continuation<*>): Any? {
        return (create(value, completion) as FetchRepliesDownLaunchDefault2).invokeSuspend(kotlin.Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = FetchRepliesDownLaunchDefault2(viewModel, completion as Continuation<Any?>)
        lambda.error = value
        return lambda
    }
}
