// Stand-in for the Firebase KTX entry point (firebase-common-ktx): the receiver of the service
// extensions such as Firebase.crashlytics.
package com.google.firebase.ktx

object Firebase
