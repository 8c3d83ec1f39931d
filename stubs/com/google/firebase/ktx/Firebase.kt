// Stand-in for the Firebase KTX entry object (Firebase is not served here): the receiver of the
// `Firebase.firestore`, `Firebase.auth`, `Firebase.remoteConfig`, `Firebase.crashlytics` extensions.
package com.google.firebase.ktx

object Firebase
