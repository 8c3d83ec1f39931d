package com.syrotec.internal.main.util

import android.content.Context
import com.syrotec.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

const val ONE_DAY_MILLIS = 86_400_000L
const val ONE_MINUTE_MILLIS = 60_000L

/**
 * Counts calendar days, not 24-hour spans. Across years: from day 364 of a 365-day year to day 2
 * of the next gives 365 - 364 + 2 = 3.
 */
fun Calendar.daysBetween(to: Calendar): Int {
    val fromYear = get(Calendar.YEAR)
    val toYear = to.get(Calendar.YEAR)

    return if (fromYear == toYear) { // Same year
        to.get(Calendar.DAY_OF_YEAR) - get(Calendar.DAY_OF_YEAR) // Subtract delta of days
    } else {
        // 1) Days from this date to the end of its year
        // 2) Add days since beginning of year of the other date
        // (We're ignoring the possibility of year being different by more than 1)
        getActualMaximum(Calendar.DAY_OF_YEAR) - get(Calendar.DAY_OF_YEAR) +
                to.get(Calendar.DAY_OF_YEAR)
    }
}

fun Calendar.isSameDay(date: Calendar): Boolean =
    get(Calendar.YEAR) == date.get(Calendar.YEAR) &&
            get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)

fun formatTime(context: Context, timestamp: Long): String {
    val now = System.currentTimeMillis()
    val todayDate = Calendar.getInstance()
    val specifiedDate = Calendar.getInstance()

    specifiedDate.time = Date(timestamp)
    todayDate.time = Date(now)

    // Calendar-day difference, so 23:59 yesterday and 00:01 today already differ by 1.
    val daysBetween = specifiedDate.daysBetween(todayDate)
    val isSameDay = specifiedDate.isSameDay(todayDate)

    // Same-day is checked first. A timestamp later today than now gives a negative difference and
    // shows as now.
    return if (isSameDay) { // Show the exact time in hours as part of the day
        if (now - timestamp < ONE_MINUTE_MILLIS) { // Less than 1 minute ago
            context.getString(R.string.syrotec_date_now)
        } else { // Format hours in 24 format
            val df = SimpleDateFormat("HH:mm", Locale.getDefault())
            df.format(Date(timestamp))
        }
    } else if (daysBetween == 1) {
        context.getString(R.string.syrotec_date_yesterday)
    } else if (daysBetween <= 7) { // Show number of days ago
        context.resources.getQuantityString(
            R.plurals.syrotec_date_days,
            daysBetween,
            daysBetween
        )
    } else { // Show the full date
        val df = SimpleDateFormat("d MMM yyy", Locale.getDefault())
        df.format(Date(timestamp))
    }
}

/**
 * Measured in elapsed milliseconds, not calendar days. Future timestamps also count as new.
 */
fun Long.isNew(): Boolean =
    System.currentTimeMillis() - this < ONE_DAY_MILLIS
