// Stand-in for Firebase Authentication (Firebase is not served here), a plain sign-in service: a
// Google credential signs in a user made from its ID token (the token's claims when it is a JWT),
// kept as the current user until signOut.
package com.google.firebase.auth

import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.util.UUID

class FirebaseAuth private constructor() {

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /**
     * The ID token is decoded but never verified with a server here; Firebase checks it before
     * signing in.
     */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val idToken = credential.idToken
            ?: return Tasks.forException(IllegalArgumentException("The supplied auth credential has no ID token"))
        val claims = try {
            JSONObject(String(Base64.decode(idToken.split('.')[1], Base64.URL_SAFE or Base64.NO_WRAP)))
        } catch (e: Exception) {
            JSONObject()
        }
        val user = FirebaseUser(
            uid = claims.optString("sub").ifEmpty { UUID.nameUUIDFromBytes(idToken.toByteArray()).toString() },
            email = claims.optString("email").ifEmpty { null },
            displayName = claims.optString("name").ifEmpty { null },
            isAnonymous = false,
        )
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val default by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = default
    }
}

class FirebaseUser internal constructor(
    val uid: String,
    val email: String?,
    val displayName: String?,
    val isAnonymous: Boolean,
) {
    override fun toString(): String = "FirebaseUser(uid=$uid, email=$email, displayName=$displayName)"
}

class AuthResult internal constructor(val user: FirebaseUser?)

open class AuthCredential internal constructor(val provider: String, internal val idToken: String?)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    /**
     * The access token is dropped, so a credential given without an ID token fails at sign-in
     * here, unlike in Firebase.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential(PROVIDER_ID, idToken)
}
