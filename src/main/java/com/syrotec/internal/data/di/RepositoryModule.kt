/*
 * Registers the data layer's repositories and related services with the service locator whenever
 * the module object is invoked on it. Each declaration pairs a type qualifier with a kind and a
 * definition object that is given the same locator, so each definition can fetch its own
 * dependencies from it. Types are keyed by their interface where one exists, so callers ask for
 * IFilesRepository rather than the concrete class.
 */
package com.syrotec.internal.data.di

import com.syrotec.internal.core.servicelocator.Kind
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.data.repository.messages.MessagesStorageMediator
import com.syrotec.internal.domain.ILogoutHandler
import com.syrotec.internal.domain.repository.IFilesRepository
import com.syrotec.internal.domain.repository.IMessagesRepository
import com.syrotec.internal.domain.repository.IPoliciesRepository
import com.syrotec.internal.domain.repository.IProfileRepository
import com.syrotec.internal.domain.repository.IRepliesRepository
import com.syrotec.internal.domain.repository.ISearchRepository
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.repository.IUsersRepository
import com.syrotec.internal.main.analytics.AnalyticsManager

object RepositoryModule: (ServiceLocator) -> Unit {

    // Everything is a singleton except the search repository, which is created anew on each request.
    private fun registerDependencies(declaration: ServiceLocator) {

        // Every declaration passes null as the first argument and the interface or class type as
        // the qualifier, so at most one binding is made per type here.
        declaration.declare(null, TypeQualifier(MessagesStorageMediator::class), Kind.SINGLE, MessagesStorageMediatorFactory(declaration))

        declaration.declare(null, TypeQualifier(AnalyticsManager::class), Kind.SINGLE, AnalyticsManagerFactory(declaration))

        declaration.declare(null, TypeQualifier(IPoliciesRepository::class), Kind.SINGLE, PoliciesRepositoryFactory(declaration))
        declaration.declare(null, TypeQualifier(IProfileRepository::class), Kind.SINGLE, ProfileRepositoryFactory(declaration))
        declaration.declare(null, TypeQualifier(ITopicsRepository::class), Kind.SINGLE, TopicsRepositoryFactory(declaration))

        declaration.declare(null, TypeQualifier(IMessagesRepository::class), Kind.SINGLE, MessagesRepositoryFactory(declaration))
        declaration.declare(null, TypeQualifier(IRepliesRepository::class), Kind.SINGLE, RepliesRepositoryFactory(declaration))

        // Users and files use Definition classes, which receive DefinitionParameters and pull
        // their API and DAO from the locator; the rest use Factory classes built on the same
        // pattern.
        declaration.declare(null, TypeQualifier(IUsersRepository::class), Kind.SINGLE, UsersRepositoryDefinition(declaration))
        declaration.declare(null, TypeQualifier(IFilesRepository::class), Kind.SINGLE, FilesRepositoryDefinition(declaration))
        declaration.declare(null, TypeQualifier(ISearchRepository::class), Kind.FACTORY, SearchRepositoryFactory(declaration))
        declaration.declare(null, TypeQualifier(ILogoutHandler::class), Kind.SINGLE, LogoutHandlerFactory(declaration))
    }

    /**
     * Each call repeats all eleven declarations on the given locator, so how a second call behaves
     * depends on how the locator handles a type that is declared twice.
     */
    override fun invoke(locator: ServiceLocator) {
        registerDependencies(locator)
    }

}
