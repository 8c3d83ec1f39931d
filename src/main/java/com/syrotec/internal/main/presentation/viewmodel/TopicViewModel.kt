package com.syrotec.internal.main.presentation.viewmodel

import com.syrotec.internal.core.logging.log
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.usecase.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class TopicViewModel {

    // Forwards every topic emitted by the flow to the model's live data.
    class CollectTopicsJob(
        private val flow: Flow<Topic>,
        private val model: TopicViewModel
    ) {

        class TopicEmitter(
            private val model: TopicViewModel
        ) : FlowCollector<Topic> {
            override suspend fun emit(value: Topic) = postTopic(value)

            private suspend fun postTopic(topic: Topic) {
                model.topicLiveData.postValue(topic)
            }
        }

        /**
         * collect suspends until the flow completes, posting topics in emission order.
         */
        suspend fun run() = flow.collect(TopicEmitter(model))
    }

    // onStart receives true on success and false on failure, before the result callback runs.
    suspend fun runCreateMessage(
        block: suspend () -> Unit,
        useCase: UseCase,
        onStart: suspend (Boolean) -> Unit,
        onSuccess: suspend (Any) -> Unit,
        onFailure: suspend (Any) -> Unit
    ) {
        // block finishes before execute starts; if it throws, the use case and all callbacks are
        // skipped.
        block()

        val result = useCase.execute()

        // Callbacks run on Dispatchers.Main so they can touch UI state, while execute stays on the
        // caller's dispatcher.
        result.getOrNull()?.let { value ->
            withContext(Dispatchers.Main) {
                onStart(true)
                onSuccess(value)
            }
        }
        result.failureOrNull()?.let { error ->
            withContext(Dispatchers.Main) {
                // The error is logged before onStart(false), so it is recorded even if a callback
                // throws.
                log(error.toString())
                onStart(false)
                onFailure(error)
            }
        }
    }

    suspend fun runCreateReply(
        block: suspend () -> Unit,
        useCase: UseCase,
        onStart: suspend (Boolean) -> Unit,
        onSuccess: suspend (Any) -> Unit,
        onFailure: suspend (Any) -> Unit
    ) {
        // Same order as runCreateMessage: block, then execute, then callbacks on Dispatchers.Main.
        block()

        val result = useCase.execute()

        result.getOrNull()?.let { value ->
            withContext(Dispatchers.Main) {
                onStart(true)
                onSuccess(value)
            }
        }
        result.failureOrNull()?.let { error ->
            withContext(Dispatchers.Main) {
                log(error.toString())
                onStart(false)
                onFailure(error)
            }
        }
    }
}
