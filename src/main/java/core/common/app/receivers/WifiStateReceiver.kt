package core.common.app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Hands every Wi-Fi network state broadcast to onChange. */
class WifiStateReceiver : BroadcastReceiver() {
    var onChange: ((Intent) -> Unit)? = null

    override fun onReceive(context: Context, intent: Intent) {
        onChange?.invoke(intent)
    }
}
