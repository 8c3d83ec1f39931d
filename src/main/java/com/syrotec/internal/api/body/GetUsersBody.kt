/*
 * JSON payload carrying a required list of Long ids under the key ids.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetUsersBody(val ids: List<Long>)
