/*
 * A chat message input widget that inflates a light or dark layout, limits how much can be typed,
 * and drives the send, attach and edit-panel controls from a sealed InputViewState held in a
 * public MutableLiveData. Each text change passes through updateSendButtonVisibility, which shows
 * or hides the send button according to the current state and publishes the trimmed text to
 * inputTextLiveData. A send tap reads the current state, posts Sending and passes the published
 * text to the matching Listener method. Posted states reach renderState only through
 * stateObserver, which is registered while the view is attached to a window.
 */
package com.syrotec.internal.main.presentation.view

import android.animation.LayoutTransition
import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.syrotec.R
import com.syrotec.internal.domain.model.Message
import com.syrotec.internal.domain.model.Reply
import com.syrotec.internal.main.presentation.util.hideKeyboard
import com.syrotec.internal.main.presentation.util.setDebouncedClickListener
import com.syrotec.internal.main.presentation.util.showKeyboard

open class MessageInputView : FrameLayout {

    var listener: Listener? = null
    /**
     * Callers may post states here directly. The initial Default state does not clear any text.
     */
    val stateMutableLiveData = MutableLiveData<InputViewState>(InputViewState.Default(cleatText = false))
    /**
     * Holds the trimmed input, updated with postValue. It stays unset until the first text change,
     * so every read falls back to EMPTY.
     */
    private val inputTextMutableLiveData = MutableLiveData<String>()
    val inputTextLiveData: LiveData<String>
        get() = inputTextMutableLiveData
    private val stateObserver = StateObserver()


