/*
 * Shared constants naming the client platform and the API version number.
 */
package com.syrotec.internal.api

const val PLATFORM = "android"

const val API_VERSION = 2
