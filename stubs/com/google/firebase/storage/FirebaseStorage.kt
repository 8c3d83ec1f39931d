// Stand-in for Cloud Storage for Firebase (Firebase is not served here): each object is a file in
// a "firebase-storage" folder under the app's cache dir, so what is uploaded can be read back.
package com.google.firebase.storage

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.File
import java.net.URLDecoder

class FirebaseStorage private constructor(internal val rootDir: File) {

    val reference: StorageReference
        get() = StorageReference(this, "")

    fun getReference(location: String): StorageReference = reference.child(location)

    /** Accepts gs://bucket/path and https://firebasestorage.googleapis.com/v0/b/bucket/o/path URLs. */
    fun getReferenceFromUrl(fullUrl: String): StorageReference {
        val path = when {
            // The bucket name is dropped, so every bucket reaches the same local files; the real
            // getReferenceFromUrl throws IllegalArgumentException when the bucket differs from
            // this instance's.
            fullUrl.startsWith("gs://") -> fullUrl.removePrefix("gs://").substringAfter('/', "")
            fullUrl.startsWith("http") && fullUrl.contains("/o/") ->
                URLDecoder.decode(fullUrl.substringAfter("/o/").substringBefore('?'), "UTF-8")
            else -> throw IllegalArgumentException("The storage Uri could not be parsed.")
        }
        return reference.child(path)
    }

    companion object {
        private val default by lazy {
            FirebaseStorage(File(FirebaseApp.getInstance().applicationContext.cacheDir, "firebase-storage"))
        }

        @JvmStatic
        fun getInstance(): FirebaseStorage = default
    }
}

class StorageReference internal constructor(private val storage: FirebaseStorage, val path: String) {

    val name: String get() = path.substringAfterLast('/')

    fun child(pathString: String): StorageReference {
        val segments = (path.split('/') + pathString.split('/')).filter { it.isNotEmpty() }
        require(segments.none { it == "." || it == ".." }) { "Invalid path: $pathString" }
        return StorageReference(storage, segments.joinToString("/"))
    }

    private val file: File get() = File(storage.rootDir, path)

    /**
     * Writes synchronously into a completed Task; the real putBytes returns a background
     * UploadTask that can be paused or cancelled.
     */
    fun putBytes(bytes: ByteArray): Task<UploadTask.TaskSnapshot> = try {
        require(path.isNotEmpty()) { "Cannot upload to the root reference" }
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
        Tasks.forResult(UploadTask.TaskSnapshot(this, bytes.size.toLong()))
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    fun getBytes(maxDownloadSizeBytes: Long): Task<ByteArray> = when {
        !file.isFile -> Tasks.forException(StorageException("Object does not exist at location: $path"))
        file.length() > maxDownloadSizeBytes ->
            Tasks.forException(StorageException("The maximum allowed buffer size was exceeded."))
        else -> Tasks.forResult(file.readBytes())
    }

    override fun toString(): String = "gs://local/$path"
}

class StorageException internal constructor(message: String) : Exception(message)

/** Holds the result of StorageReference.putBytes. */
class UploadTask private constructor() {
    class TaskSnapshot internal constructor(val storage: StorageReference, val bytesTransferred: Long)
}
