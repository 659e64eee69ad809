/*
 * An AddressLookup giving the IPv4 address of the first up interface named with a wlan prefix, or
 * null.
 */
package core.common.app.utils

object WifiAddressLookup : NetworkUtils.AddressLookup {
    override fun lookup(): String? = NetworkUtils.ipv4Address { it.startsWith("wlan") }
}
