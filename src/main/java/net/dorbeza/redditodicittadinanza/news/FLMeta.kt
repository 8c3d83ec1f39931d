/*
 * Holds creator and modifier names with Firebase timestamps, and reduces the modification date, or
 * else the creation date, to epoch milliseconds.
 */
package net.dorbeza.redditodicittadinanza.news

import androidx.annotation.Keep
import com.google.firebase.Timestamp

@Keep
class FLMeta {
    var createdBy: String? = null
    var createdDate: Timestamp? = null
    var lastModifiedBy: String? = null
    var lastModifiedDate: Timestamp? = null

    // Derived from the last modification date, falling back to the creation date
    var lastmodifiedMillis: Long = 0
        get() {
            // Throws NullPointerException when both dates are null.
            val dateToCalculate = lastModifiedDate ?: createdDate!!
            return convertTimestampToMillis(dateToCalculate)
        }

    fun convertTimestampToMillis(timestamp: Timestamp): Long {
        // Example: 12 s and 345,678,901 ns give 12000 + 345 = 12345 ms; integer division drops the
        // sub-millisecond part.
        return timestamp.seconds * 1000 + timestamp.nanoseconds / 1000000
    }

    override fun toString(): String {
        return "FLMeta(createdBy=$createdBy, createdDate=$createdDate, lastModifiedBy=$lastModifiedBy, lastModifiedDate=$lastModifiedDate)"
    }
}
