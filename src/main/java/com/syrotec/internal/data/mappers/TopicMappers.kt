/*
 * Maps topics between API, database and domain forms. mapToTopicEntity stores a TopicResponse as a
 * TopicEntity. mapToTopic turns a stored TopicWithAuthor, whose author row is joined, into a Topic
 * seen by one user.
 */
package com.syrotec.internal.data.mappers

import com.syrotec.internal.api.response.TopicResponse
import com.syrotec.internal.database.model.TopicEntity
import com.syrotec.internal.database.model.TopicWithAuthor
import com.syrotec.internal.domain.model.Topic

/**
 * userIsOwner compares userId with authorId. editable comes from the caller (userCanEditTopic)
 * and is not derived here.
 */
fun TopicWithAuthor.mapToTopic(
    userId: Long,
    userCanEditTopic: Boolean
): Topic {
    // Ownership depends on the userId the caller passes, so the same stored topic yields different
    // Topic values for different users. The joined author is converted with mapToUser.
    return Topic(
        id = topic.topicId,
        authorId = topic.authorId,
        title = topic.title,
        imageUrl = topic.imageUrl,
        deleted = topic.deleted,
        subscribed = topic.subscribed,
        muted = topic.muted,
        reported = topic.reported,
        editable = userCanEditTopic,
        contentUpdatedAt = topic.contentUpdatedAt,
        createdAt = topic.createdAt,
        updatedAt = topic.updatedAt,
        messagesCount = topic.messagesCount,
        pinned = topic.pinned,
        author = author.mapToUser(),
        userIsOwner = userId == topic.authorId
    )
}

/**
 * avatarUrl is stored as imageUrl and joined as subscribed.
 */
fun TopicResponse.mapToTopicEntity(): TopicEntity {
    // Every field except the two renamed ones is copied under the same name, and no default is
    // applied, so values reach the entity unchanged.
    return TopicEntity(
        topicId = id,
        title = title,
        imageUrl = avatarUrl,
        authorId = authorId,
        deleted = deleted,
        subscribed = joined,
        muted = muted,
        reported = reported,
        contentUpdatedAt = contentUpdatedAt,
        createdAt = createdAt,
        updatedAt = updatedAt,
        messagesCount = messagesCount,
        pinned = pinned
    )
}
