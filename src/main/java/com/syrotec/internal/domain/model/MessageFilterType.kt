/*
 * Message filter modes; Moshi handles it without a generated adapter.
 */
package com.syrotec.internal.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false) enum class MessageFilterType { DEFAULT, MY, TOP, NEW }
