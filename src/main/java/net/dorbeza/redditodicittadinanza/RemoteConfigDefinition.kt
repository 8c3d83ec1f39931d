/*
 * Koin definition that supplies the default Firebase app's FirebaseRemoteConfig by returning
 * Firebase.remoteConfig; fetch settings and defaults are not configured here.
 */
package net.dorbeza.redditodicittadinanza

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RemoteConfigDefinition: Scope.(ParametersHolder) -> FirebaseRemoteConfig
    get() = { Firebase.remoteConfig }
