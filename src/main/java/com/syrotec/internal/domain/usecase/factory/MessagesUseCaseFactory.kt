/*
 * Creates the message-list use cases for a chat, each built fresh from the injected messages or
 * users repository plus the caller's chat, window, message or filter arguments. Reading use cases
 * return a Flow of MessagesWindow lists. Paging and refresh use cases return Unit with
 * CommonError. Per-message actions and user reporting return Unit with ToggleActionError.
 */
package com.syrotec.internal.domain.usecase.factory

import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.MessageFilterType
import com.syrotec.internal.domain.model.MessagesWindow
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.repository.IUsersRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.message.GetMessageByIdError
import com.syrotec.internal.domain.usecase.message.GetMessageByIdUseCase
import com.syrotec.internal.domain.usecase.message.GetMessagesUseCase
import com.syrotec.internal.domain.usecase.message.MessageDeleteUseCase
import com.syrotec.internal.domain.usecase.message.MessageLikeUseCase
import com.syrotec.internal.domain.usecase.message.MessageReportUseCase
import com.syrotec.internal.domain.usecase.message.MessageUnlikeUseCase
import com.syrotec.internal.domain.usecase.message.MessagesFetchDownUseCase
import com.syrotec.internal.domain.usecase.message.MessagesFetchUpUseCase
import com.syrotec.internal.domain.usecase.message.MessagesFetchUpdatesUseCase
import com.syrotec.internal.domain.usecase.user.UserReportUseCase

import kotlinx.coroutines.flow.Flow

class MessagesUseCaseFactory(
    private val messagesRepository: IMessagesRepository,
    private val usersRepository: IUsersRepository
) {

    /**
     * The failure type is Unit, so a failed load carries no error detail to the caller.
     */
    fun getGetMessagesUseCase(
        chatId: Long,
        filterType: MessageFilterType
    ): UseCase<Flow<List<MessagesWindow>>, Unit> =
        GetMessagesUseCase(messagesRepository, chatId, filterType)

    /**
     * Takes the current window as well as the chat, message and filter, and reports failures as
     * GetMessageByIdError rather than a common error.
     */
    fun getMessageByIdUseCase(
        window: MessagesWindow,
        chatId: Long,
        messageId: Long,
        filterType: MessageFilterType
    ): UseCase<Flow<List<MessagesWindow>>, GetMessageByIdError> = GetMessageByIdUseCase(
        messagesRepository,
        window,
        chatId,
        messageId,
        filterType
    )

    /**
     * Delete, like, report and unlike all take the whole Message and share ToggleActionError, so
     * callers can handle their failures the same way.
     */
    fun getMessageDeleteUseCase(
        message: Message
    ): UseCase<Unit, ToggleActionError> = MessageDeleteUseCase(messagesRepository, message)

    fun getMessageLikeUseCase(
        message: Message
    ): UseCase<Unit, ToggleActionError> = MessageLikeUseCase(messagesRepository, message)

    fun getMessageReportUseCase(
        message: Message
    ): UseCase<Unit, ToggleActionError> = MessageReportUseCase(messagesRepository, message)

    fun getMessageUnlikeUseCase(
        message: Message
    ): UseCase<Unit, ToggleActionError> = MessageUnlikeUseCase(messagesRepository, message)

    /**
     * Fetching down or up is tied to one MessagesWindow, while fetching updates is tied to the
     * whole chat by its id.
     */
    fun getMessagesFetchDownUseCase(
        window: MessagesWindow
    ): UseCase<Unit, CommonError> = MessagesFetchDownUseCase(messagesRepository, window)

    fun getMessagesFetchUpUseCase(
        window: MessagesWindow
    ): UseCase<Unit, CommonError> = MessagesFetchUpUseCase(messagesRepository, window)

    fun getMessagesFetchUpdatesUseCase(
        chatId: Long
    ): UseCase<Unit, CommonError> = MessagesFetchUpdatesUseCase(messagesRepository, chatId)

    /**
     * The only getter that uses the users repository; it reports a user by id instead of a
     * message.
     */
    fun getUserReportUseCase(userId: Long): UseCase<Unit, ToggleActionError> =
        UserReportUseCase(usersRepository, userId)

}
