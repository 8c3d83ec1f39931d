/*
 * Outgoing parent header holder; it reuses the incoming parent holder's binding unchanged.
 */
package com.syrotec.internal.main.presentation.adapter.message

import android.view.View

internal open class ImageWithTextOutgoingParentMessageViewHolder(view: View)
    : ImageWithTextIncomingParentMessageViewHolder(view)
