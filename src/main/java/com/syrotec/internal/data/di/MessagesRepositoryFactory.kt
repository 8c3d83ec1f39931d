/*
 * Wires a MessagesRepository behind the IMessagesRepository interface from four locator lookups:
 * the messages REST API, the files repository, the messages storage mediator and the key-value
 * DAO. The repository is built only after all four lookups succeed. invoke is the entry point the
 * locator calls, and it does nothing but delegate to the private builder.
 */
package com.syrotec.internal.data.di

import com.syrotec.internal.api.rest.MessagesApi
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.data.repository.MessagesRepository
import com.syrotec.internal.data.repository.messages.MessagesStorageMediator
import com.syrotec.internal.database.dao.KeyValueDao
import com.syrotec.internal.domain.repository.IFilesRepository
import com.syrotec.internal.domain.repository.IMessagesRepository

class MessagesRepositoryFactory(
    private val locator: ServiceLocator
) : (DefinitionParameters) -> IMessagesRepository {
    private fun createMessagesRepository(it: DefinitionParameters): IMessagesRepository {
        val messagesApi =
            locator.get(
                qualifier = TypeQualifier(MessagesApi::class),
                parameters = emptyParametersHolder()
            ) as MessagesApi
        val filesRepository =
            locator.get(
                qualifier = TypeQualifier(IFilesRepository::class),
                parameters = emptyParametersHolder()
            ) as IFilesRepository
        // The mediator is the type MessagesStorageMediatorFactory builds from the messages, users
        // and key-value DAOs. RepliesRepositoryFactory requests the same type, so both
        // repositories are handed a mediator by the locator.
        val storageMediator =
            locator.get(
                qualifier = TypeQualifier(MessagesStorageMediator::class),
                parameters = emptyParametersHolder()
            ) as MessagesStorageMediator
        val keyValueDao =
            locator.get(
                qualifier = TypeQualifier(KeyValueDao::class),
                parameters = emptyParametersHolder()
            ) as KeyValueDao
        // Named arguments keep the lookup order independent of the constructor's parameter order.
        // The mediator is passed under the name messagesMediator.
        return MessagesRepository(
            api = messagesApi,
            filesRepository = filesRepository,
            messagesMediator = storageMediator,
            keyValueDao = keyValueDao
        )
    }

    override fun invoke(it: DefinitionParameters): IMessagesRepository {
        return createMessagesRepository(it)
    }
}
