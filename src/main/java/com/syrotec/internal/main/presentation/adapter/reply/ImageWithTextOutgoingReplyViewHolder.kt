/*
 * Outgoing image-with-text replies reuse the incoming holder's binding and listeners unchanged.
 */
package com.syrotec.internal.main.presentation.adapter.reply

import android.view.View

class ImageWithTextOutgoingReplyViewHolder(view: View) :
    ImageWithTextIncomingReplyViewHolder(view)
