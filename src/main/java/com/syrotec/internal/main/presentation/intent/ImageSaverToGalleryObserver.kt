/*
 * Saves an image Uri to the gallery and asks for write storage permission first on versions before
 * Android Q. saveToGallery either writes at once or stores the Uri in pendingUri and launches a
 * RequestPermission launcher that was registered in onCreate. The permission answer reaches
 * handlePermissionResult, which writes the pending image or shows a toast, then clears pendingUri.
 * onCreate must run before saveToGallery is called.
 */
package com.syrotec.internal.main.presentation.intent

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.syrotec.R
import com.syrotec.internal.main.presentation.util.toast
import com.syrotec.internal.main.util.isQ
import com.syrotec.internal.main.util.saveToGallery

internal class ImageSaverToGalleryObserver(private val registry: ActivityResultRegistry) : LifecycleObserver {
    companion object {
        const val requiredPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    }
    private lateinit var launcher: ActivityResultLauncher<String>
    /**
     * Holds the single image that is waiting for a permission answer; a second save made before
     * the answer replaces it.
     */
    private var pendingUri: Uri? = null

    // Storage permission is only needed before Android Q
    private fun requiresStoragePermission() = !isQ()

    private fun showStoragePermissionError(context: Context) {
        context.toast(R.string.syrotec_error_need_storage_permission)
    }

    private fun writeToGallery(context: Context, uri: Uri) {
        uri.saveToGallery(context)
    }

    private fun handlePermissionResult(owner: LifecycleOwner, granted: Boolean) {
        // A permission result with no pending image is ignored.
        val contextPendingUri = pendingUri ?: return
        val context = owner as? Context ?: ((owner as? Fragment)?.activity) ?: return

        if(granted) writeToGallery(context, contextPendingUri)
        else showStoragePermissionError(context)

        // Once this is cleared, a later result finds no pending image and returns early, so the
        // same image is not saved twice.
        pendingUri = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        val contract = ActivityResultContracts.RequestPermission()
        launcher = registry.register("image_saver_to_gallery_${System.identityHashCode(owner)}",
                owner,
                contract,
                ActivityResultCallback { handlePermissionResult(owner, it) })
    }

    fun saveToGallery(context: Context, uri: Uri) {
        if (requiresStoragePermission()) {
            pendingUri = uri
            launcher.launch(requiredPermission)
        }
        else {
            writeToGallery(context, uri)
        }
    }
}
