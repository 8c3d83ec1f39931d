/*
 * Process-wide LiveData of foreground state; notify posts from any thread.
 */
package com.syrotec.internal.main.util

import androidx.lifecycle.LiveData

object ActivityForegroundEvents : LiveData<Boolean>() {

    fun notify(newValue: Boolean) {
        postValue(newValue)
    }
}
