/*
 * Runs each keyed task at most once per safeTime window; when disabled, every call runs and no
 * time is recorded.
 */
package com.syrotec.support

import android.util.SparseArray

import java.util.concurrent.TimeUnit

class TaskDebouncer(var safeTime: Long = TimeUnit.SECONDS.toMillis(2)) {
    var enabled: Boolean = true
    private val lastRunTimes = SparseArray<Long>()

    fun runOnce(key: Int, task: () -> Unit) {
        if (enabled.not()) {
            task()
        } else {
            val number = lastRunTimes.get(key)
            if (number != null) {
                // Strictly greater: with 2000 ms, a call 1500 ms after the last run is dropped
                // without resetting it, while one at 2500 ms runs and restarts the window.
                if (System.currentTimeMillis() - number > safeTime) {
                    lastRunTimes.put(key, System.currentTimeMillis())
                    task()
                }
            } else {
                lastRunTimes.put(key, System.currentTimeMillis())
                task()
            }
        }
    }
}
