/*
 * Mutable filter set: direction, date mode, optional start and end dates, amount bounds defaulting
 * to 0.0.
 */
package net.dorbeza.redditodicittadinanza.saldo

import androidx.annotation.Keep

import kotlinx.datetime.LocalDate

@Keep
data class FiltersMovimenti(
    var movimenti: FilterMovimenti,
    var date: FilterDate,
    var start: LocalDate? = null,
    var end: LocalDate? = null,
    var importoMin: Double = 0.0,
    var importoMax: Double = 0.0,
)
