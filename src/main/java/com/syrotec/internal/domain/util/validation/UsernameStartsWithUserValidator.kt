package com.syrotec.internal.domain.util.validation

import kotlin.text.Regex

class UsernameStartsWithUserValidator : Validator {
    // Matches generated-looking names such as "user" or "user123".
    private val userPrefixRegex = Regex("user([0-9]*)")

    /**
     * matches() needs the whole string, so "User42" is rejected but "user_42" passes.
     */
    override fun validate(value: String): Boolean {
        val v = value.lowercase()
        return !v.matches(userPrefixRegex)
    }

    companion object
}
