package compat

import java.text.Format

/**
 * Builds an ICU (android.icu, API 24+) date formatter for the given pattern.
 */
object IcuDateFormat {
    fun create(pattern: String?): Format = android.icu.text.SimpleDateFormat(pattern)
}
