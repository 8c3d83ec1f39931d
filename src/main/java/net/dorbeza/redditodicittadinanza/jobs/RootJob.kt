/*
 * Holds a list of Job objects, which @Keep protects from shrinking.
 */
package net.dorbeza.redditodicittadinanza.jobs

import androidx.annotation.Keep

@Keep
data class RootJob(
        val jobs: List<Job>)
