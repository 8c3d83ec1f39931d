/*
 * Builds the files repository for the service locator by fetching FilesApi through its type
 * qualifier and wrapping it in a FilesRepository.
 */
package com.syrotec.internal.data.di

import com.syrotec.internal.api.rest.FilesApi
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.data.repository.FilesRepository
import com.syrotec.internal.domain.repository.IFilesRepository

class FilesRepositoryDefinition(private val locator: ServiceLocator): (DefinitionParameters) -> IFilesRepository {

    override fun invoke(it: DefinitionParameters): IFilesRepository {
        return createFilesRepository(it)
    }

    private fun createFilesRepository(it: DefinitionParameters): IFilesRepository {
        // The definition parameters passed in are not forwarded; the API is always requested with
        // an empty parameters holder.
        val api = locator.get<FilesApi>(TypeQualifier(FilesApi::class), emptyParametersHolder())
        return FilesRepository(api)
    }
}
