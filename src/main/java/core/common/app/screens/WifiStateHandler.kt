package core.common.app.screens

import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.WifiManager

import ss.nscube.webshare.activities.LaunchActivity

/** Records whether Wi-Fi is connected, then refreshes the address with the hotspot state unchanged. */
class WifiStateHandler(private val activity: LaunchActivity) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        activity.wifiApActive = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)?.isConnected == true
        activity.updateWifiApState(activity.hotspotEnabled)
    }
}
