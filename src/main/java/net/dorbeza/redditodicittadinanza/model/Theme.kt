/*
 * Maps the integer codes 0 to 2 to themes; fromInt returns null for any other code.
 */
package net.dorbeza.redditodicittadinanza.model

enum class Theme(val value: Int) {
    DARK(0),
    LIGHT(1),
    DEVICE(2);

    companion object {
        private val map = Theme.values().associateBy(Theme::value)

        fun fromInt(type: Int) = map[type]
    }
}
