/*
 * Previews a picked media file with a message input and sends the file as a new message or as a
 * reply in a topic. Sending hides the keyboard, then resolves and compresses the file on the IO
 * dispatcher. It asks the viewModel to create a message when there is no positive parent message
 * id, and a reply otherwise. The result arrives as a one-shot SendAction event. On success the
 * created id goes to the parent fragment and the screen pops back; on failure the input returns to
 * its attachment state.
 */
package com.syrotec.internal.main.presentation.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.syrotec.R
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.Reply
import com.syrotec.internal.main.presentation.adapter.message.MessageSendListener
import com.syrotec.internal.main.presentation.livedata.EventObserver
import com.syrotec.internal.main.presentation.util.SendAction
import com.syrotec.internal.main.presentation.util.hideKeyboard
import com.syrotec.internal.main.presentation.view.MessageInputView
import com.syrotec.internal.main.presentation.view.MessageInputView.InputViewState.AttachmentDefault
import com.syrotec.internal.main.util.ImageFileHelper
import com.syrotec.internal.main.util.resolveFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AttachmentSendFragment : MediaPreviewFragment() {
    /**
     * This needs arguments: if they are absent, the null result fails the cast to Long.
     */
    val topicId by lazy { arguments?.getLong(ARG_TOPIC_ID) as Long }
    /**
     * Bundle.getLong yields 0 for a missing or null entry. Without a parent id this is therefore
     * 0, not null, and sendMessage treats 0 as no parent.
     */
    val parentMessageId by lazy { arguments?.getLong(ARG_PARENT_MESSAGE_ID) }
    val inputText by lazy { arguments?.getString(ARG_INPUT_TEXT) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MessageInputView>(R.id.messageInputView).apply {
            // The input starts in its attachment state, prefilled with any text passed in.
            stateMutableLiveData.postValue(
                AttachmentDefault(
                    inputText
                )
            )
            listener = InputListener()
            isVisible = true
        }

        viewModel.sendActionLiveData.observe(viewLifecycleOwner, EventObserver { sendAction ->
            handleSendAction(
                sendAction
            )
        })
    }

    fun handleSendAction(sendAction: SendAction) {
        when (sendAction) {
            is SendAction.MessageSend -> {
                // A successful send must carry createdId, which the !! asserts before it is handed
                // to the parent fragment.
                if (sendAction.success) {
                    (parentFragment as? MessageSendListener)?.onMessageCreated(
                        sendAction.createdId!!
                    )
                    activity?.onBackPressed()
                } else {
                    // On failure the input goes back to its attachment state with null text.
                    view?.findViewById<MessageInputView>(R.id.messageInputView)
                        ?.stateMutableLiveData?.postValue(AttachmentDefault(null))
                }
            }
            is SendAction.ReplySend -> {
                if (sendAction.success) {
                    (parentFragment as? MessageSendListener)?.onReplyCreated(
                        sendAction.createdId!!
                    )
                    activity?.onBackPressed()
                } else {
                    view?.findViewById<MessageInputView>(R.id.messageInputView)
                        ?.stateMutableLiveData?.postValue(AttachmentDefault(null))
                }
            }
            else -> {}
        }
    }

    fun sendMessage(text: String) {
        view?.findViewById<View>(R.id.messageInputView)?.hideKeyboard()
        lifecycleScope.launch(Dispatchers.IO) {
            // This uses postValue rather than setValue because it runs on the IO dispatcher, off
            // the main thread.
            viewModel.loadingInProgressLiveData.postValue(true)
            // The elvis branch runs only when the file cannot be resolved or compressed, so the
            // loading flag is cleared here only in that case.
            Uri.parse(argMedia).resolveFile(requireContext())?.let { ImageFileHelper.compress(it) }?.also { file ->
                val parentMessageId = this@AttachmentSendFragment.parentMessageId
                if (parentMessageId == null || parentMessageId <= 0) {
                    viewModel.createMessage(
                        topicId,
                        file,
                        text.trim()
                    )
                } else {
                    viewModel.createReply(
                        topicId,
                        parentMessageId,
                        file,
                        text.trim()
                    )
                }
            } ?: viewModel.loadingInProgressLiveData.postValue(false)
        }
    }

    /**
     * Only send is handled on this screen; the other input callbacks are empty.
     */
    inner class InputListener() : MessageInputView.Listener {
        override fun onMessageSend(content: String) {
            sendMessage(content)
        }

        override fun onAttachClicked() {}
        override fun scrollToMessage(message: Message) {}
        override fun scrollToReply(reply: Reply) {}
        override fun onMessageEditConfirm(message: Message, newContent: String) {}
        override fun onReplyEditConfirm(reply: Reply, newContent: String) {}
    }

    companion object {
        private const val ARG_TOPIC_ID = "arg_topic_id"
        private const val ARG_PARENT_MESSAGE_ID = "arg_parent_message_id"
        private const val ARG_URI = "arg_uri"
        private const val ARG_INPUT_TEXT = "arg_input_text"

        /**
         * Builds the fragment with its arguments. If parentMessageId is left null, sending creates
         * a new message instead of a reply.
         */
        fun createInstance(
            topicId: Long,
            parentMessageId: Long? = null,
            mediaUri: String,
            inputText: String? = null
        ) = AttachmentSendFragment().apply {
            arguments = bundleOf(
                ARG_TOPIC_ID to topicId,
                ARG_PARENT_MESSAGE_ID to parentMessageId,
                ARG_URI to mediaUri,
                ARG_INPUT_TEXT to inputText
            )
        }
    }
}
