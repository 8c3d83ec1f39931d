/*
 * Acts as a Firebase Storage upload success callback, also usable as a plain function, and logs a
 * debug line only when a Timber tree is planted.
 */
package net.dorbeza.redditodicittadinanza.pratiche

import com.google.firebase.storage.UploadTask
import timber.log.Timber

object UploadSuccessLogger : (UploadTask.TaskSnapshot) -> Unit {
    fun logSuccess(it: UploadTask.TaskSnapshot) {
        if (Timber.treeCount() > 0) {
            Timber.d(null as Throwable?, "success")
        }
    }

    override fun invoke(p1: UploadTask.TaskSnapshot) {
        logSuccess(p1)
    }
}
