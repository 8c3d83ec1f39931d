/*
 * Helpers for files, content URIs and text fields. Picked content is copied into UUID-named temp
 * files in the app's files directory, and files are shared back as content URIs through the app's
 * FileProvider. saveToGallery downloads a URI with DownloadManager into the public Pictures
 * folder, and a receiver registered on the application context shows a toast and unregisters
 * itself when a download completes. The EditText helpers let a field wrap over many lines while
 * the keyboard still shows and handles a Done action.
 */
package com.syrotec.internal.main.util

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.webkit.MimeTypeMap
import android.widget.EditText
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.core.content.FileProvider
import com.syrotec.R
import com.syrotec.internal.core.fileProviderAuthority
import com.syrotec.internal.main.presentation.util.toast
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * Creates a new, empty file in the app's files directory with the given extension.
 * To avoid conflicts [UUID.randomUUID] is used as file prefix.
 */
@WorkerThread
fun createTempFile(context: Context, extension: String): File =
    File.createTempFile(UUID.randomUUID().toString(), ".$extension", context.filesDir)

/**
 * Maps the resolver's MIME type to an extension, for example image/png to png; the result may be
 * null.
 */
fun Uri.fileExtension(context: Context): String? {
    val cr = context.contentResolver
    return MimeTypeMap.getSingleton()
        .getExtensionFromMimeType(cr.getType(this))
}

fun EditText.multilineDone(callback: (() -> Unit)? = null) {
    multilineIme(EditorInfo.IME_ACTION_DONE)
    setOnEditorActionListener { _, actionId, _ -> onEditorActionDone(callback, actionId) }
}

/**
 * A text input class with horizontal scrolling off and no line limit lets the text wrap, while the
 * keyboard still shows the given action instead of a newline key.
 */
fun EditText.multilineIme(action: Int) {
    imeOptions = action
    inputType = InputType.TYPE_CLASS_TEXT
    setHorizontallyScrolling(false)
    maxLines = Integer.MAX_VALUE
}

/**
 * Copies the content into a temp file with [UUID] random name and jpg extension.
 */
@WorkerThread
fun Uri.resolveFile(context: Context): File? =
    context.contentResolver.openInputStream(this)?.use { input ->
        createTempFile(context, "jpg").apply {
            FileOutputStream(this).use { output ->
                input.copyTo(output)
            }
        }
    }

@MainThread
fun Uri.saveToGallery(context: Context) {
    context.toast(R.string.syrotec_attachment_preview_save_to_gallery_started)

    // The receiver is registered on the application context, so it outlives this context, and it
    // unregisters itself on the first completion broadcast it receives.
    val downloadCompleteReceiver = createDownloadCompleteReceiver()
    context.applicationContext.registerReceiver(
        downloadCompleteReceiver,
        IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
    )

    val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    val fileExtension = fileExtension(context)
    // For example, a last segment of photo with no known extension is saved as photo.jpg.
    val filename =
        if (fileExtension.isNullOrBlank()) {
            // Add extension if the file doesn't have any (there is no way to know it)
            "${lastPathSegment}.jpg"
        } else {
            lastPathSegment
        }

    downloadManager.enqueue(
        DownloadManager.Request(this)
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            .setAllowedOverRoaming(false)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, filename)
    )
}

/**
 * Returns a content [Uri] for this file from the app's [FileProvider].
 */
@WorkerThread
fun File.toUri(context: Context): Uri =
    FileProvider.getUriForFile(context, fileProviderAuthority, this)

fun createDownloadCompleteReceiver(): BroadcastReceiver =
    object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            context?.toast(R.string.syrotec_attachment_preview_save_to_gallery_finished)
            context?.unregisterReceiver(this)
        }
    }

/**
 * Returns true only for Done, which marks the event as consumed; any other action goes to default
 * handling.
 */
private fun onEditorActionDone(callback: (() -> Unit)?, actionId: Int): Boolean {
    return when (actionId) {
        EditorInfo.IME_ACTION_DONE -> {
            callback?.invoke(); true
        }
        else -> false
    }
}
