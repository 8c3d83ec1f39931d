/*
 * Both checks lowercase the input and then require the whole string to match. validate accepts 3
 * to 30 letters of any script, digits, underscores or spaces, so "ab" fails. validateWithoutLength
 * only checks characters and still rejects empty input.
 */
package com.syrotec.internal.domain.util.validation

import kotlin.text.Regex

class UsernameValidator : Validator {
    private val lengthAndCharsRegex = Regex("[\\p{L}0-9_ ]{3,30}")
    private val allowedCharsRegex = Regex("[\\p{L}0-9_ ]+")

    override fun validate(value: String): Boolean {
        val v = value.lowercase()
        return v.matches(lengthAndCharsRegex)
    }

    fun validateWithoutLength(value: String): Boolean {
        val v = value.lowercase()
        return v.matches(allowedCharsRegex)
    }

    companion object
}
