/*
 * Builds an AnalyticsManager for the service locator by fetching its three collaborators from that
 * same locator: the Android Context, the analytics events DAO and the analytics REST API. The
 * class is itself a function from DefinitionParameters to AnalyticsManager, so the locator can
 * call it like a lambda. invoke only forwards to the private builder, which constructs a new
 * manager on each call once all three lookups have succeeded.
 */
package com.syrotec.internal.data.di

import android.content.Context
import com.syrotec.internal.api.rest.AnalyticsApi
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.DefinitionParameters
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.database.dao.AnalyticsEventsDao
import com.syrotec.internal.main.analytics.AnalyticsManager

class AnalyticsManagerFactory(
    private val locator: ServiceLocator
) : (DefinitionParameters) -> AnalyticsManager {
    private fun createAnalyticsManager(it: DefinitionParameters): AnalyticsManager {
        // Each lookup is keyed only by type and passes an empty parameter holder. The cast throws
        // ClassCastException at runtime if the locator returns an object of another type.
        val applicationContext =
            locator.get(
                qualifier = TypeQualifier(Context::class),
                parameters = emptyParametersHolder()
            ) as Context
        val analyticsEventsDao =
            locator.get(
                qualifier = TypeQualifier(AnalyticsEventsDao::class),
                parameters = emptyParametersHolder()
            ) as AnalyticsEventsDao
        val analyticsApi =
            locator.get(
                qualifier = TypeQualifier(AnalyticsApi::class),
                parameters = emptyParametersHolder()
            ) as AnalyticsApi
        return AnalyticsManager(
            context = applicationContext,
            dao = analyticsEventsDao,
            api = analyticsApi
        )
    }

    override fun invoke(it: DefinitionParameters): AnalyticsManager {
        return createAnalyticsManager(it)
    }
}
