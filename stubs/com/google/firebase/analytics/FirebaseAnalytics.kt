// Stand-in for Firebase Analytics (com.google.firebase), which no package registry here serves:
// logged events are kept in memory instead of being sent.
package com.google.firebase.analytics

import android.os.Bundle

/**
 * Unlike the real class, which comes from getInstance(context), this one is built directly with no
 * Context.
 */
class FirebaseAnalytics {
    /** Every logged event as (name, parameters), oldest first. */
    val events = ArrayList<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
    }
}
