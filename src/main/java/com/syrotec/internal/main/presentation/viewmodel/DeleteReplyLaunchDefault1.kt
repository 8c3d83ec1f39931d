/*
 * Implements a two-argument suspend lambda whose body does nothing. Each call builds a fresh
 * instance through create and runs invokeSuspend once. That call only rethrows a failed resume
 * result and then returns Unit, so it never suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.syrotec.internal.main.presentation.viewmodel

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class DeleteReplyLaunchDefault1(completion: Continuation<Any?>?) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return invoke(p1, p2 as Continuation<*>)
    }

    public override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        COROUTINE_SUSPENDED
        // Label stays 0 because the body has no suspension point, so this check only trips if the
        // public field was changed from outside.
        if (label != 0) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        result.getOrThrow()
        return Unit
    }

    fun invoke(value: Any?, completion: Continuation<*>): Any? {
        return (create(value, completion) as DeleteReplyLaunchDefault1).invokeSuspend(kotlin.Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DeleteReplyLaunchDefault1(completion as Continuation<Any?>)
    }
}
