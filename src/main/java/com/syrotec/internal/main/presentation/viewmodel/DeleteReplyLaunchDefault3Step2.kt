/*
 * Runs the failure branch as a suspend lambda: invokeSuspend logs error.toString(), calls
 * setLoading with false, then calls onFailure with the same error, passing itself as the
 * continuation each time. Label 1 means setLoading was started and label 2 means onFailure was
 * started. A resume therefore continues after the step already done, and a resume at 2 returns
 * Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.syrotec.internal.main.presentation.viewmodel

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import com.syrotec.internal.core.logging.log
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class DeleteReplyLaunchDefault3Step2(
    @JvmField val error: Any,
    @JvmField val setLoading: Function2<Boolean, Continuation<Unit>, Any?>,
    @JvmField val onFailure: Function2<Any, Continuation<Unit>, Any?>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                // Logging happens only at label 0, so a resumed call does not log the error a
                // second time.
                log(error.toString())
                label = 1
                if (setLoading.invoke(false, this) === coroutineSuspended) return coroutineSuspended
            }

            1 -> result.getOrThrow()
            2 -> {
                result.getOrThrow()
                return Unit
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        label = 2
        if (onFailure.invoke(error, this) === coroutineSuspended) return coroutineSuspended
        return Unit
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<in Unit>): Any? {
        return (create(p1, p2) as DeleteReplyLaunchDefault3Step2).invokeSuspend(kotlin.Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DeleteReplyLaunchDefault3Step2(error, setLoading, onFailure, completion as Continuation<Any?>)
    }
}
