package core.common.app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Hands every hotspot (WIFI_AP_STATE_CHANGED) broadcast to onChange. */
class HotspotStateReceiver : BroadcastReceiver() {
    var onChange: ((Intent) -> Unit)? = null

    override fun onReceive(context: Context, intent: Intent) {
        onChange?.invoke(intent)
    }
}
