// Stand-in for Firebase Analytics (com.google.firebase), which no package registry here serves.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val instance = FirebaseAnalytics()

/** The one shared analytics instance. */
val Firebase.analytics: FirebaseAnalytics
    get() = instance
