/*
 * Callback reporting login outcome: response text on success, message on failure.
 */
package net.dorbeza.redditodicittadinanza.spid.listener

interface SPIDLoginListener {

    fun onSuccess(response: String?)
    fun onFailure(message: String?)

}
