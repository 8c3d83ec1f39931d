/*
 * Holds a user's account, support and push-token fields. It counts as empty while email is blank,
 * and pushId takes PH.pushToken when the object is constructed.
 */
package net.dorbeza.redditodicittadinanza

import androidx.annotation.Keep

@Keep
class RDCUser {
    var socialId: Int? = null
    var email: String = ""
    var supportEnabled = true
    var tokenId: String = ""
    var pushId: String = PH.pushToken
    var youtubeSubscribed: Boolean? = false


    fun isEmptyUSer() = email.isEmpty()
    override fun toString(): String =
        "RDCUser(email='$email',socialId=$socialId,  supportEnabled=$supportEnabled, tokenId='$tokenId', pushId='$pushId', isYoutubeSubscribed=$youtubeSubscribed)"

}
