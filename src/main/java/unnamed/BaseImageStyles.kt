/*
 * Icon tints paired by a Light or Dark suffix. bottomNavActiveIconLight has no Dark pair, so an
 * entry built from it alone would use it in both themes.
 */
package unnamed

/** Base icon tints (ARGB). */
object BaseImageStyles {
    const val imageLight = 0xFF424242.toInt()
    const val imageDark = 0xFFE0E0E0.toInt()
    const val actionBarIconLight = 0xFF424242.toInt()
    const val actionBarIconDark = 0xFFFFFFFF.toInt()
    const val bottomNavInactiveIconLight = 0xFF9E9E9E.toInt()
    const val bottomNavInactiveIconDark = 0xFF757575.toInt()
    const val bottomNavActiveIconLight = 0xFF1E88E5.toInt()
}
