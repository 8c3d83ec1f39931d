/*
 * Runs the success branch as a suspend lambda: invokeSuspend first calls setLoading with true,
 * then calls onSuccess with the stored value, passing itself as the continuation each time. The
 * label field makes the sequence resumable. Label 1 means setLoading was started, label 2 means
 * onSuccess was started, and a resume at 2 ends with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.syrotec.internal.main.presentation.viewmodel

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

class DeleteReplyLaunchDefault3Step1(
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
        // Reached both when setLoading returned at once and when it resumed at label 1.
        label = 2
        if (onSuccess.invoke(value, this) === coroutineSuspended) return coroutineSuspended
        return Unit
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<in Unit>): Any? {
        return (create(p1, p2) as DeleteReplyLaunchDefault3Step1).invokeSuspend(kotlin.Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DeleteReplyLaunchDefault3Step1(setLoading, onSuccess, this.value, completion as Continuation<Any?>)
    }
}
