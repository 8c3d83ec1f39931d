/*
 * Lets a lifecycle owner pick a PNG or JPEG document and passes the chosen Uri to onSuccess only
 * if its file extension is accepted. When the owner is created, onCreate registers an OpenDocument
 * launcher with the registry. chooseImage then launches it, and the result comes back through
 * handleChosenImage, which gets a Context from the owner and asks isSupportedImage whether to
 * accept the Uri. The launcher is lateinit, so chooseImage must only be called after onCreate has
 * run.
 */
package com.syrotec.internal.main.presentation.intent

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrotec.R
import com.syrotec.internal.main.presentation.util.toast
import com.syrotec.internal.main.util.fileExtension
import java.util.Locale

internal class ImageChooserObserver(private val registry: ActivityResultRegistry,
                                    private val onSuccess: (Uri) -> Unit) : DefaultLifecycleObserver {
    companion object {
        /**
         * Compared against the lowercased extension, so "JPG" is accepted as "jpg", while "gif" or
         * a missing extension is rejected.
         */
        private val supportedExtensions = arrayOf("png", "jpg", "jpeg")
    }
    private lateinit var launcher: ActivityResultLauncher<Array<String>>

    fun chooseImage() {
        try {
            // The MIME filter only limits what the picker offers; the extension is checked again
            // when the result arrives. If no activity can handle the request, nothing happens.
            launcher.launch(arrayOf("image/png", "image/jpeg"))
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    private fun handleChosenImage(owner: LifecycleOwner, receiver: ImageChooserObserver, uri: Uri?) {
        // The owner is either an activity or a fragment attached to one
        val context = owner as? Context ?: ((owner as? Fragment)?.activity)

        // A null Uri, as when the picker is dismissed, leads to neither a callback nor a toast.
        uri?.let {
            if(receiver.isSupportedImage(it, context)){
                receiver.onSuccess(it)
            }
            else if (context != null) {
                // A rejected image is reported only when a context could be found; otherwise it is
                // dropped silently.
                context.toast(R.string.syrotec_error_unsupported_attachment)
            }
        }
    }

    // Without a context the extension cannot be checked, so the image is accepted
    fun isSupportedImage(uri: Uri, context: Context?) : Boolean {
        if(context != null) {
            val extension = uri.fileExtension(context)?.toLowerCase(Locale.ROOT)
            return supportedExtensions.contains(extension)
        }
        return true
    }

    override fun onCreate(owner: LifecycleOwner) {
        launcher = registry.register("choose_image_${System.identityHashCode(owner)}",
                owner,
                ActivityResultContracts.OpenDocument(),
                ActivityResultCallback { handleChosenImage(owner, this@ImageChooserObserver, it) })
    }
}
