/*
 * Assembles the RepliesRepository behind IRepliesRepository, which has the most dependencies of
 * any factory here: the replies REST API, the files repository, the messages storage mediator, and
 * the users, replies and key-value DAOs. The locator calls the instance as a function. It resolves
 * the six collaborators in sequence and only then constructs the repository, so a failed lookup
 * leaves nothing half built.
 */
package com.syrotec.internal.data.di

import com.syrotec.internal.api.rest.RepliesApi
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.data.repository.RepliesRepository
import com.syrotec.internal.data.repository.messages.MessagesStorageMediator
import com.syrotec.internal.database.dao.KeyValueDao
import com.syrotec.internal.database.dao.RepliesDao
import com.syrotec.internal.database.dao.UsersDao
import com.syrotec.internal.domain.repository.IFilesRepository
import com.syrotec.internal.domain.repository.IRepliesRepository

class RepliesRepositoryFactory(
    private val locator: ServiceLocator
) : (DefinitionParameters) -> IRepliesRepository {
    private fun createRepliesRepository(it: DefinitionParameters): IRepliesRepository {
        val repliesApi =
            locator.get(
                qualifier = TypeQualifier(RepliesApi::class),
                parameters = emptyParametersHolder()
            ) as RepliesApi
        val filesRepository =
            locator.get(
                qualifier = TypeQualifier(IFilesRepository::class),
                parameters = emptyParametersHolder()
            ) as IFilesRepository
        // This is the same mediator type that MessagesRepositoryFactory requests, passed here as
        // messagesMediator. Replies and messages therefore both receive a mediator from the
        // locator; whether they share one instance depends on how the locator registers it.
        val storageMediator =
            locator.get(
                qualifier = TypeQualifier(MessagesStorageMediator::class),
                parameters = emptyParametersHolder()
            ) as MessagesStorageMediator
        // UsersDao is requested directly here. If the mediator comes from
        // MessagesStorageMediatorFactory, it is also requested there, so building this repository
        // can cause two UsersDao lookups.
        val usersDao =
            locator.get(
                qualifier = TypeQualifier(UsersDao::class),
                parameters = emptyParametersHolder()
            ) as UsersDao
        val repliesDao =
            locator.get(
                qualifier = TypeQualifier(RepliesDao::class),
                parameters = emptyParametersHolder()
            ) as RepliesDao
        val keyValueDao =
            locator.get(
                qualifier = TypeQualifier(KeyValueDao::class),
                parameters = emptyParametersHolder()
            ) as KeyValueDao
        return RepliesRepository(
            api = repliesApi,
            filesRepository = filesRepository,
            messagesMediator = storageMediator,
            usersDao = usersDao,
            repliesDao = repliesDao,
            keyValueDao = keyValueDao
        )
    }

    override fun invoke(it: DefinitionParameters): IRepliesRepository {
        return createRepliesRepository(it)
    }
}
