package core.common.app.screens

import core.common.app.utils.NetworkUtils

import ss.nscube.webshare.activities.LaunchActivity

/** Re-reads the hotspot state; a change refreshes the address. */
class PollTask(private val activity: LaunchActivity) : Runnable {
    override fun run() {
        NetworkUtils.getWifiApState(activity.applicationContext) {
            if (it != activity.hotspotEnabled) activity.updateWifiApState(it)
        }
    }
}
