/*
 * Compile-time integer codes that tell item entries apart from loading entries.
 */
package net.dorbeza.redditodicittadinanza.jobs

object Constant {
    const val VIEW_TYPE_ITEM = 0
    const val VIEW_TYPE_LOADING = 1
}
