/*
 * Presents a kotlin.random.Random as a java.util.Random, so code that needs the Java type draws
 * its values from impl. Each override forwards directly to the matching impl method. setSeed never
 * changes impl's sequence.
 */
package random.bridge

internal class KotlinRandomAdapter(val impl: kotlin.random.Random) : java.util.Random() {
    /** True once setSeed has been called */
    private var seedSet: Boolean = false

    override fun nextBytes(bytes: ByteArray) {
        impl.nextBytes(bytes)
    }

    override fun nextInt(): Int {
        return impl.nextInt()
    }

    /**
     * The seed argument is never passed to impl, so outputs ignore it.
     */
    override fun setSeed(seed: Long) {
        // Only the first call is accepted; any later call throws.
        if (seedSet) {
            throw UnsupportedOperationException("Setting seed is not supported.")
        }
        seedSet = true
    }

    override fun nextInt(bound: Int): Int {
        return impl.nextInt(bound)
    }

    /**
     * Inherited methods not overridden here that call next(bits) also draw from impl.
     */
    override fun next(bits: Int): Int {
        return impl.nextBits(bits)
    }

    override fun nextBoolean(): Boolean {
        return impl.nextBoolean()
    }

    override fun nextDouble(): Double {
        return impl.nextDouble()
    }

    override fun nextFloat(): Float {
        return impl.nextFloat()
    }

    override fun nextLong(): Long {
        return impl.nextLong()
    }

    companion object {
        private const val serialVersionUID: Long = 0
    }
}
