/*
 * Holds string constants, one per scope, named by what each scope covers. Each value is distinct,
 * so code that refers to these constants gets one matching key per scope.
 */
package com.syrotec.internal.main.di

internal const val SCOPE_SYROTEC = "scope_syrotec"
internal const val SCOPE_TOPIC = "scope_topic"
internal const val SCOPE_TOPIC_LIST = "scope_topic_list"
internal const val SCOPE_TOPIC_CREATE = "scope_topic_create"
internal const val SCOPE_TOPIC_SETTINGS = "scope_topic_settings"
internal const val SCOPE_TOPIC_MESSAGES = "scope_topic_messages"
internal const val SCOPE_MESSAGE_REPLIES = "scope_message_replies"
internal const val SCOPE_SEARCH = "scope_search"
internal const val SCOPE_PROFILE_SETTINGS = "scope_profile_settings"
internal const val SCOPE_MEDIA = "scope_media"
internal const val SCOPE_AUTH = "scope_auth"
