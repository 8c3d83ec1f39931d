/*
 * Saves an event on Dispatchers.Default, getting the AnalyticsManager from the service locator by
 * its type on every call.
 */
@file:JvmName("AnalyticsManagerKt")

package com.syrotec.internal.main.analytics

import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveAnalyticsEvent(analyticsEvent: AnalyticsEvent) {
    withContext(Dispatchers.Default) {
        ServiceLocator.get<AnalyticsManager>(TypeQualifier(AnalyticsManager::class)).saveEvent(analyticsEvent)
    }
}
