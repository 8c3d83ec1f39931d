package com.syrotec.internal.main.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope

/** Marks the call as successful and passes [payload] on. */
class InitTopicsInlinedLaunch2Success(
  private val setFlag: suspend (Boolean) -> Unit,
  private val onComplete: suspend (Any) -> Unit,
  private val payload: Any
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
      // The flag is set to true before onComplete receives the payload.
      setFlag(true)
      onComplete(payload)
    }
  }
