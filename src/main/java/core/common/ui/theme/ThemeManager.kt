/*
 * Process-wide theme state. ThemedActivity sets currentTheme and reads the two theme resource ids,
 * and ViewStyle looks up entries by key.
 */
package core.common.ui.theme

/** Holds the current theme (0 light, else dark) and the styles registered by key. */
object ThemeManager {
    /**
     * JvmField makes this a static field, which ViewStyle reads directly from Java.
     */
    @JvmField
    var currentTheme: Int = 0
    var lightTheme: Int = 0
    var darkTheme: Int = 0
    private val entries = HashMap<String, ThemeEntry>()

    /** A key registered again replaces the earlier entry. */
    fun register(vararg entries: ThemeEntry) {
        for (entry in entries) this.entries[entry.key] = entry
    }

    fun get(key: String): ThemeEntry? = entries[key]
}
