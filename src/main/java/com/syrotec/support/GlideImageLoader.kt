/*
 * Implements ImageLoader with Glide. Both load overloads keep the view's current drawable as the
 * placeholder, scale the result centerInside and report the end of the request through a listener.
 * cancelLoad clears whatever request is bound to the view.
 */
package com.syrotec.support

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class GlideImageLoader : ImageLoader {

    override fun cancelLoad(target: ImageView?) {
        // A null view has no request to clear, so the call just returns.
        target ?: return

        Glide.with(target).clear(target)
    }

    override fun load(target: ImageView, url: String, onFinished: () -> Unit) {
        Glide.with(target)
            .load(url)
            .placeholder(target.drawable)
            .centerInside()
            .listener(ImageLoadListener(onFinished))
            .into(target)
    }

    override fun load(target: ImageView, uri: Uri, onFinished: () -> Unit) {
        Glide.with(target)
            .load(uri)
            .placeholder(target.drawable)
            .centerInside()
            .listener(ImageLoadListener(onFinished))
            .into(target)
    }

    /**
     * Calls onFinished when a request ends, on success or failure alike; returning false lets
     * Glide go on to apply the result to the target itself.
     */
    inner class ImageLoadListener(private val onFinished: () -> Unit) : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            onFinished()
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            onFinished()
            return false
        }
    }
}
