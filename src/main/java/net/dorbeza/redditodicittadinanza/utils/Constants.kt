/*
 * Fixed reward and coin amounts, stored as plain integers.
 */
package net.dorbeza.redditodicittadinanza.utils

object Constants {

    val rewardVideo = 5

    val rdcCoinsForQuestion = 10
    val rdcCoinsOpenApp = 1
    val rdcCoinsLoginSpid = 10

}
