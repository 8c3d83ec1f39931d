/*
 * Object used as the lock screen's unlock callback; it sets RDCApplication.authenticate to true.
 */
package net.dorbeza.redditodicittadinanza.utils

import net.dorbeza.redditodicittadinanza.RDCApplication

object AuthenticateAction : () -> Unit {
    override fun invoke() {
        RDCApplication.authenticate = true
    }
}
