/*
 * Network helpers that report results through callbacks or return values. An AddressLookup, such
 * as the name-filtered ipv4Address scan, can run off the UI thread inside AddressThread, and its
 * callback then runs on that worker thread, not on the UI thread.
 */
package core.common.app.utils

import android.content.Context
import android.net.wifi.WifiManager

import java.net.Inet4Address
import java.net.NetworkInterface

object NetworkUtils {
    fun interface AddressLookup {
        fun lookup(): String?
    }

    /** Runs the lookup off the UI thread and passes its result (null: none) to callback. */
    class AddressThread(private val lookup: AddressLookup) : Thread() {
        var callback: ((String?) -> Unit)? = null

        override fun run() {
            // If callback is still null when run starts, the safe call skips the lookup entirely,
            // because the argument is not evaluated.
            callback?.invoke(lookup.lookup())
        }
    }

    fun reportNoAddress(callback: (String?) -> Unit) {
        callback(null)
    }

    /** Calls callback at once with whether the hotspot is on (hidden WifiManager.getWifiApState() == 13); false when it can't be read. */
    fun getWifiApState(context: Context, callback: (Boolean) -> Unit) {
        val enabled = try {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiManager.javaClass.getMethod("getWifiApState").invoke(wifiManager) == 13
        } catch (e: Exception) {
            false
        }
        callback(enabled)
    }

    /** The IPv4 address of the first up, non-loopback interface whose name matches; null when none. */
    fun ipv4Address(nameMatches: (String) -> Boolean): String? = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback && nameMatches(it.name) }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
            ?.hostAddress
    } catch (e: Exception) {
        null
    }
}
