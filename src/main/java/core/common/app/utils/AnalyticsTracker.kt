package core.common.app.utils

import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsTracker {
    var firebaseAnalytics: FirebaseAnalytics? = null
}
