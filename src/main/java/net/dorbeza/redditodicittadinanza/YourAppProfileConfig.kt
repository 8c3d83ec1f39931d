/*
 * Answers the support library's profile callbacks from PH.currentRDCUser and the injected
 * FirebaseUserManager. A received id is stored on the current user, and the user name comes from
 * the Firebase display name.
 */
package net.dorbeza.redditodicittadinanza

import com.syrotec.support.ProfileConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class YourAppProfileConfig() : ProfileConfig, KoinComponent {

    val firebaseUserManager: FirebaseUserManager by inject()

    private val nameRegex = "[^@]+".toRegex()

    override fun onUserIdReceived(id: Int) {
        val currentRDCUser = PH.currentRDCUser
        currentRDCUser?.socialId = id
        // Reassigning writes the changed socialId back to PH; with no current user, null is
        // assigned.
        PH.currentRDCUser = currentRDCUser
        firebaseUserManager.user?.let { fireBaseManager ->
            firebaseUserManager.saveUser(fireBaseManager) {
                Timber.d("User saved")
            }
        }
    }


    override fun getUserId(): Int? {
        return PH.currentRDCUser?.socialId
    }



    override fun getUserName(): String {
        val firebaseName = firebaseUserManager.user?.displayName

        return when{
            // Keeps only the first space-separated word, so "Mario Rossi" gives "Mario".
            firebaseName != null -> firebaseName.split(" ")[0]
            else -> "Utente"
        }
    }
}
