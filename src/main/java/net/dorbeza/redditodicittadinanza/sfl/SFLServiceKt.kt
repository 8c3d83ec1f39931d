/*
 * Top-level date formatting helper, exposed to Java under the class name SFLServiceKt.
 */
@file:JvmName("SFLServiceKt")

package net.dorbeza.redditodicittadinanza.sfl

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reformats a yyyy-MM-dd'T'hh:mm:ss.SSS timestamp as dd/MM/yy. Any parse failure returns " - "
 * instead of throwing.
 */
fun convertDate(date: String): String {
    return try {
        val inFormat = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS", Locale.getDefault())
        val outFormat = SimpleDateFormat("dd/MM/yy", Locale.getDefault())
        outFormat.format(inFormat.parse(date))
    } catch (e: Exception) {
        " - "
    }

}
