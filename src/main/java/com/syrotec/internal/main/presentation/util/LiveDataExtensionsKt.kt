/*
 * Derives LiveData streams from a source: one emits only after the source stops changing, and the
 * other drops repeated values.
 */
package com.syrotec.internal.main.presentation.util

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.debounce(delay: Long): MediatorLiveData<T> = MediatorLiveData<T>().apply {
    val mainHandler = Handler(Looper.getMainLooper())
    // Reads the source's value when it fires, so with a delay of 300 and emissions at 0 and 100
    // ms, a single value goes out at 400 ms, and it is the later one.
    val runnableDebounce = Runnable { value = this@debounce.value }
    addSource(this@debounce) {
        mainHandler.removeCallbacks(runnableDebounce)
        mainHandler.postDelayed(runnableDebounce, delay)
    }
}

fun <T> LiveData<T>.distinct(): MediatorLiveData<T> {
    val distinctLiveData = MediatorLiveData<T>()

    distinctLiveData.addSource(this, object : Observer<T> {
        private var initialized = false
        private var lastObj: T? = null

        override fun onChanged(obj: T?) {
            // The first emission is always forwarded, even null; postValue delivers asynchronously
            // on the main thread.
            if (!initialized) {
                initialized = true
                lastObj = obj
                distinctLiveData.postValue(lastObj)
            } else if ((obj == null && lastObj != null) || obj != lastObj) {
                lastObj = obj
                distinctLiveData.postValue(lastObj)
            }
        }
    })

    return distinctLiveData
}
