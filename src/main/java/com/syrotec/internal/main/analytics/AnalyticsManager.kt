/*
 * Buffers analytics events in a local table and uploads them in batches. saveEvent serialises one
 * event into the table; sendEvents drains the table, merges session events whose gaps are shorter
 * than five minutes, holds back the session with the latest start, and posts the rest tagged with
 * a locale string. Rows are deleted as they are read, so anything not written back is gone. For
 * that reason the held session is saved again before the upload, and the whole batch is saved
 * again if the upload fails.
 */
package com.syrotec.internal.main.analytics

import android.content.Context
import androidx.core.os.ConfigurationCompat
import com.syrotec.internal.api.body.AnalyticsBody
import com.syrotec.internal.api.rest.AnalyticsApi
import com.syrotec.internal.core.Result
import com.syrotec.internal.data.mappers.mapToAnalyticsEvent
import com.syrotec.internal.data.mappers.mapToAnalyticsEventBody
import com.syrotec.internal.data.mappers.mapToAnalyticsEventEntity
import com.syrotec.internal.data.mappers.toException
import com.syrotec.internal.database.dao.AnalyticsEventsDao
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.internal.toImmutableList

class AnalyticsManager(
    private val context: Context,
    private val dao: AnalyticsEventsDao,
    private val api: AnalyticsApi
) {
    /**
     * Saving and loading share the adapter built from this instance, so stored rows are read back
     * in the same format they were written in.
     */
    private val moshi: Moshi = Moshi.Builder().add(AnalyticsEvent.adapterFactory).build()

    private val eventsJsonAdapter: JsonAdapter<AnalyticsEvent> by lazy {
        moshi.adapter(AnalyticsEvent::class.java)
    }

    internal fun saveEvent(event: AnalyticsEvent) {
        dao.save(event.mapToAnalyticsEventEntity(eventsJsonAdapter))
    }

    // Joins a session into the previous one when it starts shortly after that one finishes.
    private fun mergeSessions(
        sessions: MutableList<AnalyticsEvent.SessionEvent>,
        sessionsJoinPeriod: Long
    ): MutableList<AnalyticsEvent.SessionEvent> {
        val merged: MutableList<AnalyticsEvent.SessionEvent> = mutableListOf()

        sessions.forEach { session ->
            if (merged.isEmpty()) {
                merged.add(session)
            } else {
                val lastSession = merged.last()
                // Needs sessions sorted by start. With a 300000 ms period, a kept finish of
                // 1000000 and a next start of 1200000 leave a gap of 200000, so the two merge; a
                // start of 1400000 leaves 400000 and becomes a new entry.
                if (session.start - lastSession.finish < sessionsJoinPeriod) {
                    merged[merged.size - 1] = lastSession.copy(finish = session.finish)
                } else {
                    merged.add(session)
                }
            }
        }

        return merged
    }

    /**
     * Returns the non-session events first and the merged sessions after them in start order, so
     * the input order is lost. With no session events the input list is returned as it is.
     */
    private fun fixSessionsLengths(allEvents: List<AnalyticsEvent>): List<AnalyticsEvent> {
        val sessionsJoinPeriod: Long = TimeUnit.MINUTES.toMillis(5)
        val allSessions: MutableList<AnalyticsEvent.SessionEvent> =
            allEvents
                .filterIsInstance<AnalyticsEvent.SessionEvent>()
                .sortedBy { it.start }
                .toMutableList()
        val otherEvents: MutableList<AnalyticsEvent> =
            allEvents
                .filterNot { it is AnalyticsEvent.SessionEvent }
                .toMutableList()

        return if (allEvents.isNotEmpty() && allSessions.isNotEmpty())
            otherEvents + mergeSessions(allSessions, sessionsJoinPeriod)
        else
            allEvents
    }

    /**
     * Joins the first locale's language and country with an underscore, so en and US give "en_US".
     * With no locales the result is "unknown".
     */
    private fun getLocaleString(): String {
        val locales = ConfigurationCompat.getLocales(context.resources.configuration)
        return if (locales.size() == 0) {
            "unknown"
        } else {
            val country: String? = locales[0]?.language
            val language: String? = locales[0]?.country

            "${country}_${language}"
        }
    }

    /**
     * Rows are removed while they are read. A row that maps to null is dropped here and cannot be
     * recovered.
     */
    private fun loadPendingEvents(): List<AnalyticsEvent> =
        dao
            .getAndRemoveAll()
            .map { it.mapToAnalyticsEvent(eventsJsonAdapter) }
            .filterNotNull()

    internal suspend fun sendEvents(): Result<Unit, Throwable> {
        val events: MutableList<AnalyticsEvent> = fixSessionsLengths(loadPendingEvents())
            .toMutableList()

        // The latest session may still be running, so it is kept for the next send.
        events
            .filterIsInstance<AnalyticsEvent.SessionEvent>()
            .maxByOrNull { it.start }
            ?.let {
                events.remove(it)
                dao.save(it.mapToAnalyticsEventEntity(eventsJsonAdapter))
            }

        // The held session is removed before this check, so a batch holding only that session
        // returns success without making a request.
        if (events.isEmpty())
            return Result.success(Unit)

        val localeString: String = getLocaleString()
        val body: AnalyticsBody = AnalyticsBody(
            events
                .toImmutableList()
                .map { analyticsEvent: AnalyticsEvent ->
                    analyticsEvent.mapToAnalyticsEventBody(
                        localeString,
                        "1.2.9"
                    )
                }
        )

        // toException gives null on success. An error writes the batch back to the table for a
        // later retry and returns it as a failure.
        return api
            .sendAnalytics(body)
            .toException()
            ?.let { error: Throwable ->
                dao.saveAll(
                    events.map { analyticsEvent: AnalyticsEvent ->
                        analyticsEvent.mapToAnalyticsEventEntity(eventsJsonAdapter)
                    }
                )

                Result.failure(error)
            }
            ?: Result.success(Unit)
    }

    companion object
}
