/*
 * Tracks which SyrotecActivity instances are started and publishes through
 * ActivityForegroundEvents whether any are. A start adds the activity's identity hash and a stop
 * removes it, and each change recomputes the state, so the published value turns false only after
 * the last tracked activity stops. Activities of other types are ignored. Overlapping transitions,
 * such as a new activity starting before the old one stops, keep the set non-empty.
 */
package com.syrotec.internal.main.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.syrotec.SyrotecActivity

class SyrotecActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Identity hash codes of started SyrotecActivity instances. The app counts as in the foreground
     * while this set is non-empty.
     */
    val startedActivities = mutableSetOf<Int>()

    override fun onActivityStarted(activity: Activity) {
        if (activity is SyrotecActivity) {
            startedActivities.add(System.identityHashCode(activity))
            updateForegroundState()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity is SyrotecActivity) {
            startedActivities.remove(System.identityHashCode(activity))
            updateForegroundState()
        }
    }

    fun updateForegroundState() {
        ActivityForegroundEvents.notify(startedActivities.isNotEmpty())
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
