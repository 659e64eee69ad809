/*
 * Background colours paired by a Light or Dark suffix. Literals starting with 0xFF exceed the Int
 * range, so toInt() keeps their bits as a negative Int, and const still applies.
 */
package unnamed

/** Base background colours (ARGB): light backgrounds for the light theme, dark ones for the dark theme. */
object BaseBackgrounds {
    const val bgLight = 0xFFFFFFFF.toInt()
    const val bgDark = 0xFF121212.toInt()
    /**
     * Fits in Int as written, so it needs no toInt(). With only a Light value, it can sit in a
     * ThemeEntry with a null dark style, which ViewStyle then uses in both themes.
     */
    const val transparentLight = 0x00000000
    const val barBgLight = 0xFFF5F5F5.toInt()
    const val barBgDark = 0xFF1E1E1E.toInt()
    const val actionBarBgLight = 0xFFFFFFFF.toInt()
    const val actionBarBgDark = 0xFF1E1E1E.toInt()
    const val rippleBgLight = 0xFFF0F0F0.toInt()
    const val rippleBgDark = 0xFF2A2A2A.toInt()
    const val rippleBgTopRoundLight = 0xFFF0F0F0.toInt()
    const val rippleBgTopRoundDark = 0xFF2A2A2A.toInt()
    const val rippleBgBottomRoundLight = 0xFFF0F0F0.toInt()
    const val rippleBgBottomRoundDark = 0xFF2A2A2A.toInt()
    const val dialogBgLight = 0xFFFFFFFF.toInt()
    const val dialogBgDark = 0xFF2C2C2C.toInt()
    const val popupBgLight = 0xFFFFFFFF.toInt()
    const val popupBgDark = 0xFF2C2C2C.toInt()
    const val bottomNavBgLight = 0xFFFAFAFA.toInt()
    const val bottomNavBgDark = 0xFF1E1E1E.toInt()
    const val bottomNavInactiveBgLight = 0xFFEEEEEE.toInt()
    const val bottomNavInactiveBgDark = 0xFF2A2A2A.toInt()
}
