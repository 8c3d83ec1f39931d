/*
 * Runs a success handler in two resumable steps: invokeSuspend calls setLoading with true, then
 * passes the stored value to onSuccess, giving itself as the continuation to both. Label tracks
 * progress: 0 starts setLoading, 1 resumes after it, and 2 resumes after onSuccess and returns
 * Unit. Any other label throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.syrotec.internal.main.presentation.viewmodel

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class FetchRepliesDownLaunchDefault3Step1(
    @JvmField val setLoading: Function2<Boolean, Continuation<Unit>, Any?>,
    @JvmField val onSuccess: Function2<Any?, Continuation<Unit>, Any?>,
    @JvmField val value: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<in Unit>, Any?> {
    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                label = 1
                if (setLoading.invoke(true, this) === coroutineSuspended) return coroutineSuspended
            }

            1 -> result.getOrThrow()
            2 -> {
                result.getOrThrow()
                return Unit
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Set before onSuccess, so a suspended call resumes in the branch that just returns Unit.
        label = 2
        if (onSuccess.invoke(value, this) === coroutineSuspended) return coroutineSuspended
        return Unit
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<in Unit>): Any? {
        // Each invoke runs on a new instance, so label starts from 0.
        return (create(p1, p2) as FetchRepliesDownLaunchDefault3Step1).invokeSuspend(kotlin.Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FetchRepliesDownLaunchDefault3Step1(setLoading, onSuccess, this.value, completion as Continuation<Any?>)
    }
}
