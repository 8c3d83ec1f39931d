/*
 * Provides a two-argument suspend lambda with an empty body. Each invoke makes a new instance via
 * create and feeds it a successful Unit result. invokeSuspend then returns Unit after rethrowing
 * any failure passed in, with no suspension point.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.syrotec.internal.main.presentation.viewmodel

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class FetchRepliesDownLaunchDefault1(completion: Continuation<Any?>?) : SuspendLambda(2, completion),
    Function2<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return invoke(p1, p2 as Continuation<*>)
    }

    public override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        COROUTINE_SUSPENDED
        // Label is never moved off 0 here, so this check can only trip if the field is set from
        // outside.
        if (label != 0) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        result.getOrThrow()
        return Unit
    }

    /**
     * The value argument is dropped, since create keeps only the completion.
     */
    fun invoke(value: Any?, completion: Continuation<*>): Any? {
        return (create(value, completion) as FetchRepliesDownLaunchDefault1).invokeSuspend(kotlin.Result.success(Unit))
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return FetchRepliesDownLaunchDefault1(completion as Continuation<Any?>)
    }
}
