/*
 * JSON payload with a required title and a nullable avatarId.
 */
package com.syrotec.internal.api.body

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class CreateTopicBody(val title: String, val avatarId: Long?)
