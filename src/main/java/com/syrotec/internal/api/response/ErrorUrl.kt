/*
 * Holds an error's code, paid flag, message and url, each with a default.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ErrorUrl {
	var code: Int = 0
	var isPaid: Boolean = false
	var message: String = ""
	var url: String = ""
}
