/*
 * Backs a profile settings screen: it saves name and avatar changes, toggles notification mute
 * settings, and lists subscribed topics with mute and unmute actions. Each action gets a use case
 * from a factory found through the service locator under this ViewModel's scope, then passes it to
 * the base class's launch helpers with callbacks that post results to LiveData. For topics, init
 * resets a flag and calls initTopics, which collects a topic flow into topicListLiveData and calls
 * fetchTopics once on the first emission. Mute and unmute edit the shown list before their request
 * runs and undo the edit on error.
 */
package com.syrotec.internal.main.presentation.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syrotec.internal.core.servicelocator.ServiceLocator
import com.syrotec.internal.core.servicelocator.params.emptyParametersHolder
import com.syrotec.internal.core.servicelocator.qualifier.TypeQualifier
import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.domain.model.ProfileSetting
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.usecase.auth.UpdateProfileError
import com.syrotec.internal.domain.usecase.factory.ProfileSettingsUseCaseFactory
import com.syrotec.internal.main.analytics.AnalyticsEvent
import com.syrotec.internal.main.analytics.PlaceType
import com.syrotec.internal.main.presentation.livedata.OneShotLiveDataEvent
import com.syrotec.internal.main.presentation.util.analyticsEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.io.File

internal class ProfileSettingsViewModel : BaseViewModel("scope_profile_settings") {

    /**
     * Resolved once when the ViewModel is built, using the scope name passed to BaseViewModel and
     * no parameters.
     */
    private val useCaseFactory: ProfileSettingsUseCaseFactory =
        ServiceLocator.get(
            scopeName,
            TypeQualifier(ProfileSettingsUseCaseFactory::class),
            emptyParametersHolder(),
        )

    /**
     * Makes fetchTopics run only for the first topic emission after init; init sets it back to
     * false.
     */
    private var topicsFetched: Boolean = false

    /**
     * Keeps the current flow collection so that a repeated initTopics can cancel it, leaving only
     * one collector writing to topicListMutableLiveData.
     */
    private var topicsJob: Job? = null

    val muteInProgress = MutableLiveData(false)
    val imageUriLiveData = MutableLiveData<Uri>()

    private val topicListMutableLiveData = MutableLiveData<List<Topic>>()
    val topicListLiveData: LiveData<List<Topic>> = topicListMutableLiveData

    private val updateErrorMutableLiveData = MutableLiveData<OneShotLiveDataEvent<UpdateProfileError>>()
    val updateErrorLiveData: LiveData<OneShotLiveDataEvent<UpdateProfileError>> = updateErrorMutableLiveData
    val updateProfileSettingErrorLiveData = MutableLiveData<OneShotLiveDataEvent<ProfileSetting>>()

    fun updateProfile(
        currentProfile: Profile,
        nameText: String,
        newAvatar: File?,
    ) {
        // An unchanged name is sent as null. For example, current userName "Ann" with nameText
        // "Ann" gives null, while "Anna" is passed as is.
        val newName = if (nameText == currentProfile.userName) {
            null
        } else {
            nameText
        }
        val useCase = useCaseFactory.getUpdateProfileUseCase(
            newName = newName,
            newAvatar = newAvatar,
        )

        // On success the picked image URI is cleared to null. On error the failure is wrapped in a
        // one-shot event, so an observer handles it only once.
        launchWithProgress(
            useCase = useCase,
            onSuccess = {
                imageUriLiveData.postValue(null)
            },
            onError = { error ->
                updateErrorMutableLiveData.postValue(OneShotLiveDataEvent(error))
            },
        )
    }

    fun changeProfileSetting(profileSetting: ProfileSetting) {
        // Set before the use case starts and cleared in onComplete. onError also posts the setting
        // that failed, so the view can put its control back.
        muteInProgress.postValue(true)
        val useCase = useCaseFactory.getUpdateProfileSettingUseCase(profileSetting)
        launch(
            useCase = useCase,
            onComplete = {
                muteInProgress.postValue(false)
            },
            onError = {
                updateProfileSettingErrorLiveData.postValue(OneShotLiveDataEvent(profileSetting))
            },
        )
    }

