/*
 * Reads the profile id stored under key_profile_id, giving null when absent; the Syrotec companion
 * extension delegates here.
 */
package com.syrotec.support

import android.content.Context

import com.syrotec.Syrotec
import com.syrotec.internal.data.SharedPreferencesKeyValueStorage

fun Syrotec.Companion.getSyrotecUserId(
    context: Context
) : Int? = getUserId(context)

internal fun getUserId(
    context: Context
) : Int? = SharedPreferencesKeyValueStorage(context)
    .get("key_profile_id")
    ?.toInt()
