package net.dorbeza.redditodicittadinanza.utils

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * The application context held by Koin, as a top-level property.
 */
val context: Context
    get() = getContext()

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Fades the view in; it is made visible first.
 */
fun View.animateShow() {
    if (visibility == View.VISIBLE && alpha == 1f) return
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(200).start()
}

/**
 * Fades the view out and then removes it from the layout.
 */
fun View.animateHide() {
    if (visibility == View.GONE) return
    animate().alpha(0f).setDuration(200).withEndAction { visibility = View.GONE }.start()
}

/**
 * Colours every case-insensitive occurrence of [highlight] in this string.
 */
fun String.colorHighlight(highlight: String, color: Int): CharSequence {
    val spannable = SpannableString(this)
    if (highlight.isEmpty()) return spannable
    var start = indexOf(highlight, ignoreCase = true)
    while (start >= 0) {
        spannable.setSpan(
            ForegroundColorSpan(color), start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        start = indexOf(highlight, start + highlight.length, ignoreCase = true)
    }
    return spannable
}

// Plain-call forms of the Activity/Context openURL extensions in ExtensionsKt, as several screens
// call them.
fun openURL(activity: Activity, url: String) = activity.openURL(url)

fun openURL(context: Context, url: String) = context.openURL(url)
