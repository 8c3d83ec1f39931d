/*
 * Creates reply, message and user use cases from three repositories given at construction. Each
 * getter constructs a fresh use case bound to those repositories and to its own arguments, such as
 * a chat and parent message id or a RepliesWindow. The two read getters return Flows with Unit as
 * the error type. The fetch, report and delete getters return Unit on success, with a typed error.
 */
package com.syrotec.internal.domain.usecase.factory

import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.RepliesWindow
import com.syrotec.internal.domain.model.Reply
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.repository.IRepliesRepository
import com.syrotec.internal.domain.repository.IUsersRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.message.GetMessageUseCase
import com.syrotec.internal.domain.usecase.message.MessageReportUseCase
import com.syrotec.internal.domain.usecase.reply.GetRepliesUseCase
import com.syrotec.internal.domain.usecase.reply.RepliesFetchDownUseCase
import com.syrotec.internal.domain.usecase.reply.RepliesFetchUpUseCase
import com.syrotec.internal.domain.usecase.reply.ReplyDeleteUseCase
import com.syrotec.internal.domain.usecase.reply.ReplyReportUseCase
import com.syrotec.internal.domain.usecase.user.UserReportUseCase

import kotlinx.coroutines.flow.Flow

class RepliesUseCaseFactory(
    private val repliesRepository: IRepliesRepository,
    private val messagesRepository: IMessagesRepository,
    private val usersRepository: IUsersRepository,
) {

    /**
     * The use case yields a Flow of RepliesWindow lists for one chatId and parentMessageId pair.
     * Both ids are fixed when it is built, so another thread needs another call.
     */
    fun getGetRepliesUseCase(chatId: Long, parentMessageId: Long): UseCase<Flow<List<RepliesWindow>>, Unit> =
        GetRepliesUseCase(repliesRepository, chatId, parentMessageId)

    fun getGetMessageUseCase(parentMessageId: Long): UseCase<Flow<Message?>, Unit> =
        GetMessageUseCase(messagesRepository, parentMessageId)

    /**
     * The downward fetch is given the messages repository as well as the replies repository. The
     * upward fetch below is given only the replies repository.
     */
    fun getRepliesFetchDownUseCase(window: RepliesWindow): UseCase<Unit, CommonError> =
        RepliesFetchDownUseCase(repliesRepository, messagesRepository, window)

    fun getRepliesFetchUpUseCase(window: RepliesWindow): UseCase<Unit, CommonError> =
        RepliesFetchUpUseCase(repliesRepository, window)

    fun getReplyReportUseCase(reply: Reply): UseCase<Unit, ToggleActionError> =
        ReplyReportUseCase(repliesRepository, reply)

    fun getReplyDeleteUseCase(reply: Reply): UseCase<Unit, ToggleActionError> =
        ReplyDeleteUseCase(repliesRepository, reply)

    /**
     * Message and user reports are built here too, each with its own repository rather than
     * repliesRepository, and both share ToggleActionError with the reply actions.
     */
    fun getMessageReportUseCase(message: Message): UseCase<Unit, ToggleActionError> =
        MessageReportUseCase(messagesRepository, message)

    fun getUserReportUseCase(userId: Long): UseCase<Unit, ToggleActionError> = UserReportUseCase(usersRepository, userId)
}