    constructor(context: Context) : super(context) {
        inflateLayout(false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val shouldUseDarkStyle = readDarkStyle(attrs)
        inflateLayout(shouldUseDarkStyle)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val shouldUseDarkStyle = readDarkStyle(attrs)
        inflateLayout(shouldUseDarkStyle)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        val shouldUseDarkStyle = readDarkStyle(attrs)
        inflateLayout(shouldUseDarkStyle)
    }

    /**
     * This is run through post after each render, so only later layout changes animate, not the
     * state switch itself.
     */
    private fun addLayoutTransition(view: MessageInputView) {
        view.findViewById<ViewGroup>(R.id.containerInput).layoutTransition =
            LayoutTransition()
    }

    private fun inflateLayout(shouldUseDarkStyle: Boolean) {
        val layoutId = if (shouldUseDarkStyle) {
            R.layout.syrotec_view_message_input_dark
        } else {
            R.layout.syrotec_view_message_input
        }
        View.inflate(context, layoutId, this)
        val buttonSend = findViewById<View>(R.id.buttonSend)
        val editTextMessageInput = findViewById<EditText>(R.id.editTextMessageInput)
        // The += adds the length cap to the filters already on the field and keeps them.
        editTextMessageInput.filters += InputFilter.LengthFilter(MAX_MESSAGE_LENGTH)
        editTextMessageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trimming means "  hi " is treated as "hi", and text made only of whitespace
                // counts as blank.
                updateSendButtonVisibility(s?.toString()?.trim() ?: EMPTY)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        editTextMessageInput.setOnEditorActionListener { view, actionId, event ->
            handleEditorAction(editTextMessageInput, view, actionId, event)
        }
        buttonSend.setDebouncedClickListener {
            // With no listener set, a send tap does nothing and the state is left unchanged.
            val listener = listener ?: return@setDebouncedClickListener
            // Each branch posts Sending before calling back, so a later tap lands in the Sending
            // branch and is ignored until something posts a new state.
            when (val currentState = stateMutableLiveData.value) {
                is InputViewState.Default, is InputViewState.AttachmentDefault -> {
                    stateMutableLiveData.postValue(InputViewState.Sending)
                    // This sends the last published trimmed text, not the raw contents of the
                    // EditText.
                    listener.onMessageSend(inputTextLiveData.value ?: EMPTY)
                }
                is InputViewState.MessageEditing -> {
                    stateMutableLiveData.postValue(InputViewState.Sending)
                    listener.onMessageEditConfirm(
                        currentState.message,
                        inputTextLiveData.value ?: EMPTY
                    )
                }
                is InputViewState.ReplyEditing -> {
                    stateMutableLiveData.postValue(InputViewState.Sending)
                    listener.onReplyEditConfirm(
                        currentState.reply,
                        inputTextLiveData.value ?: EMPTY
                    )
                }
                is InputViewState.Sending -> {}
                null -> {}
            }
        }

        val closeButtonEdit = findViewById<View>(R.id.buttonEditCancel)
        closeButtonEdit.setDebouncedClickListener {
            resetInput()
        }
        val openEditButton = findViewById<View>(R.id.editPanelContainer)
        // A tap on the edit panel asks the listener to scroll to the item being edited. Every
        // other state ignores it.
        openEditButton.setDebouncedClickListener {
            val listener = listener ?: return@setDebouncedClickListener
            when (val currentState = stateMutableLiveData.value) {
                is InputViewState.MessageEditing -> listener.scrollToMessage(currentState.message)
                is InputViewState.ReplyEditing -> listener.scrollToReply(currentState.reply)
                is InputViewState.Default -> {}
                is InputViewState.AttachmentDefault -> {}
                is InputViewState.Sending -> {}
                null -> {}
            }
        }
        val attachButton = findViewById<View>(R.id.buttonAttach)
        attachButton.setDebouncedClickListener {
            // The keyboard is hidden first, so it is closed before the listener starts the
            // attachment flow.
            editTextMessageInput.hideKeyboard()
            listener?.onAttachClicked()
        }
    }

    /**
     * Returns false when darkStyle is not set. The TypedArray is recycled in finally, so it is
     * released even if reading the value throws.
     */
    private fun readDarkStyle(attrs: AttributeSet?): Boolean {
        return context.theme.obtainStyledAttributes(
            attrs, R.styleable.MessageInputView, 0, 0
        ).run {
            try {
                this.getBoolean(R.styleable.MessageInputView_darkStyle, false)
            } finally {
                recycle()
            }
        }
    }

    /**
     * In Default, the button shows only for non-blank text. In either editing state it is also
     * hidden when the text equals the original. For example, while editing "hello", typing "hello"
     * hides it and "hello!" shows it. Sending and AttachmentDefault keep whatever visibility was
     * rendered. The text is published in every state.
     */
    private fun updateSendButtonVisibility(text: String) {
        // A state that has not been set yet is treated as Default without clearing.
        val currentState = stateMutableLiveData.value ?: InputViewState.Default(cleatText = false)
        if (currentState is InputViewState.Default) {
            findViewById<View>(R.id.buttonSend).visibility =
                if (text.isBlank()) GONE else VISIBLE
        } else if (currentState is InputViewState.MessageEditing) {
            val initialText = currentState.message.getTextContent()
            findViewById<View>(R.id.buttonSend).visibility =
                if (text.isBlank() || text == initialText) GONE else VISIBLE
        } else if (currentState is InputViewState.ReplyEditing) {
            val initialText = currentState.reply.textContent
            findViewById<View>(R.id.buttonSend).visibility =
                if (text.isBlank() || text == initialText) GONE else VISIBLE
        } else if (currentState is InputViewState.Sending) {
        } else if (currentState is InputViewState.AttachmentDefault) {
        }
        inputTextMutableLiveData.postValue(text)
    }

    private fun renderState(state: InputViewState) {
        // The transition is removed so the view changes below apply without animation.
        findViewById<ViewGroup>(R.id.containerInput).layoutTransition = null
        val buttonSend = findViewById<ImageView>(R.id.buttonSend)
        val editTextMessageInput: EditText = findViewById(R.id.editTextMessageInput)
        if (state is InputViewState.Default) {
            buttonSend.setImageResource(R.drawable.syrotec_ic_send)
            findViewById<View>(R.id.editPanelContainer).visibility = GONE
            if (state.cleatText) {
                // Clearing the text fires the TextWatcher, which hides the button because the text
                // is now blank.
                editTextMessageInput.text.clear()
            } else {
                // Without clearing, the visibility is worked out again from the text already
                // entered.
                buttonSend.visibility =
                    if (editTextMessageInput.text.isNotBlank()) VISIBLE else GONE
            }
            findViewById<View>(R.id.buttonAttach).visibility = View.VISIBLE
        } else if (state is InputViewState.MessageEditing) {
            findViewById<ViewGroup>(R.id.containerInput).layoutTransition = null
            buttonSend.setImageResource(R.drawable.syrotec_ic_edit_confirm)
            findViewById<View>(R.id.editPanelContainer).visibility = VISIBLE
            // With setEditingText, the original content is loaded (null becomes EMPTY), the cursor
            // is moved to the end and the keyboard is opened. The TextWatcher then sees text equal
            // to the original and hides the button.
            if (state.setEditingText) {
                state.message.getTextContent().let {
                    val content = it ?: EMPTY
                    editTextMessageInput.setText(content, TextView.BufferType.EDITABLE)
                    editTextMessageInput.setSelection(content.length)
                    editTextMessageInput.showKeyboard()
                }
            } else {
                // Otherwise the user's current text is kept and checked against the new original.
                updateSendButtonVisibility(editTextMessageInput.text.toString())
            }
            findViewById<View>(R.id.buttonAttach).visibility = GONE

        } else if (state is InputViewState.ReplyEditing) {
            buttonSend.setImageResource(R.drawable.syrotec_ic_edit_confirm)
            findViewById<View>(R.id.editPanelContainer).visibility = VISIBLE
            // This follows the same loading rules as message editing, but uses the reply's
            // textContent.
            if (state.setEditingText) {
                state.reply.textContent.let {
                    val content = it ?: EMPTY
                    editTextMessageInput.setText(content, TextView.BufferType.EDITABLE)
                    editTextMessageInput.setSelection(content.length)
                    editTextMessageInput.showKeyboard()
                }
            } else {
                updateSendButtonVisibility(editTextMessageInput.text.toString())
            }
            findViewById<View>(R.id.buttonAttach).visibility = GONE

        } else if (state == InputViewState.Sending) {
            // Only the button is hidden here. The progress bar is shown further down.
            buttonSend.visibility = GONE
        } else if (state is InputViewState.AttachmentDefault) {
            // A null initialText keeps the existing text. The button is forced visible even when
            // the field is empty, because updateSendButtonVisibility does not change it in this
            // state.
            state.initialText?.let {
                editTextMessageInput.setText(it, TextView.BufferType.EDITABLE)
            }
            buttonSend.setImageResource(R.drawable.syrotec_ic_send)
            buttonSend.visibility = VISIBLE
            findViewById<View>(R.id.buttonAttach).visibility = GONE
        }
        // The safe call allows a layout that has no progressBar view.
        findViewById<View>(R.id.progressBar)?.visibility =
            if (state == InputViewState.Sending) VISIBLE else GONE
        post { addLayoutTransition(this@MessageInputView) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever is not bound to a lifecycle, so the observer has to be removed on detach.
        // When it is registered again, LiveData delivers the latest state, so states posted while
        // detached are rendered once the view is reattached.
        stateMutableLiveData.observeForever(stateObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stateMutableLiveData.removeObserver(stateObserver)
    }

    private fun handleEditorAction(
        editTextMessageInput: EditText,
        view: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // The Done action reopens the keyboard and consumes the event. Other actions are left to
        // the default handling.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            editTextMessageInput.showKeyboard()
            true
        } else false
    }

    private inner class StateObserver : Observer<InputViewState> {
        override fun onChanged(t: InputViewState) {
            onStateChanged(t)
        }

        fun onStateChanged(state: InputViewState) {
            renderState(state)
        }
    }

    /**
     * Posts Default with clearing, which leaves editing, attachment or Sending mode and empties
     * the field.
     */
    fun resetInput() {
        stateMutableLiveData.postValue(InputViewState.Default(cleatText = true))
    }


    /**
     * The three confirm and send callbacks are invoked after Sending has been posted. The input
     * stays in Sending until the implementer posts another state, for example through resetInput.
     */
    interface Listener {
        fun onMessageSend(content: String)
        fun onReplyEditConfirm(reply: Reply, newContent: String)
        fun onMessageEditConfirm(message: Message, newContent: String)
        fun onAttachClicked()
        fun scrollToReply(reply: Reply)
        fun scrollToMessage(message: Message)

    }

    sealed class InputViewState {
        /**
         * cleatText chooses whether rendering this state empties the field or keeps the text and
         * recomputes the button.
         */
        data class Default(val cleatText: Boolean) : InputViewState()
        object Sending
            : InputViewState()

        /**
         * setEditingText chooses whether rendering loads the reply's original text or keeps the
         * text being typed.
         */
        data class ReplyEditing(val reply: Reply, val setEditingText: Boolean) :
            InputViewState()

        data class AttachmentDefault(val initialText: String?) : InputViewState()
        data class MessageEditing(val message: Message, val setEditingText: Boolean) :
            InputViewState()
    }

    companion object {
        /**
         * The maximum number of characters the input field accepts, enforced by the LengthFilter.
         */
        private const val MAX_MESSAGE_LENGTH = 4096
        private const val EMPTY = ""
    }
}
