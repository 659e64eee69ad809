package core.common.app.screens

import ss.nscube.webshare.activities.LaunchActivity

/** Stops the web server and the service that holds it. */
class DestroyTask(private val activity: LaunchActivity) : Runnable {
    override fun run() {
        activity.server?.stop()
        activity.stopService(activity.serverIntent)
    }
}
