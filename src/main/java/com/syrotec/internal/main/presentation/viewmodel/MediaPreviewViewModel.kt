/*
 * Sends an image with a caption, either as a new message in a topic or as a reply to a parent
 * message, and reports the outcome through a one-shot LiveData event. Each flow builds its use
 * case on the calling thread and runs it in the base class's use case coroutine context. It then
 * switches to the main dispatcher, clears the loading flag and posts a SendAction that carries
 * either the result with true or null with false. Failures are logged. A CommonError, or one
 * wrapped in ToggleActionError.Common, is also passed to handleCommonError.
 */
package com.syrotec.internal.main.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syrotec.internal.core.logging.log
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.domain.model.OutgoingMessage
import com.syrotec.internal.domain.model.OutgoingReply
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.usecase.factory.MediaUseCaseFactory
import com.syrotec.internal.main.presentation.livedata.OneShotLiveDataEvent
import com.syrotec.internal.main.presentation.util.SendAction
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaPreviewViewModel : BaseViewModel("scope_media") {

    /**
     * Resolved once at construction from the scope named by scopeName; the cast throws if the
     * locator returns any other type.
     */
    private val useCaseFactory : MediaUseCaseFactory = ServiceLocator.get(
        scopeName,
        TypeQualifier(MediaUseCaseFactory::class),
        emptyParametersHolder()
    ) as MediaUseCaseFactory
    /**
     * Only this class can post; views observe the read-only sendActionLiveData view of it.
     */
    private val liveData = MutableLiveData<OneShotLiveDataEvent<SendAction>>()
    val sendActionLiveData : LiveData<OneShotLiveDataEvent<SendAction>> get() = liveData

    /**
     * Uses postValue, so it can be called from the background coroutine before the use case runs.
     */
    private fun startLoading() = loadingInProgressLiveData.postValue(true)

    /**
     * Called once the use case has finished, with its outcome; either way loading is over.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun setLoading(succeeded: Boolean) = loadingInProgressLiveData.postValue(false)

    /**
     * The use case is created before launch, so a factory failure surfaces on the caller's thread,
     * not inside the coroutine.
     */
    fun createMessage(topicId: Long, file: File, text: String) {
        val outgoingMessage = OutgoingMessage.ImageWithTextMessage(topicId, file, text)
        val useCase = useCaseFactory.getCreateMessageUseCase(outgoingMessage)

        viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
            startLoading()

            // The two checks below are independent; whichever of getOrNull or failureOrNull is
            // non-null decides which event gets posted.
            val result = useCase.execute()

            result.getOrNull()?.let {
                withContext(Dispatchers.Main) {
                    setLoading(true)
                    liveData.postValue(OneShotLiveDataEvent(SendAction.MessageSend(it, true)))
                }
            }

            result.failureOrNull()?.let {
                withContext(Dispatchers.Main) {
                    log(it.toString())
                    setLoading(false)

                    // Typed as Any so one when can test two unrelated error hierarchies; an error
                    // of any other type is only logged.
                    when(val error: Any = it) {
                        is CommonError -> handleCommonError(error)
                        is ToggleActionError -> {
                            when(error) {
                                is ToggleActionError.Common -> handleCommonError(error.commonError)
                                is ToggleActionError.AlreadySameValueError -> {
                                    // The value is discarded, so this case gets no error handling,
                                    // but the failure event below is still posted.
                                    true
                                }
                            }
                        }
                    }

                    // Posted for every failure regardless of error kind, so the observer always
                    // learns that sending ended.
                    liveData.postValue(OneShotLiveDataEvent(SendAction.MessageSend(null, false)))
                }
            }
        }
    }

    /**
     * Follows the same steps as createMessage, but sends parentMessageId along and posts ReplySend
     * events instead.
     */
    fun createReply(topicId: Long, parentMessageId: Long, file: File, text: String) {
        val outgoingReply = OutgoingReply.ImageWithTextReply(topicId, parentMessageId, file, text)
        val useCase = useCaseFactory.getCreateReplyUseCase(outgoingReply)

        viewModelScope.launch(defaultUseCaseExecutionCoroutineContext) {
            startLoading()

            val result = useCase.execute()

            result.getOrNull()?.let {
                withContext(Dispatchers.Main) {
                    setLoading(true)
                    liveData.postValue(OneShotLiveDataEvent(SendAction.ReplySend(it, true)))
                }
            }

            result.failureOrNull()?.let {
                withContext(Dispatchers.Main) {
                    log(it.toString())
                    setLoading(false)

                    when(val error: Any = it) {
                        is CommonError -> handleCommonError(error)
                        is ToggleActionError -> {
                            when(error) {
                                is ToggleActionError.Common -> handleCommonError(error.commonError)
                                is ToggleActionError.AlreadySameValueError -> {
                                    true
                                }
                            }
                        }
                    }

                    // Posted for every failure, mirroring the MessageSend failure event.
                    liveData.postValue(OneShotLiveDataEvent(SendAction.ReplySend(null, false)))
                }
            }
        }
    }
}
