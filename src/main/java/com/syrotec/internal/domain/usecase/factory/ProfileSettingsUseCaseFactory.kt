/*
 * Builds profile and topic use cases from two repositories that are supplied once, at
 * construction. Each getter calls a use-case constructor, so every call returns a new instance.
 * That instance holds the shared repository and the arguments given, and callers see it only
 * through the UseCase interface, typed by its success result and its error. Nothing is cached, so
 * the getters can be called in any order and any number of times.
 */
package com.syrotec.internal.domain.usecase.factory

import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.domain.model.ProfileSetting
import com.syrotec.internal.domain.model.Topic
import com.syrotec.internal.domain.repository.IProfileRepository
import com.syrotec.internal.domain.repository.ITopicsRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.ToggleActionError
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.usecase.auth.FetchProfileUpdateUseCase
import com.syrotec.internal.domain.usecase.auth.UpdateProfileError
import com.syrotec.internal.domain.usecase.auth.UpdateProfileSettingUseCase
import com.syrotec.internal.domain.usecase.auth.UpdateProfileUseCase
import com.syrotec.internal.domain.usecase.topic.FetchTopicsUseCase
import com.syrotec.internal.domain.usecase.topic.GetTopicsUseCase
import com.syrotec.internal.domain.usecase.topic.TopicMuteUseCase
import com.syrotec.internal.domain.usecase.topic.TopicUnmuteUseCase

import java.io.File

import kotlinx.coroutines.flow.Flow

/**
 * Both repositories are kept for the factory's lifetime and passed to every use case it builds, so
 * all of those use cases work on the same repository objects.
 */
class ProfileSettingsUseCaseFactory(
    private val profileRepository: IProfileRepository,
    private val topicsRepository: ITopicsRepository,
) {

    fun getFetchProfileUpdateUseCase(): UseCase<Profile, CommonError> = FetchProfileUpdateUseCase(profileRepository)

    /**
     * updatedSetting is fixed into the use case when it is built, so a different setting needs a
     * new call rather than reuse of the returned instance.
     */
    fun getUpdateProfileSettingUseCase(
        updatedSetting: ProfileSetting,
    ): UseCase<Unit, ToggleActionError> = UpdateProfileSettingUseCase(profileRepository, updatedSetting)

    /**
     * The topic getters here take the same subscribed flag. The fetch getter yields Unit with
     * CommonError, while the read getter below yields a Flow of topic lists with Unit as its error
     * type.
     */
    fun getFetchTopicsUseCase(subscribed: Boolean): UseCase<Unit, CommonError> =
        FetchTopicsUseCase(topicsRepository, subscribed)

    fun getGetTopicsUseCase(subscribed: Boolean): UseCase<Flow<List<Topic>>, Unit> =
        GetTopicsUseCase(topicsRepository, subscribed)

    fun getTopicMuteUseCase(topicId: Long): UseCase<Unit, ToggleActionError> =
        TopicMuteUseCase(topicsRepository, topicId)

    fun getTopicUnmuteUseCase(topicId: Long): UseCase<Unit, ToggleActionError> =
        TopicUnmuteUseCase(topicsRepository, topicId)

    /**
     * newName and newAvatar are both nullable and passed through as given; success carries a
     * Profile, and failure carries UpdateProfileError.
     */
    fun getUpdateProfileUseCase(newName: String?, newAvatar: File?): UseCase<Profile, UpdateProfileError> =
        UpdateProfileUseCase(
            profileRepository, newName, newAvatar
        )
}
