/*
 * Captures a camera photo into a new temporary jpg file and passes its Uri to onSuccess when the
 * capture succeeds. onCreate registers the launcher, so it must run before selectImage; otherwise
 * reading the lateinit launcher throws. selectImage stores the target Uri in pendingUri, which the
 * result callback reads later.
 */
package com.syrotec.internal.main.presentation.intent

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrotec.internal.main.presentation.util.toast
import com.syrotec.internal.main.util.createTempFile
import com.syrotec.internal.main.util.toUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PhotoCaptureObserver(
    private val registry: ActivityResultRegistry,
    private val onSuccess: (Uri) -> Unit
) : DefaultLifecycleObserver {

    /**
     * Written on an IO thread in selectImage and read in the result callback, so it is volatile to
     * make the write visible there.
     */
    @Volatile
    private var pendingUri: Uri? = null
    private lateinit var launcher: ActivityResultLauncher<Uri>

    override fun onCreate(owner: LifecycleOwner) {
        // The key includes the owner's identity hash, so each owner gets its own registration.
        launcher = registry.register(
            "capture_image_" + System.identityHashCode(owner),
            owner,
            ActivityResultContracts.TakePicture()
        ) { isSuccess ->
            if (isSuccess) pendingUri?.let(onSuccess)
        }
    }

    suspend fun selectImage(context: Context) {
        withContext(Dispatchers.IO) {

            val file = createTempFile(context, "jpg")
            val uri = file.toUri(context)
            pendingUri = uri

            try {
                withContext(Dispatchers.Main) {
                    launcher.launch(uri)
                }
            } catch (e: ActivityNotFoundException) {
                context.toast("activityNotFound", 1)
            }
        }
    }

    companion object
}
