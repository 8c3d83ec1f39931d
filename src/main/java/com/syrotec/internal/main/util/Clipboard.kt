/*
 * Puts text on the system clipboard: copyToClipboard wraps the string in a plain-text clip with an
 * empty label and passes it to setClipData.
 */
package com.syrotec.internal.main.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

fun Context.setClipData(clip: ClipData) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(clip)
}

fun Context.copyToClipboard(content: String) =
    setClipData(ClipData.newPlainText("", content))
