package com.syrotec.internal.data.mappers

import com.syrotec.internal.api.response.UserResponse
import com.syrotec.internal.database.model.UserEntity
import com.syrotec.internal.domain.model.User

/**
 * ban, deleted and the timestamps on the entity are not carried into User.
 */
fun UserEntity.mapToUser(): User {
    return User(
        id = userId,
        role = role,
        name = userName,
        avatarUrl = avatarUrl,
        reported = reported
    )
}

/**
 * uid is stored as userName, avatar as avatarUrl, and banned as ban.
 */
fun UserResponse.mapToUserEntity(): UserEntity {
    return UserEntity(
        userId = id,
        userName = uid,
        role = role,
        avatarUrl = avatar,
        reported = reported,
        ban = banned,
        deleted = deleted,
        createdAt = createdAt,
        updatedAt = updatedAt,
    )
}
