/*
 * Base activity that fixes its theme before it builds any view. A subclass registers its styles,
 * the mode is resolved to 0 or 1 in ThemeManager, and the matching theme resource is set before
 * the VibeActivityManagerLayout content is created. navigator works only after onCreate, because
 * manager is lateinit.
 */
package core.common.ui

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle

import core.common.ui.theme.ThemeConfig
import core.common.ui.theme.ThemeManager

import ss.nscube.vibeui.components.VibeActivityManagerLayout

/**
 * An activity that picks the light or dark theme before its views are made and shows a
 * VibeActivityManagerLayout as its content.
 */
abstract class ThemedActivity : Activity() {
    private lateinit var manager: VibeActivityManagerLayout

    /** 0 light, 1 dark, -1 follow the system night mode. */
    open fun getThemeMode(): Int = ThemeConfig.themeMode

    abstract fun registerThemes()

    fun navigator(): VibeActivityManagerLayout = manager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerThemes()
        val mode = getThemeMode()
        // Example: mode -1 on a device in night mode gives 1, and an undefined night mode uses
        // ThemeConfig.defaultTheme.
        ThemeManager.currentTheme = if (mode != -1) mode else when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> 1
            Configuration.UI_MODE_NIGHT_NO -> 0
            else -> ThemeConfig.defaultTheme
        }
        setTheme(if (ThemeManager.currentTheme == 0) ThemeManager.lightTheme else ThemeManager.darkTheme)
        manager = VibeActivityManagerLayout(this, null)
        setContentView(manager)
    }
}
