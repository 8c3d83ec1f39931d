/*
 * Immutable value holder with data-class equality, copy and component functions; link may be null.
 */
package net.dorbeza.redditodicittadinanza.jobs

import androidx.annotation.Keep

@Keep
data class Company(
        val isVerified: Boolean,
        val name: String,
        val link: String?,
        val isContactsVerified: Boolean,
        val doesHaveHires: Boolean,
        val doesHaveManyHires: Boolean,
        val isActiveResponses: Boolean,
        val logoUrl: Any
)
