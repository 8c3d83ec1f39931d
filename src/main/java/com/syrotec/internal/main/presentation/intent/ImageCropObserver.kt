/*
 * Sends an image to an external crop activity and hands the Uri from its result to onSuccess.
 * onCreate registers a StartActivityForResult launcher for the owner. cropImage is a suspend
 * function: on the IO dispatcher it resolves the Uri to a file and back to a Uri, then builds the
 * crop intent with the aspect ratio chosen by CropType, and it launches that intent on the main
 * dispatcher. The result reaches handleCropResult, and since the launcher is lateinit, cropImage
 * must only be called after onCreate.
 */
package com.syrotec.internal.main.presentation.intent

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.syrotec.internal.main.util.resolveFile
import com.syrotec.internal.main.util.toUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImageCropObserver(private val registry: ActivityResultRegistry,
                                 private val onSuccess: (Uri) -> Unit) : LifecycleObserver {
    enum class CropType {
        RECT, SQUARE
    }
    private lateinit var launcher: ActivityResultLauncher<Intent>

    private fun handleCropResult(receiver: ImageCropObserver, result: ActivityResult?) {
        val extras = result?.data
        // Only the data Uri of the returned intent is used, so a cancelled crop or a result
        // without a Uri never calls onSuccess.
        extras?.data?.let {
            receiver.onSuccess(it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        val contract = ActivityResultContracts.StartActivityForResult()
        launcher = registry.register("crop_image_${System.identityHashCode(owner)}",
                owner,
                contract,
                ActivityResultCallback { handleCropResult(this@ImageCropObserver, it) })
    }

    suspend fun cropImage(context: Context, uri: Uri, cropType: CropType) {
        withContext(Dispatchers.IO){
            // If the Uri cannot be resolved to a file, or the file cannot be turned back into a
            // Uri, the coroutine returns without launching anything.
            val file = uri.resolveFile(context) ?: return@withContext
            val destinationUri = file.toUri(context) ?: return@withContext
            val intent = Intent("com.android.camera.action.CROP")
            intent.setType("image/*")
            intent.setData(destinationUri)
            intent.putExtra("crop", true)
            intent.putExtra("return-data", true)
            // Aspect ratio of the crop frame
            when (cropType) {
                // RECT asks for a 16:9 frame, so a crop 1600 pixels wide would be 900 pixels high;
                // SQUARE asks for 1:1.
                ImageCropObserver.CropType.RECT -> {
                    intent.putExtra("aspectX", 16)
                    intent.putExtra("aspectY", 9)
                }
                ImageCropObserver.CropType.SQUARE -> {
                    intent.putExtra("aspectX", 1)
                    intent.putExtra("aspectY", 1)
                }
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri)
            // The read and write grants let the crop activity read the source and write to
            // EXTRA_OUTPUT, which is the same Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // The launcher is called on the main thread. If no activity handles the crop action,
            // nothing happens.
            withContext(Dispatchers.Main) {
                try {
                    launcher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
        }
    }
}
