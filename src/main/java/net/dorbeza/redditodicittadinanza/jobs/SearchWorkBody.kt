/*
 * Bundles search text, region and page; both flags default false, and only isCityRegion is
 * mutable.
 */
package net.dorbeza.redditodicittadinanza.jobs

import androidx.annotation.Keep

@Keep
data class SearchWorkBody(
        val search: String,
        val region: String,
        val isRemoteItSerp: Boolean = false,
        var isCityRegion: Boolean = false,
        val page: Int
)
