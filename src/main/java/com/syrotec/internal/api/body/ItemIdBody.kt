/*
 * JSON payload wrapping a single required numeric itemId.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ItemIdBody(val itemId: Long)
