/*
 * Requests write external storage permission for a lifecycle owner and passes the granted flag
 * straight to the caller's permissionCallback. onCreate registers a RequestPermission launcher
 * keyed to the owner, and requestExternalStoragePermission launches it. Because the launcher is
 * lateinit, the request must only be made after onCreate.
 */
package com.syrotec.internal.main.presentation.intent

import android.Manifest
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

open class PermissionExternalStorageObserver(private val registry: ActivityResultRegistry,
                                        private var permissionCallback: ActivityResultCallback<Boolean>) : LifecycleObserver {
    private lateinit var launcher: ActivityResultLauncher<String>

    fun requestExternalStoragePermission() {
        launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        val contract = ActivityResultContracts.RequestPermission()
        // The key includes the owner's identity hash code, so observers attached to different
        // owners normally register under different keys.
        launcher = registry.register("permission_write_external_storage_${System.identityHashCode(owner)}",
                owner,
                contract,
                permissionCallback)
    }
}
