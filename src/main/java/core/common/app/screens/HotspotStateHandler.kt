package core.common.app.screens

import android.content.Intent

import ss.nscube.webshare.activities.LaunchActivity

/** 13 is WifiManager.WIFI_AP_STATE_ENABLED (hidden API). */
class HotspotStateHandler(private val activity: LaunchActivity) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        activity.updateWifiApState(intent.getIntExtra("wifi_state", 0) == 13)
    }
}
