/*
 * Resolves a color resource to a color int through ContextCompat on any API level.
 */
package net.dorbeza.redditodicittadinanza.sfl.guide

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Context.getColorCompat(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)
