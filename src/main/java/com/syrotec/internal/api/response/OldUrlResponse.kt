/*
 * Wraps one required error value from a JSON response.
 */
package com.syrotec.internal.api.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class OldUrlResponse(var error: ErrorUrl)
