/*
 * Defaults that ThemedActivity reads in onCreate, so a change affects only activities created
 * afterwards.
 */
package core.common.ui.theme

object ThemeConfig {
    /** 0 light, 1 dark, -1 follow the system. */
    var themeMode = 0
    /** The theme used when the system night mode is undefined. */
    var defaultTheme = 0
}
