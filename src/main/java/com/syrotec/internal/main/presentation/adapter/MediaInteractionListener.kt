/*
 * Callback that asks for a media item, given by id and url, to be opened.
 */
package com.syrotec.internal.main.presentation.adapter

internal interface MediaInteractionListener {
    fun openMedia(id: Long, url: String)
}
