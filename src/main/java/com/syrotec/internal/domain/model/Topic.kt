/*
 * Topic record in which every field has a default except author and userIsOwner, which each caller
 * must pass.
 */
package com.syrotec.internal.domain.model

data class Topic(
    val id: Long = 0,
    val authorId: Long = 0,
    val title: String = "",
    val imageUrl: String? = null,
    val deleted: Boolean = false,
    val subscribed: Boolean = false,
    val muted: Boolean = false,
    val reported: Boolean = false,
    val editable: Boolean = false,
    val contentUpdatedAt : Long = 0,
    val createdAt: Long = 0,
    val updatedAt: Long = 0,
    val messagesCount: Int = 0,
    val pinned: Boolean? = null,
    val author: User,
    val userIsOwner: Boolean,
)
