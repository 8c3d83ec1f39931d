/*
 * Predicates that compare the running device's SDK level with a fixed API level, each returning
 * true on that level or any newer one; the annotation lets lint treat a call as a version guard
 * around newer APIs.
 */
package com.syrotec.internal.main.util

import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast

@ChecksSdkIntAtLeast(api = 23)
fun isMarshmallow(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

@ChecksSdkIntAtLeast(api = 24)
fun isNougat(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

@ChecksSdkIntAtLeast(api = 26)
fun isOreo(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

@ChecksSdkIntAtLeast(api = 29)
fun isQ(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

@ChecksSdkIntAtLeast(api = 30)
fun isR(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

@ChecksSdkIntAtLeast(api = 31)
fun isS(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
