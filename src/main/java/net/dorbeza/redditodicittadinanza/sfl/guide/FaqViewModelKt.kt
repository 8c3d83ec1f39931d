@file:JvmName("FaqViewModelKt")

package net.dorbeza.redditodicittadinanza.sfl.guide

// True when all characters of [other] appear in this string in the same order, ignoring case.
fun String.fuzzyContains(other: String): Boolean {
    if (other.length > this.length) return false

    var matchIndex = 0

    var index = 0
    while (true) {
        when {
            matchIndex == other.length -> return true
            index == this.length -> return false
            // A non-matching character only advances index. For example, "dm" matches "Domanda" at
            // positions 0 and 2.
            other[matchIndex].equals(this[index], true) -> matchIndex += 1
        }
        index += 1
    }
}
