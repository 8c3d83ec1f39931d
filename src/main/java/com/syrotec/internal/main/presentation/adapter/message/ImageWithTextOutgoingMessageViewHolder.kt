/*
 * Outgoing image-with-text message holder; it reuses the incoming holder's binding unchanged.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.view.View

internal open class ImageWithTextOutgoingMessageViewHolder(view: View)
    : ImageWithTextIncomingMessageViewHolder(view)
