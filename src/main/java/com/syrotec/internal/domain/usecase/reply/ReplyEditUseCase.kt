/*
 * Edits a reply: execute hands the stored reply and its new text to the repository and converts
 * the outcome with mapToggleResult, so callers get Unit or a ToggleActionError.
 */
package com.syrotec.internal.domain.usecase.reply

import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.core.Result
import com.syrotec.internal.domain.model.Reply
import com.syrotec.internal.domain.repository.IRepliesRepository
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.mapToggleResult

/**
 * Reply and new content are fixed at construction, so each instance performs one edit.
 */
class ReplyEditUseCase(
    private val repliesRepository: IRepliesRepository,
    private val reply: Reply,
    private val newContent: String,
) : UseCase<Unit, ToggleActionError> {
    override suspend fun execute(): Result<Unit, ToggleActionError> {
        return repliesRepository.editReply(reply, newContent).mapToggleResult()
    }
}
