package core.common.app.theme

import ss.nscube.webshare.R

object AppThemes {
    /** Used when the system night mode is undefined: 0 light. */
    const val defaultTheme = 0
    val lightTheme = R.style.AppTheme_Light
    val darkTheme = R.style.AppTheme_Dark
}
