/*
 * A single main-looper Handler, created once and shared by all callers.
 */
package com.syrotec.internal.main.util

import android.os.Handler
import android.os.Looper

private val mainLooperHandler = Handler(Looper.getMainLooper())

val mainHandler: Handler get() = mainLooperHandler
