/*
 * Models an outcome as exactly one of a value or an error, both non-null, so a null from getOrNull
 * or failureOrNull always marks the other case. Callers branch with the predicates or chain the
 * extensions. map and mapFailure transform one side and carry the other through unchanged.
 */
package com.syrotec.internal.core

/**
 * Both type parameters are covariant, so a Success<DATA> fits any Result<DATA, E> through Nothing.
 */
public sealed class Result<out DATA : Any, out ERROR : Any> {
    public data class Success<DATA : Any> internal constructor(
        val value: DATA,
    ) : Result<DATA, Nothing>()

    public data class Failure<ERROR : Any> internal constructor(
        val error: ERROR,
    ) : Result<Nothing, ERROR>()

    public companion object {
        internal fun <ERROR : Any> failure(error: ERROR): Failure<ERROR> {
            return Failure(error)
        }

        internal fun <DATA : Any> success(value: DATA): Success<DATA> {
            return Success(value)
        }
    }

    /**
     * Only Success and Failure extend this sealed class, so anything that is not a Success is a
     * Failure and the cast holds.
     */
    public fun failureOrNull(): ERROR? {
        return if (isSuccess()) {
            null
        } else {
            @Suppress("UNCHECKED_CAST")
            (this as Failure<ERROR>).error
        }
    }

    public fun getOrNull(): DATA? {
        return if (isFailure()) {
            null
        } else {
            @Suppress("UNCHECKED_CAST")
            (this as Success<DATA>).value
        }
    }

    public fun isSuccess(): Boolean {
        return this is Success<*>
    }

    public fun isFailure(): Boolean {
        return this is Failure<*>
    }
}

/**
 * A failure is wrapped in a new Failure with the same error because its DATA type parameter
 * changes.
 */
public fun <DATA, ERROR, TRANSFORMED_DATA> Result<DATA, ERROR>.map(
    transform: (DATA) -> TRANSFORMED_DATA,
): Result<TRANSFORMED_DATA, ERROR>
    where DATA : Any, TRANSFORMED_DATA : Any, ERROR : Any {
    return if (isSuccess()) {
        Result.success(transform((this as Result.Success<DATA>).value))
    } else {
        Result.failure((this as Result.Failure<ERROR>).error)
    }
}

public fun <DATA, ERROR, TRANSFORMED_ERROR> Result<DATA, ERROR>.mapFailure(
    transform: (ERROR) -> TRANSFORMED_ERROR,
): Result<DATA, TRANSFORMED_ERROR>
    where DATA : Any, TRANSFORMED_ERROR : Any, ERROR : Any {
    return if (isFailure()) {
        Result.failure(transform((this as Result.Failure<ERROR>).error))
    } else {
        Result.success((this as Result.Success<DATA>).value)
    }
}

/**
 * Runs action only for a Failure and returns the receiver itself, so calls chain, as in
 * r.onFailure(log).onSuccess(use).
 */
public fun <DATA, ERROR> Result<DATA, ERROR>.onFailure(action: (ERROR) -> Unit): Result<DATA, ERROR>
    where DATA : Any, ERROR : Any {
    failureOrNull()?.also(action)
    return this
}

public fun <DATA, ERROR> Result<DATA, ERROR>.onSuccess(action: (DATA) -> Unit): Result<DATA, ERROR>
    where DATA : Any, ERROR : Any {
    getOrNull()?.also(action)
    return this
}
