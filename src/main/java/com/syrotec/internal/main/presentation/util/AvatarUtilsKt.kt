package com.syrotec.internal.main.presentation.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorInt
import androidx.appcompat.R
import com.syrotec.internal.main.presentation.view.TextDrawable

/**
 * Without UNICODE_CHARACTER_CLASS, \W also matches non-ASCII letters, so those letters act as
 * separators too.
 */
private val splitPattern = "\\W".toPattern()

private val userColors = listOf(
    "#DF1E4C", "#D13939", "#EB5E22",
    "#D6691A", "#D0BF20", "#89B443", "#339D0E", "#30BBA2", "#30CAD3",
    "#30CAD3", "#1263FF", "#153CC5", "#5856D6", "#852DDD", "#CD21C6",
    "#950C77", "#A9001E"
).map { Color.parseColor(it) }

// Background drawables cached per user id
private val avatarCache = mutableMapOf<Long, Drawable>()

// Draws the first letters of up to two words of the text
internal fun createInitialsDrawable(text: String): Drawable {
    // For example, "Anna-Maria Smith" gives "AM". Blank text gives empty initials.
    val initials = buildString {
        val words = text.split(splitPattern).filter { it.isNotBlank() }
        val letters = words.map { it.first() }
        if (letters.isNotEmpty()) {
            append(letters[0])
        }
        if (letters.size > 1) {
            append(letters[1])
        }
    }
    return TextDrawable.Builder().build(initials, 0)
}

internal fun getUserAvatarDrawable(id: Long): Drawable {
    // Every call for the same id returns a separate Drawable built from the cached one's state,
    // and this file never removes entries.
    return avatarCache.getOrPut(id) {
        createUserColorDrawable(id)
    }.let { it.constantState?.newDrawable() ?: createUserColorDrawable(id) }
}

@ColorInt
fun getUserColor(id: Long): Int {
    // With 17 colours, id 20 maps to index 3, the fourth colour.
    return userColors[(id % userColors.size).toInt()]
}

internal fun createUserColorDrawable(id: Long): Drawable {
    return ColorDrawable(getUserColor(id))
}

// Translucent white fading to transparent, laid over the background
internal fun createGradientDrawable(): Drawable {
    // 0x66 alpha is about 40% white, fading to fully transparent.
    return GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        intArrayOf(0x66FFFFFF, 0x00FFFFFF)
    )
}

fun createEmptyAvatarDrawable(id: Long, displayName: String): Drawable {
    // Layer order is background colour at the bottom, then the gradient, then the initials on top.
    return LayerDrawable(
        arrayOf(
            getUserAvatarDrawable(id),
            createGradientDrawable(),
            createInitialsDrawable(displayName)
        )
    )
}

fun createEmptyTopicDrawable(context: Context, title: String): Drawable {
    return LayerDrawable(
        arrayOf(
            ColorDrawable(context.attrColor(R.attr.colorPrimary)),
            createGradientDrawable(),
            createInitialsDrawable(title)
        )
    )
}
