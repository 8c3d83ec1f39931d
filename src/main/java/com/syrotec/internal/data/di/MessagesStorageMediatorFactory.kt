/*
 * Produces the MessagesStorageMediator by fetching the messages, users and key-value DAOs from the
 * service locator and passing them to its constructor. The class is internal, so only this module
 * can reference it. As a function type, it plugs directly into the locator as the builder for the
 * mediator that the messages and replies repository factories request.
 */
package com.syrotec.internal.data.di

import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.data.repository.messages.MessagesStorageMediator
import com.syrotec.internal.database.dao.KeyValueDao
import com.syrotec.internal.database.dao.MessagesDao
import com.syrotec.internal.database.dao.UsersDao

internal class MessagesStorageMediatorFactory(
    private val locator: ServiceLocator
) : (DefinitionParameters) -> MessagesStorageMediator {
    private fun createMessagesStorageMediator(it: DefinitionParameters): MessagesStorageMediator {
        // The three DAO lookups run in order. An exception from any one of them propagates out of
        // invoke, and no mediator is created.
        val messagesDao =
            locator.get(
                qualifier = TypeQualifier(MessagesDao::class),
                parameters = emptyParametersHolder()
            ) as MessagesDao
        val usersDao =
            locator.get(
                qualifier = TypeQualifier(UsersDao::class),
                parameters = emptyParametersHolder()
            ) as UsersDao
        val keyValueDao =
            locator.get(
                qualifier = TypeQualifier(KeyValueDao::class),
                parameters = emptyParametersHolder()
            ) as KeyValueDao
        return MessagesStorageMediator(
            messagesDao = messagesDao,
            usersDao = usersDao,
            keyValueDao = keyValueDao
        )
    }

    override fun invoke(it: DefinitionParameters): MessagesStorageMediator {
        return createMessagesStorageMediator(it)
    }
}
