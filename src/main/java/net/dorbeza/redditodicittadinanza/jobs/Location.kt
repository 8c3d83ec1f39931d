package net.dorbeza.redditodicittadinanza.jobs

import androidx.annotation.Keep

/**
 * Where a job offer is, as the job-search backend names it (a city or a region).
 */
@Keep
data class Location(
        val name: String?
)
