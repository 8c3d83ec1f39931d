/*
 * Builds topic, message and reply use cases from three repositories: topics, messages and replies.
 * The getters cover subscribing, reading a topic or a message as a Flow, and creating or editing
 * messages and replies. Each call constructs a new use case bound to its arguments, and all of
 * them share the repositories held here.
 */
package com.syrotec.internal.domain.usecase.factory

import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.OutgoingMessage
import com.syrotec.internal.domain.model.OutgoingReply
import com.syrotec.internal.domain.model.Reply
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.repository.IRepliesRepository
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.message.GetMessageUseCase
import com.syrotec.internal.domain.usecase.message.MessageCreateUseCase
import com.syrotec.internal.domain.usecase.message.MessageEditUseCase
import com.syrotec.internal.domain.usecase.reply.ReplyCreateUseCase
import com.syrotec.internal.domain.usecase.reply.ReplyEditUseCase
import com.syrotec.internal.domain.usecase.topic.GetTopicError
import com.syrotec.internal.domain.usecase.topic.GetTopicUseCase
import com.syrotec.internal.domain.usecase.topic.TopicSubscribeUseCase
import com.syrotec.internal.domain.usecase.topic.TopicUnsubscribeUseCase

import kotlinx.coroutines.flow.Flow

class TopicUseCaseFactory(
    private val topicsRepository: ITopicsRepository,
    private val messagesRepository: IMessagesRepository,
    private val repliesRepository: IRepliesRepository,
) {

    fun getTopicSubscribeUseCase(topicId: Long): UseCase<Unit, ToggleActionError> =
        TopicSubscribeUseCase(topicsRepository, topicId)

    fun getTopicUnsubscribeUseCase(topicId: Long): UseCase<Unit, ToggleActionError> =
        TopicUnsubscribeUseCase(topicsRepository, topicId)

    fun getGetTopicUseCase(topicId: Long): UseCase<Flow<Topic>, GetTopicError> =
        GetTopicUseCase(topicsRepository, topicId)

    /**
     * The Flow's element type is Message?, so collectors must handle null values.
     */
    fun getGetMessageUseCase(parentMessageId: Long): UseCase<Flow<Message?>, Unit> =
        GetMessageUseCase(messagesRepository, parentMessageId)

    /**
     * Message creation is the only getter here that is given two repositories, messages and
     * topics. Both create getters return a Long on success with CommonError on failure.
     */
    fun getCreateMessageUseCase(message: OutgoingMessage): UseCase<Long, CommonError> =
        MessageCreateUseCase(messagesRepository, topicsRepository, message)

    fun getCreateReplyUseCase(outgoingReply: OutgoingReply): UseCase<Long, CommonError> =
        ReplyCreateUseCase(repliesRepository, outgoingReply)

    /**
     * Edits take the existing Message or Reply plus the new content string, and report failure as
     * ToggleActionError.
     */
    fun getEditMessageUseCase(message: Message, newContent: String): UseCase<Unit, ToggleActionError> =
        MessageEditUseCase(messagesRepository, message, newContent)

    fun getEditReplyUseCase(reply: Reply, newContent: String): UseCase<Unit, ToggleActionError> =
        ReplyEditUseCase(repliesRepository, reply, newContent)
}
