/*
 * Lets a fragment, an activity or a view model record an analytics event without suspending. Each
 * function launches saveAnalyticsEvent in its owner's coroutine scope and returns at once, so the
 * save runs only while that scope is active.
 */
package com.syrotec.internal.main.presentation.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.syrotec.internal.main.analytics.AnalyticsEvent
import com.syrotec.internal.main.analytics.saveAnalyticsEvent
import kotlinx.coroutines.launch

fun Fragment.analyticsEvent(event: AnalyticsEvent) {
    lifecycleScope.launch {
        saveAnalyticsEvent(event)
    }
}

fun AppCompatActivity.analyticsEvent(event: AnalyticsEvent) {
    lifecycleScope.launch {
        saveAnalyticsEvent(event)
    }
}

fun ViewModel.analyticsEvent(event: AnalyticsEvent) {
    viewModelScope.launch {
        saveAnalyticsEvent(event)
    }
}
