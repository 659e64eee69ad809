/*
 * Text colours paired by a Light or Dark suffix, each 0xFF Long literal narrowed by toInt() to an
 * Int with the same bits. bottomNavActiveText has only a Light value, so an entry with no dark
 * style would show it in both themes.
 */
package unnamed

/** Base text colours (ARGB): dark text for the light theme, light text for the dark theme. */
object BaseTextStyles {
    const val textLight = 0xFF212121.toInt()
    const val textDark = 0xFFECECEC.toInt()
    const val lightTextLight = 0xFF757575.toInt()
    const val lightTextDark = 0xFFB0B0B0.toInt()
    const val actionBarTextLight = 0xFF212121.toInt()
    const val actionBarTextDark = 0xFFFFFFFF.toInt()
    const val inputLight = 0xFF212121.toInt()
    const val inputDark = 0xFFECECEC.toInt()
    const val bottomNavActiveTextLight = 0xFF1E88E5.toInt()
    const val bottomNavInactiveTextLight = 0xFF757575.toInt()
    const val bottomNavInactiveTextDark = 0xFF9E9E9E.toInt()
    const val titleTextLight = 0xFF000000.toInt()
    const val titleTextDark = 0xFFFFFFFF.toInt()
    const val descriptionTextLight = 0xFF616161.toInt()
    const val descriptionTextDark = 0xFFBDBDBD.toInt()
}
