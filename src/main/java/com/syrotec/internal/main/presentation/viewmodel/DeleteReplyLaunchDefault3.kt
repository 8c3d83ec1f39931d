/*
 * Runs a use case as a resumable state machine and passes its outcome to one of two steps on the
 * main dispatcher. invokeSuspend calls prepare, then useCase.execute, and inspects the returned
 * Result. A non-null getOrNull value goes to DeleteReplyLaunchDefault3Step1 with setLoading and
 * onSuccess. A non-null failureOrNull goes to DeleteReplyLaunchDefault3Step2 with setLoading and
 * onFailure. Both steps run through withContext(Dispatchers.Main), label records which call was
 * last started, and useCaseResult keeps the Result across the main-thread hop.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.syrotec.internal.main.presentation.viewmodel

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.usecase.UseCase
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteReplyLaunchDefault3(
    @JvmField val prepare: Function1<Continuation<Unit>, Any?>,
    @JvmField val useCase: UseCase<*, *>,
    @JvmField val setLoading: Function2<Boolean, Continuation<Unit>, Any?>,
    @JvmField val onSuccess: Function2<Any?, Continuation<Unit>, Any?>,
    @JvmField val onFailure: Function2<Any, Continuation<Unit>, Any?>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    /**
     * Written just before each withContext call, so that a resume at label 3 can read the Result
     * again for the failure check.
     */
    @JvmField
    var useCaseResult: Any? = null

    @JvmField
    var label: Int = 0

    // Label 0 runs prepare, 1 runs the use case, 2..4 hand its result to the main dispatcher.
    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        // Suspend functions are called directly with this lambda as their continuation.
        val execute = useCase::execute as Function1<Continuation<Any?>, Any?>
        val switchContext: suspend (CoroutineContext, suspend CoroutineScope.() -> Any?) -> Any? = ::withContext
        val withContextCall = switchContext as Function3<CoroutineContext, Any, Continuation<Any?>, Any?>
        val state = label
        // Labels 0 to 4 are the only states; anything else is rejected before the resume value is
        // read.
        if (state < 0 || state > 4) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Rethrows a failure from the call that suspended; on a resume at label 2 this value is
        // the use case Result.
        var value = result.getOrThrow()
        // Label 4 means the failure step already finished, so nothing is left to do.
        if (state == 4) return Unit
        if (state == 0) {
            label = 1
            if (prepare.invoke(this) === coroutineSuspended) return coroutineSuspended
        }
        if (state <= 1) {
            label = 2
            value = execute.invoke(this)
            if (value === coroutineSuspended) return coroutineSuspended
        }
        // On a resume at label 3 the success step has finished and value holds its output, so the
        // stored Result is used instead.
        val executed = if (state == 3) useCaseResult as Result<*> else value as Result<*>
        if (state <= 2) {
            val data = executed.getOrNull()
            // A Result whose getOrNull is null skips the success step; if its failureOrNull is
            // also null, neither handler runs.
            if (data != null) {
                useCaseResult = executed
                label = 3
                val step = DeleteReplyLaunchDefault3Step1(setLoading, onSuccess, data, null)
                if (withContextCall.invoke(Dispatchers.Main, step, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
        }
        val failure = executed.failureOrNull()
        if (failure != null) {
            useCaseResult = executed
            label = 4
            val step = DeleteReplyLaunchDefault3Step2(failure, setLoading, onFailure, null)
            if (withContextCall.invoke(Dispatchers.Main, step, this) === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        return Unit
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<in Unit>): Any? {
        return (create(p1, p2) as DeleteReplyLaunchDefault3).invokeSuspend(kotlin.Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DeleteReplyLaunchDefault3(prepare, useCase, setLoading, onSuccess, onFailure, completion as Continuation<Any?>)
    }
}
