package core.common.app.utils

/** Hotspot interfaces are named ap0, swlan0, softap0 and the like. */
object HotspotAddressLookup : NetworkUtils.AddressLookup {
    override fun lookup(): String? = NetworkUtils.ipv4Address { it.startsWith("swlan") || it.contains("ap") }
}
