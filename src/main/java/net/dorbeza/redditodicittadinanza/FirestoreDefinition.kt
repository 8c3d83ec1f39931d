/*
 * Koin definition that supplies Firestore for the default Firebase app by returning
 * Firebase.firestore rather than building a client.
 */
package net.dorbeza.redditodicittadinanza

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FirestoreDefinition: Scope.(ParametersHolder) -> FirebaseFirestore
    get() = { Firebase.firestore }
