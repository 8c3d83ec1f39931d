/*
 * Runs a single use-case call as a coroutine body. A preparation callback runs first, then the
 * call runs in the caller's context. The outcome is then delivered on the main dispatcher by a
 * handler object that receives the reporter and the matching callback.
 */
package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs [useCase] after [beforeExecute] and hands its value or its failure
 * to the callbacks on the main dispatcher.
 */
class FetchTopicsInlinedLaunch3(
  private val beforeExecute: suspend () -> Unit,
  private val useCase: UseCase<*, *>,
  private val reporter: suspend (Boolean) -> Unit,
  private val onSuccess: suspend (Any) -> Unit,
  private val onFailure: suspend (Any) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
      // The preparation callback completes before the use case starts, so anything it sets up is
      // in place for the call.
      beforeExecute()
      val result = useCase.execute()
      val payload = result.getOrNull()
      // A null from getOrNull skips the success hand-off. Failure is tested separately below, not
      // in an else branch.
      if (payload != null) {
        withContext(
          Dispatchers.Main,
          FetchTopicsInlinedLaunch3Success(reporter, onSuccess, payload)
        )
      }
      val failure = result.failureOrNull()
      if (failure != null) {
        withContext(
          Dispatchers.Main,
          FetchTopicsInlinedLaunch3Failure(failure, reporter, onFailure)
        )
      }
    }
  }
