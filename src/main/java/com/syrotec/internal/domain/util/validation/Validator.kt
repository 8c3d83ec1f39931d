/*
 * Shared contract: validate returns true when the string passes the check.
 */
package com.syrotec.internal.domain.util.validation

interface Validator {
    fun validate(value: String): Boolean
}
