/*
 * Contract for loading images into a view from a URL or Uri, with an optional completion callback
 * and cancellation.
 */
package com.syrotec.support

import android.net.Uri
import android.widget.ImageView

interface ImageLoader {

    fun load(target: ImageView, url: String, onFinished: () -> Unit = {})

    fun load(target: ImageView, uri: Uri, onFinished: () -> Unit = {})

    fun cancelLoad(target: ImageView?)

}
