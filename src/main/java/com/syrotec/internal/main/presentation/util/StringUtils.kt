/*
 * Returns every index where string starts, overlaps included, because each search resumes one past
 * the last hit; "aaa".indicesOf("aa") gives [0, 1].
 */
package com.syrotec.internal.main.presentation.util

import java.util.LinkedList

fun String.indicesOf(string: String, startIndex: Int = 0, ignoreCase: Boolean = false): List<Int> {
    val indices = LinkedList<Int>()
    var index = indexOf(string = string, startIndex = startIndex, ignoreCase = ignoreCase)
    while (index != -1) {
        indices.add(index)
        if (++index < length) index = indexOf(
            string = string, startIndex = index, ignoreCase = ignoreCase
        )
        else break
    }
    return indices
}
