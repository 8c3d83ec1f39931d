/*
 * Two-argument function object that returns its arguments as a Pair, first then second.
 */
package app.select

import kotlin.jvm.internal.Lambda

object PairLambda : Lambda<Pair<Any?, Any?>>(2), (Any?, Any?) -> Pair<Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Pair<Any?, Any?> = first to second
}
