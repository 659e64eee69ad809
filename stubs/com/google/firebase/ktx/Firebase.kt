// Stand-in for Firebase Analytics (com.google.firebase), which no package registry here serves:
// only the members the app calls, with no network and no Google services.
package com.google.firebase.ktx

import android.content.Context

/**
 * Its initialize returns nothing, while the real one returns a FirebaseApp or null.
 */
object Firebase

/** Nothing to set up in the stand-in. */
fun Firebase.initialize(context: Context) {
}
