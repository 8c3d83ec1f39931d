package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import kotlinx.coroutines.CoroutineScope

/** Logs the failure, marks the call as failed and passes [payload] on. */
class MuteInlinedLaunch1Failure(
  private val payload: Any,
  private val setFlag: suspend (Boolean) -> Unit,
  private val onComplete: suspend (Any) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
      // The failure is logged before the flag goes false and before onComplete receives it.
      log(payload.toString())
      setFlag(false)
      onComplete(payload)
    }
  }
