/*
 * Declares a hook that prepares a RecyclerView for transitions driven by a FromTracker keyed by
 * Long values.
 */
package com.syrotec.internal.main.presentation.view

import androidx.recyclerview.widget.RecyclerView
import com.alexvasilkov.gestures.transition.tracker.FromTracker

interface TransitionsHolder {
	fun setupForRecyclerViewTransitions(recyclerView: RecyclerView, fromTracker: FromTracker<Long>)
}
