/*
 * Owns the WebServer: onCreate starts it and onDestroy stops it, so the server lives as long as
 * the service. Binding returns a new LocalBinder whose outer is this instance, which gives
 * in-process clients the server field.
 */
package ss.nscube.webshare

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import core.common.app.server.WebServer
import fi.iki.elonen.NanoHTTPD

/** Keeps the web server running while the app shares; LaunchActivity binds to it. */
class ServerService : Service() {
    var server: WebServer? = null

    inner class LocalBinder : Binder() {
        val outer: ServerService
            get() = this@ServerService
    }

    override fun onCreate() {
        super.onCreate()
        server = WebServer(this).also { it.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false) }
    }

    override fun onBind(intent: Intent): IBinder = LocalBinder()

    override fun onDestroy() {
        server?.stop()
        super.onDestroy()
    }
}
