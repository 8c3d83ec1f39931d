/*
 * Exposes a Koin-injected Context, resolved lazily the first time context is read.
 */
package net.dorbeza.redditodicittadinanza.utils

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object GlobalKoinComponent : KoinComponent {
    val context: Context by this.inject()
}
