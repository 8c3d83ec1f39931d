package com.syrotec.internal.data.di

import android.content.Context
import com.syrotec.internal.core.servicelocator.Kind
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.data.PoliciesDao
import com.syrotec.internal.data.repository.KeyValueRepository
import com.syrotec.internal.database.SyroTecDatabase
import com.syrotec.internal.database.dao.AnalyticsEventsDao
import com.syrotec.internal.database.dao.KeyValueDao
import com.syrotec.internal.database.dao.MessagesDao
import com.syrotec.internal.database.dao.RepliesDao
import com.syrotec.internal.database.dao.TopicsDao
import com.syrotec.internal.database.dao.UsersDao

/**
 * Every entry here is declared SINGLE. The DAOs backed by the database all resolve the same
 * SyroTecDatabase entry.
 */
val DatabaseModule: ServiceLocator.() -> Unit = {

    declare(
        null,
        qualifier = TypeQualifier(SyroTecDatabase::class),
        kind = Kind.SINGLE
    ) {
        // Context is not declared in this module, so it must already be registered in the locator
        // when the database is first resolved.
        SyroTecDatabase.createDb(get(TypeQualifier(Context::class), emptyParametersHolder()))
    }

    declare(
        null,
        qualifier = TypeQualifier(UsersDao::class),
        kind = Kind.SINGLE
    ) {
        // Fetched from the SyroTecDatabase entry rather than creating a database for each DAO.
        get<SyroTecDatabase>(TypeQualifier(SyroTecDatabase::class), emptyParametersHolder()).userDao()
    }

    declare(
        null,
        qualifier = TypeQualifier(TopicsDao::class),
        kind = Kind.SINGLE
    ) {
        get<SyroTecDatabase>(TypeQualifier(SyroTecDatabase::class), emptyParametersHolder()).topicsDao()
    }

    declare(
        null,
        qualifier = TypeQualifier(MessagesDao::class),
        kind = Kind.SINGLE
    ) {
        get<SyroTecDatabase>(TypeQualifier(SyroTecDatabase::class), emptyParametersHolder()).messagesDao()
    }

    declare(
        null,
        qualifier = TypeQualifier(RepliesDao::class),
        kind = Kind.SINGLE
    ) {
        get<SyroTecDatabase>(TypeQualifier(SyroTecDatabase::class), emptyParametersHolder()).repliesDao()
    }

    declare(
        null,
        qualifier = TypeQualifier(AnalyticsEventsDao::class),
        kind = Kind.SINGLE
    ) {
        get<SyroTecDatabase>(TypeQualifier(SyroTecDatabase::class), emptyParametersHolder()).analyticsDao()
    }

    declare(
        null,
        qualifier = TypeQualifier(KeyValueDao::class),
        kind = Kind.SINGLE
    ) {
        // Unlike the DAOs above, the KeyValueDao entry is a KeyValueRepository built straight from
        // Context, not from SyroTecDatabase. AuthModule resolves it for AuthRepository and
        // AuthTokenRefresher.
        KeyValueRepository(get<Context>(TypeQualifier(Context::class), emptyParametersHolder()))
    }

    declare(
        null,
        qualifier = TypeQualifier(PoliciesDao::class),
        kind = Kind.SINGLE
    ) {
        // Also built from Context rather than from SyroTecDatabase.
        PoliciesDao(get<Context>(TypeQualifier(Context::class), emptyParametersHolder()))
    }

}
