/*
 * Outgoing text replies are bound exactly like incoming ones.
 */
package com.syrotec.internal.main.presentation.adapter.reply

import android.view.View

class TextOutgoingReplyViewHolder(view: View) : TextIncomingReplyViewHolder(view)
