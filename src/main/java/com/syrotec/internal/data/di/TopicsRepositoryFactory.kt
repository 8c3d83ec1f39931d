/*
 * Builds the TopicsRepository behind ITopicsRepository from five locator lookups: the topics REST
 * API, the files repository, and the topics, key-value and users DAOs. Like the other factories,
 * it is a function from DefinitionParameters. invoke delegates to a private creator that resolves
 * each dependency in turn before calling the constructor.
 */
package com.syrotec.internal.data.di

import com.syrotec.internal.api.rest.TopicsApi
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.data.repository.TopicsRepository
import com.syrotec.internal.database.dao.KeyValueDao
import com.syrotec.internal.database.dao.TopicsDao
import com.syrotec.internal.database.dao.UsersDao
import com.syrotec.internal.domain.repository.IFilesRepository
import com.syrotec.internal.domain.repository.ITopicsRepository

class TopicsRepositoryFactory(
    private val locator: ServiceLocator
) : (DefinitionParameters) -> ITopicsRepository {
    private fun createTopicsRepository(it: DefinitionParameters): ITopicsRepository {
        val topicsApi =
            locator.get(
                qualifier = TypeQualifier(TopicsApi::class),
                parameters = emptyParametersHolder()
            ) as TopicsApi
        val filesRepository =
            locator.get(
                qualifier = TypeQualifier(IFilesRepository::class),
                parameters = emptyParametersHolder()
            ) as IFilesRepository
        // Unlike the messages and replies factories, this one requests no storage mediator; the
        // topics DAO is passed straight to the repository.
        val topicsDao =
            locator.get(
                qualifier = TypeQualifier(TopicsDao::class),
                parameters = emptyParametersHolder()
            ) as TopicsDao
        val keyValueDao =
            locator.get(
                qualifier = TypeQualifier(KeyValueDao::class),
                parameters = emptyParametersHolder()
            ) as KeyValueDao
        val usersDao =
            locator.get(
                qualifier = TypeQualifier(UsersDao::class),
                parameters = emptyParametersHolder()
            ) as UsersDao
        // Because the arguments are named, reordering the lookups above does not change which
        // value reaches which constructor parameter.
        return TopicsRepository(
            topicsApi = topicsApi,
            filesRepository = filesRepository,
            topicsDao = topicsDao,
            keyValueDao = keyValueDao,
            usersDao = usersDao
        )
    }

    override fun invoke(it: DefinitionParameters): ITopicsRepository {
        return createTopicsRepository(it)
    }
}