    fun initTopics() {
        // Requests only subscribed topics. The success result is a Flow, not a list, so it is
        // handed to observeTopics to collect.
        val useCase = useCaseFactory.getGetTopicsUseCase(subscribed = true)
        launch(
            useCase = useCase,
            onSuccess = { data ->
                observeTopics(data)
            },
        )
    }

    fun fetchTopics() {
        val useCase = useCaseFactory.getFetchTopicsUseCase(subscribed = true)
        launch(
            useCase = useCase,
        )
    }

    private fun observeTopics(data: Flow<List<Topic>>) {
        // Without this cancel, calling init again would leave the old collector running as well,
        // and both would post lists.
        topicsJob?.cancel()
        topicsJob = data.onEach { topics: List<Topic> ->
            if (!topicsFetched) {
                topicsFetched = true
                fetchTopics()
            }
            topicListMutableLiveData.postValue(topics)
        }
            .launchIn(viewModelScope)
    }

    private fun replaceTopic(topicId: Long, updatedTopic: Topic) {
        // Works on the last value already set. If no list has arrived yet (null), or no topic has
        // topicId, nothing is posted.
        topicListLiveData.value?.let { topicList ->
            val newTopicList = topicList.toMutableList()
            // Only the first match is replaced. If two topics share an id, the later ones stay as
            // they are.
            val index = newTopicList.indexOfFirst { it.id == topicId }
            if (index >= 0) {
                newTopicList[index] = updatedTopic
                topicListMutableLiveData.postValue(newTopicList)
            }
        }
    }

    fun init() {
        // Clearing the flag means the first emission of the new collection calls fetchTopics
        // again.
        topicsFetched = false
        initTopics()
    }

    fun mute(topic: Topic) {
        val useCase = useCaseFactory.getTopicMuteUseCase(topic.id)
        launch(
            // Show the topic as muted right away; reverted if the request fails.
            onStart = {
                replaceTopic(topicId = topic.id, updatedTopic = (topic.copy(muted = true)))
            },
            useCase = useCase,
            onSuccess = {
                analyticsEvent(
                    event = AnalyticsEvent.TopicMuteEvent(
                        topicId = topic.id,
                        status = topic.userIsOwner,
                        place = PlaceType.PLACE_PROFILE,
                    ),
                )
            },
            onError = {
                replaceTopic(topicId = topic.id, updatedTopic = (topic.copy(muted = false)))
            },
        )
    }

    fun unmute(topic: Topic) {
        val useCase = useCaseFactory.getTopicUnmuteUseCase(topic.id)
        launch(
            // Show the topic as unmuted right away; reverted if the request fails.
            onStart = {
                replaceTopic(topicId = topic.id, updatedTopic = (topic.copy(muted = false)))
            },
            useCase = useCase,
            onSuccess = {
                analyticsEvent(
                    event = AnalyticsEvent.TopicUnmuteEvent(
                        topicId = topic.id,
                        status = topic.userIsOwner,
                        place = PlaceType.PLACE_PROFILE,
                    ),
                )
            },
            onError = {
                replaceTopic(topicId = topic.id, updatedTopic = (topic.copy(muted = true)))
            },
        )
    }

    fun changeLikesNotifications(enabled: Boolean) {
        // The setting stores a mute flag, so the value is flipped: enabled = true sends mute
        // false, and enabled = false sends mute true. The four functions below do the same.
        changeProfileSetting(ProfileSetting.SettingNotificationsLikesMute(!enabled))
    }

    fun changeCommentsNotifications(enabled: Boolean) {
        changeProfileSetting(ProfileSetting.SettingNotificationsCommentsMute(!enabled))
    }

    fun changeRepliesNotifications(enabled: Boolean) {
        changeProfileSetting(ProfileSetting.SettingNotificationsRepliesMute(!enabled))
    }

    fun changeFeaturedNotifications(enabled: Boolean) {
        changeProfileSetting(ProfileSetting.SettingNotificationsFeaturedMute(!enabled))
    }

    fun changeGeneralNotifications(enabled: Boolean) {
        changeProfileSetting(ProfileSetting.SettingNotificationsGeneralMute(!enabled))
    }

    /**
     * Lets the view report a name that is too short through the same one-shot error stream that
     * updateProfile uses, with no use case run.
     */
    fun postShortNameError() {
        updateErrorMutableLiveData.postValue(OneShotLiveDataEvent(UpdateProfileError.UserNameIsTooShort))
    }
}
