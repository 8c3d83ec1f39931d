/*
 * Manages the signed-in Firebase user's profile in Firestore and the device's messaging token in
 * Realtime Database. getUser loads users/{uid} into PH.currentRDCUser and then calls its callback;
 * saveUser writes the map built by mapUserToFirebaseUSer, which reads PH.currentRDCUser, so saving
 * after a load carries youtubeSubscribed and socialId forward. sendToken uploads the FCM token
 * independently, at most once every four days, when sending is enabled.
 */
package net.dorbeza.redditodicittadinanza

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.dorbeza.redditodicittadinanza.utils.toRdcUser
import org.koin.core.component.KoinComponent
import timber.log.Timber
import kotlin.time.Duration.Companion.days

class FirebaseUserManager(
    val context: Context,
    val firestore: FirebaseFirestore,
    val firebaseAuth: FirebaseAuth,
    val realtimeDatabse: FirebaseDatabase
) : KoinComponent {

    /**
     * Starts as false; channelListFlow exposes the same flow as a read-only StateFlow.
     */
    val _channleListFlow: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    val channelListFlow: StateFlow<Boolean> = _channleListFlow

    /**
     * Reads currentUser on every access, so it is null when signed out and follows sign-in changes
     * without caching.
     */
    val user: FirebaseUser?
        get() = firebaseAuth.currentUser

    /**
     * tokenId is filled with the email too, and youtubeSubscribed and socialId are null whenever
     * PH.currentRDCUser is null.
     */
    fun mapUserToFirebaseUSer(user: FirebaseUser): HashMap<String, Any?> {

        return hashMapOf(
            "email" to user.email,
            "supportEnabled" to true,
            "tokenId" to user.email,
            "pushId" to PH.pushToken,
            "youtubeSubscribed" to PH.currentRDCUser?.youtubeSubscribed,
            "socialId" to PH.currentRDCUser?.socialId,
            )
    }

    /**
     * set() replaces the whole document with these six fields, so any other stored fields are
     * dropped; the callback runs only on success, and a failure is only logged.
     */
    fun saveUser(user: FirebaseUser,successCallback: ()->Unit){
        var hashMap = mapUserToFirebaseUSer(user)
        if (Timber.treeCount() > 0) Timber.d("Saving user: $hashMap")
        firestore.collection("users").document(user.uid)
            .set(hashMap)
            .addOnSuccessListener {
                if (Timber.treeCount() > 0) Timber.d("DocumentSnapshot successfully written!")
                successCallback()

            }
            .addOnFailureListener { e -> if (Timber.treeCount() > 0) Timber.e("Error writing document") }
    }

    fun sendToken(){
        try {
            if(PH.isSendFCMTokenEnabled){
                // A value of 0 means no token has been recorded, so the four-day wait is skipped;
                // a token sent three days ago gives a diff below 345,600,000 ms and returns early.
                if(PH.lastUpdateToken != 0L) {
                    val currentTime = System.currentTimeMillis()
                    val diff = currentTime - PH.lastUpdateToken
                    if (diff < 4.days.inWholeMilliseconds)
                        return
                }
                // Token and date go to separate children under usersToken/<deviceId>/tokens, and
                // lastUpdateToken is set once the token is obtained, without waiting for either
                // write to finish.
                FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                    realtimeDatabse.getReference().child("usersToken/${PH.deviceId}/tokens").child("token")
                        .setValue(token)
                    realtimeDatabse.getReference().child("usersToken/${PH.deviceId}/tokens").child("date")
                        .setValue(System.currentTimeMillis())
                    PH.lastUpdateToken = System.currentTimeMillis()
                }
            }
        }catch (t:Exception){
            Timber.e(t)
        }
    }

    fun getUser(
        user: FirebaseUser,
        successCallback: () -> Unit
    ) {
        firestore.collection("users").document(user.uid)
            .get().addOnSuccessListener { result ->
            if (Timber.treeCount() > 0)  Timber.d("${result.data}")
            try {
                // A user with no document yet (first sign-in) starts from the Firebase account,
                // so the social id the community assigns later has a user to be kept in.
                PH.currentRDCUser = result.toObject(RDCUser::class.java) ?: user.toRdcUser()
                // The callback runs after the assignment, so callers read the loaded user; the
                // canceled and failure paths never call it.
                successCallback()
            }catch (e:Exception){
                // If the conversion throws, the error is logged and the callback is skipped, so no
                // caller saves over the stored profile.
                Timber.e(e)
            }

        }.addOnCanceledListener {
            if (Timber.treeCount() > 0)  Timber.d("result canceled")
        }.addOnFailureListener {
            if (Timber.treeCount() > 0)  Timber.d("result error: $it")
        }
    }



}
