package com.syrotec.internal.data.mappers

import com.syrotec.internal.api.response.UserResponse
import com.syrotec.internal.database.model.UserEntity
import com.syrotec.internal.domain.model.User

/**
 * banned, deleted and the timestamps on the entity are not carried into User.
 */
fun UserEntity.mapToUser(): User {
    return User(
        id = userId,
        role = role,
        userName = userName,
        avatarUrl = avatarUrl,
        reported = reported
    )
}

/**
 * uid is stored as userName and avatar as avatarUrl.
 */
fun UserResponse.mapToUserEntity(): UserEntity {
    return UserEntity(
        userId = id,
        userName = uid,
        role = role,
        avatarUrl = avatar,
        reported = reported,
        banned = banned,
        deleted = deleted,
        createdAt = createdAt,
        updatedAt = updatedAt,
    )
}
