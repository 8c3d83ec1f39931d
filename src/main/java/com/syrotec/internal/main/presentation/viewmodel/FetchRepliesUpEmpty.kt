/*
 * A do-nothing handler: run accepts any value and returns Unit.
 */
package com.syrotec.internal.main.presentation.viewmodel

class FetchRepliesUpEmpty{
    suspend fun run(value: Any) = Unit
}
