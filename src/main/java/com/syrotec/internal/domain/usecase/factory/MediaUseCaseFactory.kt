/*
 * Creates the use cases that post a new message or reply, each returning a Long on success and
 * CommonError on failure. Message creation gets both the messages and topics repositories, while
 * reply creation gets only the replies repository.
 */
package com.syrotec.internal.domain.usecase.factory

import com.syrotec.internal.domain.model.OutgoingMessage
import com.syrotec.internal.domain.model.OutgoingReply
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.repository.IRepliesRepository
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.message.MessageCreateUseCase
import com.syrotec.internal.domain.usecase.reply.ReplyCreateUseCase

class MediaUseCaseFactory(
    private val messagesRepository: IMessagesRepository,
    private val repliesRepository: IRepliesRepository,
    private val topicsRepository: ITopicsRepository
) {

    fun getCreateMessageUseCase(
        message: OutgoingMessage
    ): UseCase<Long, CommonError> = MessageCreateUseCase(
        messagesRepository,
        topicsRepository,
        message
    )

    /**
     * Each call wraps the given reply in a fresh ReplyCreateUseCase; the topics repository is not
     * passed here.
     */
    fun getCreateReplyUseCase(
        reply: OutgoingReply
    ): UseCase<Long, CommonError> = ReplyCreateUseCase(
        repliesRepository,
        reply
    )

}
