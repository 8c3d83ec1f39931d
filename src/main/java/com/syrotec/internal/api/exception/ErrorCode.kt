/*
 * Names integer error codes, and find maps a code back to its constant, falling back to UNKNOWN.
 */
package com.syrotec.internal.api.exception

enum class ErrorCode(val code: Int) {

    UNKNOWN(-1),
    USER_ALREADY_EXISTS(10),
    USER_NOT_FOUND(11),
    TOKEN_EXPIRED(12),
    TOKEN_NOT_FOUND(13),
    USER_NOT_FOUND_ON_TOKEN_UPDATE(14),
    TOPIC_NOT_FOUND(17),
    NOT_ENOUGH_RIGHTS(18),
    BAD_UID(22),
    USER_BANNED(25),
    PROFILE_DELETED(26),
    OLD_SERVER_VERSION(27),
    INAPPROPRIATE_CONTENT(32),
    BAD_UID_STARTS_WITH_USER(37),
    BAD_UID_OBSCENE_LEXICS(38);

    companion object {

        /**
         * find scans every constant in turn, so an unlisted code such as 99 returns UNKNOWN, as
         * does -1.
         */
        fun find(code: Int) = values().find { it.code == code } ?: ErrorCode.UNKNOWN

    }
}
