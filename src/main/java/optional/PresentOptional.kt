package optional

import com.syrotec.internal.main.util.Optional

/**
 * The Optional that holds the given value.
 */
internal class PresentOptional<T>(override val value: T) : Optional<T>() {
    override fun toString(): String = "Optional[$value]"
}
