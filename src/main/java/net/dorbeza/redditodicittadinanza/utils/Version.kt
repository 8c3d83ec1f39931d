package net.dorbeza.redditodicittadinanza.utils

/**
 * A dotted version such as "5.0.4", compared number by number; missing parts count as 0.
 */
class Version(private val version: String) : Comparable<Version> {
    private val parts: List<Int> = version.split(".").map { it.trim().toIntOrNull() ?: 0 }

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(parts.size, other.parts.size)) {
            val diff = parts.getOrElse(i) { 0 } - other.parts.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }

    /**
     * A null or blank [other] counts as lower.
     */
    fun isHigherThan(other: String?): Boolean =
        other.isNullOrBlank() || this > Version(other)

    override fun toString() = version
}
