/*
 * Validates an optional new name and an optional new avatar locally, sends them to the profile
 * repository, and turns its failures into UpdateProfileError values. Name checks run first and the
 * avatar size check second. A bad name is therefore reported even when the avatar is also too
 * large. Nothing reaches the repository until both checks pass.
 */
package com.syrotec.internal.domain.usecase.auth

import com.syrotec.internal.domain.model.Profile
import com.syrotec.internal.api.exception.ApiErrorException
import com.syrotec.internal.api.exception.ErrorCode
import com.syrotec.internal.core.Result
import com.syrotec.internal.core.mapFailure
import com.syrotec.internal.domain.repository.IProfileRepository
import com.syrotec.internal.domain.usecase.CommonError
import com.syrotec.internal.domain.usecase.UseCase
import com.syrotec.internal.domain.util.validation.UsernameStartsWithUserValidator
import com.syrotec.internal.domain.util.validation.UsernameValidator
import com.syrotec.internal.domain.util.validation.Validator

import java.io.File

class UpdateProfileUseCase(
    private val profileRepository: IProfileRepository,
    private val newName: String?,
    private val newAvatar: File?
) : UseCase<Profile, UpdateProfileError> {

    private val nameValidator: Validator = UsernameValidator()
    private val startsWithUserValidator: Validator = UsernameStartsWithUserValidator()

    override suspend fun execute(): Result<Profile, UpdateProfileError> {
        // At least one of the two values must be given; calling execute with both null throws
        // IllegalArgumentException instead of returning a failure.
        require(newName != null || newAvatar != null)

        // The trimmed name, not the raw input, is validated and sent, so "  bob " goes out as
        // "bob"; a null name stays null and is passed on as null.
        val validatedNewName = newName?.let {
            // Clean the new user's name
            val trimmed = it.trim()
            when {
                // Check if the name is valid, if not then return the error
                !nameValidator.validate(trimmed) -> return Result.failure(UpdateProfileError.InvalidUserName)
                // Check if the name starts with 'user', if so then return the error
                !startsWithUserValidator.validate(trimmed) -> return Result.failure(UpdateProfileError.UserNameStartsWithUser)
            }
            // Return the cleaned name
            trimmed
        }

        // Check the avatar size, if it's too big then return the error
        val avatarSizeIsOk = newAvatar?.let { it.length() <= MAX_AVATAR_SIZE } ?: true

        // File.length() counts bytes and the limit is 100 * 10 * 1024 = 1,024,000, so a
        // 1,024,001-byte avatar fails here; a missing avatar counts as fine.
        if (!avatarSizeIsOk) return Result.failure(UpdateProfileError.AvatarSizeIsTooBig)

        return profileRepository.updateProfile(validatedNewName, newAvatar).mapFailure {
            // Server error codes about the name map to the matching local errors, so within this
            // use case ObsceneLexicsError and UserAlreadyExists arise only here. Every other code
            // or exception becomes Common.
            when (it) {
                is ApiErrorException -> {
                    when (it.errorCode) {
                        ErrorCode.BAD_UID -> UpdateProfileError.InvalidUserName
                        ErrorCode.BAD_UID_STARTS_WITH_USER -> UpdateProfileError.UserNameStartsWithUser
                        ErrorCode.BAD_UID_OBSCENE_LEXICS -> UpdateProfileError.ObsceneLexicsError
                        ErrorCode.USER_ALREADY_EXISTS -> UpdateProfileError.UserAlreadyExists
                        else -> UpdateProfileError.Common(CommonError.fromThrowable(it))
                    }
                }
                else -> UpdateProfileError.Common(CommonError.fromThrowable(it))
            }
        }
    }

    companion object {
        private const val MAX_AVATAR_SIZE = 100 * 10 * 1024
    }
}
