/*
 * Contract for a suspending operation returning a typed success or error.
 */
package com.syrotec.internal.domain.usecase

import com.syrotec.internal.core.Result

interface UseCase <out DATA : Any, out ERROR : Any> {

    suspend fun execute(): Result<DATA, ERROR>
}
