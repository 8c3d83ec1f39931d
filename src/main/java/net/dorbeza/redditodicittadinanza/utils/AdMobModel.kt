/*
 * Ad list item: each instance draws a random id; contents always compare equal.
 */
package net.dorbeza.redditodicittadinanza.utils

import com.idanatz.oneadapter.external.interfaces.Diffable
import kotlin.random.Random

class AdMobModel : Diffable {
    override val uniqueIdentifier: Long = Random.nextLong()

    override fun areContentTheSame(other: Any)= true
}
