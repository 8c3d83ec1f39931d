package optional

import com.syrotec.internal.main.util.Optional

/**
 * The Optional that holds no value; one shared instance serves every type (Optional.EMPTY).
 */
internal class EmptyOptional : Optional<Any>() {
    override val value: Any? = null

    override fun toString(): String = "Optional.empty"
}
