/*
 * Empty suspend step that returns at once and does nothing.
 */
package com.syrotec.internal.main.presentation.viewmodel

internal suspend fun fetchTopicsLaunch1() {
    // do nothing.
}
