/*
 * Colour constants paired by a Light or Dark suffix. Each 0xFF literal is a Long too big for Int,
 * and toInt() keeps its 32 bits as a negative Int while staying a constant expression, so const is
 * allowed.
 */
package unnamed

/** App text colours (ARGB); input here replaces the base one. Active buttons are blue, inactive ones grey. */
object AppTextStyles {
    const val inputLight = 0xFF202124.toInt()
    const val inputDark = 0xFFE8EAED.toInt()
    const val buttonRipple10RLight = 0xFF1A73E8.toInt()
    const val buttonRipple10RDark = 0xFF8AB4F8.toInt()
    const val doneButtonLight = 0xFFFFFFFF.toInt()
    const val normButtonLight = 0xFF202124.toInt()
    const val normButtonDark = 0xFFE8EAED.toInt()
    const val activeButtonLight = 0xFF1A73E8.toInt()
    const val activeButtonDark = 0xFF8AB4F8.toInt()
    const val inactiveButtonLight = 0xFF80868B.toInt()
    const val inactiveButtonDark = 0xFF9AA0A6.toInt()
    const val pTextLight = 0xFF1A73E8.toInt()
    const val pTextDark = 0xFF8AB4F8.toInt()
    const val whiteTextLight = 0xFFFFFFFF.toInt()
}
