/*
 * Outgoing unsupported replies get the same italic placeholder as incoming ones.
 */
package com.syrotec.internal.main.presentation.adapter.reply

import android.view.View

class UnsupportedOutgoingReplyViewHolder(view: View) : UnsupportedIncomingReplyViewHolder(view)
