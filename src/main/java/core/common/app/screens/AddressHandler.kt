package core.common.app.screens

import core.common.app.server.WebServer

import ss.nscube.webshare.activities.LaunchActivity

/** Shows the server's URL for a looked-up address (null: no network) on the main screen. */
class AddressHandler(private val activity: LaunchActivity) : (String?) -> Unit {
    override fun invoke(address: String?) {
        activity.runOnUiThread {
            val main = activity.navigator().activityStack.filterIsInstance<MainVibeActivity>().firstOrNull()
            main?.showAddress(
                address?.let { "http://$it:${activity.server?.listeningPort ?: WebServer.port}/" }
                    ?: "Connect to Wi-Fi or turn on the hotspot"
            )
        }
    }
}
