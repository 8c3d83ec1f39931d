/*
 * Base holder for search rows that highlights every case-insensitive occurrence of each query part
 * in a text view. When asked to ellipsize, highlight first finds the earliest match of any part
 * and trims the text before it. It then colours the matches in the shortened text using the view's
 * own highlightColor, which subclasses set once when they look up their content view.
 */
package com.syrotec.internal.main.presentation.adapter.search

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrotec.internal.domain.model.SearchResult
import com.syrotec.internal.main.presentation.SPLIT_PATTERN
import com.syrotec.internal.main.presentation.util.indicesOf
import com.syrotec.support.ImageLoader

abstract class BaseSearchViewHolder<SEARCH_RESULT : SearchResult>(
    view: View
) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: SEARCH_RESULT, queryParts: List<String>, imageLoader: ImageLoader)

    fun TextView.highlight(
        text: String, queryParts: List<String>, ellipsizeStart: Boolean
    ) {
        val displayText: String = if (ellipsizeStart) {
            val firstMatchCharIndex: Int = text.indexOfAny(
                queryParts, startIndex = 0, ignoreCase = true
            )
            trimToMatch(text, firstMatchCharIndex)
        } else {
            text
        }
        val spannableString = SpannableString(displayText)
        // Overlapping parts each get their own span; matches are searched in displayText, so the
        // indices fit the trimmed string.
        for (part in queryParts) {
            for (index in displayText.indicesOf(part, 0, true)) {
                spannableString.setSpan(
                    ForegroundColorSpan(highlightColor),
                    index, index + part.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        this.text = spannableString
    }

    // Cuts the text before the first match, keeping up to two short words in front of it.
    private fun trimToMatch(originalText: String, firstMatchCharIndex: Int): String {
        if (firstMatchCharIndex <= 0) {
            return originalText
        }
        val words = originalText
            .substring(0, firstMatchCharIndex)
            .split(SPLIT_PATTERN).filterNot { it.isBlank() }
        val lastWord = words.lastOrNull()
        val beforeLastWord = if (words.size > 1) {
            words[words.size - 2]
        } else {
            null
        }
        // Example with words split at spaces: for text 'hello big world foo' the match is at 16.
        // The last words 'world' (5) and 'big' (3) sum to 8, which is under 30, so start is 6 and
        // the result is '...big world foo'.
        val start = when {
            lastWord == null -> firstMatchCharIndex
            lastWord.length >= 30 -> firstMatchCharIndex
            beforeLastWord != null && (lastWord.length + beforeLastWord.length < 30) ->
                originalText.indexOf(beforeLastWord)
            else -> originalText.indexOf(lastWord)
        }
        if (start == 0) {
            return originalText
        }
        return "..." + originalText.substring(start)
    }

}
