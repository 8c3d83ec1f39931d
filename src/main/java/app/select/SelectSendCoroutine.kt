/*
 * Builds a channel-backed send coroutine whose body does not run until the channel is first used.
 * The constructor creates the body's continuation without running it, and onStart later resumes
 * it. Each sending path (offer, send, trySend, close) calls start() before or after delegating to
 * the parent. The onSend clause swaps in onSendRegFunction, so a select registration also starts
 * the body before the parent's registration runs, while result processing stays the parent's.
 */
package app.select

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.intrinsics.startCoroutineCancellable
import kotlinx.coroutines.selects.SelectClause2
import kotlinx.coroutines.selects.SelectClause2Impl
import kotlinx.coroutines.selects.SelectInstance

/**
 * Channel coroutine that is started lazily by the first send, offer, select registration or close.
 */
class SelectSendCoroutine(
    context: CoroutineContext,
    channel: Channel<Any?>,
    block: suspend ChannelSendCoroutine<Any?>.() -> Unit,
) : ChannelSendCoroutine<Any?>(context, channel, false) {

    /**
     * The body is created with this coroutine as both its receiver and its completion, but it is
     * not run here; onStart resumes it.
     */
    @JvmField
    var continuation: Continuation<Unit> = block.createCoroutineUnintercepted(this, this)

    fun onSendRegFunction(select: SelectInstance<*>, param: Any?) {
        onStart()
        super.onSend.regFunc(this, select, param)
    }

    /**
     * Resumes the stored body cancellably, passing this coroutine along as the completion.
     */
    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }

    /**
     * The channel is closed first and the coroutine started after, so the body still runs when
     * nothing was ever sent, and it finds the channel already closed.
     */
    override fun close(cause: Throwable?): Boolean =
        super.close(cause).also {
            start()
        }


    @Suppress("UNCHECKED_CAST")
    override val onSend: SelectClause2<Any?, SendChannel<Any?>>
        get() {
            // The cast lets the member reference, whose receiver is SelectSendCoroutine, fill the
            // clause's untyped registration slot; SelectClause2Impl passes this as its first
            // argument.
            val regFunc = SelectSendCoroutine::onSendRegFunction as (Any, SelectInstance<*>, Any?) -> Unit
            val processResFunc = super.onSend.processResFunc
            return SelectClause2Impl(this, regFunc, processResFunc)
        }

    /**
     * offer, send and trySend each start the body before handing the element to the parent
     * channel.
     */
    override fun offer(element: Any?): Boolean {
        start()
        return super.offer(element)
    }

    override suspend fun send(element: Any?) {
        start()
        super.send(element)
    }

    override fun trySend(element: Any?): ChannelResult<Unit> {
        start()
        return super.trySend(element)
    }
}
