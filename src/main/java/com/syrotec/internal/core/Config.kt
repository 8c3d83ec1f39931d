/*
 * Holds process-wide mutable settings as top-level properties. The lateinit ones throw if they are
 * read before being assigned.
 */
package com.syrotec.internal.core

import com.syrotec.support.DomainConfig
import com.syrotec.support.Logger

internal var isPaidVersion: Boolean = false
internal var loggers: List<Logger> = emptyList()

internal lateinit var locale: String
internal lateinit var domainConfig: DomainConfig
internal lateinit var clientAppId: String
internal lateinit var fileProviderAuthority: String

internal var currentTopicId: Long = 0
