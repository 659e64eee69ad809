/*
 * Starts the whole app under Robolectric and checks that Vibe theme styles reach real views. It
 * checks background and text colours on the main screen, new Vibe views styled by component name,
 * and the dark-only image of the receive page's empty view. The "night" qualifier plays the
 * system's dark mode. ThemeManager.currentTheme and ThemeConfig.themeMode are static and outlive
 * the activity, so reset sets them back to 0 after each test to keep them out of the next one.
 */
package ss.nscube.webshare

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import core.common.app.screens.MainVibeActivity
import core.common.app.server.WebServer
import core.common.ui.theme.ThemeConfig
import core.common.ui.theme.ThemeManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ss.nscube.vibeui.components.VibeMultiLayout
import ss.nscube.vibeui.views.VibeLinearLayout
import ss.nscube.vibeui.views.VibeTextView
import ss.nscube.webshare.multilayouts.NowReceiveLayout
import unnamed.AppBackgrounds
import unnamed.AppTextStyles
import unnamed.BaseBackgrounds
import unnamed.BaseTextStyles

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    @Before
    fun setUp() {
        // The server's port is looked up from server.listeningPort elsewhere rather than fixed, so
        // 0 is used here instead of a set number.
        WebServer.port = 0
    }

    @After
    fun reset() {
        ThemeManager.currentTheme = 0
        ThemeConfig.themeMode = 0
    }

    /**
     * Throws ClassCastException, failing the test, if a view's background is not a plain colour.
     */
    private fun bg(v: View) = (v.background as ColorDrawable).color

    /** Starts the app; the main screen and new Vibe views must wear the light or the dark styles. */
    private fun assertTheme(dark: Boolean) {
        val activity = AppHost.start(Intent(Intent.ACTION_MAIN)).get()
        val root = (activity.navigator().lastActivity as MainVibeActivity).view
        fun c(light: Int, darkColor: Int) = if (dark) darkColor else light
        // The main screen's theme index is expected to be 1 in dark mode and 0 in light mode.
        assertEquals(if (dark) 1 else 0, ThemeManager.currentTheme)
        assertEquals(c(BaseBackgrounds.bgLight, BaseBackgrounds.bgDark), bg(root))
        assertEquals(c(BaseTextStyles.textLight, BaseTextStyles.textDark),
            root.findViewById<TextView>(R.id.address_tv)!!.currentTextColor)
        assertEquals(c(AppTextStyles.activeButtonLight, AppTextStyles.activeButtonDark),
            (root.findViewById<VibeLinearLayout>(R.id.bottom_bar)!!.getChildAt(0) as TextView).currentTextColor)
        // actionBarBg and input are registered twice: the later styles win
        assertEquals(c(AppBackgrounds.actionBarBgLight, AppBackgrounds.actionBarBgDark),
            bg(VibeLinearLayout(activity, null).apply { setComponentName("actionBarBg") }))
        assertEquals(c(AppTextStyles.inputLight, AppTextStyles.inputDark), VibeTextView(activity, "input").currentTextColor)
        // No dark style: the light one is used
        assertEquals(BaseTextStyles.bottomNavActiveTextLight, VibeTextView(activity, "bottomNavActiveText").currentTextColor)
        // Page key 1 of the main screen is the receive page.
        val empty = (root.findViewById<VibeMultiLayout>(R.id.pages)!!.views[1] as NowReceiveLayout).emptyLoadView.emptyView
        // Before a dark image is set, the empty view shows ic_empty in both modes.
        assertEquals(R.drawable.ic_empty, shadowOf(empty.drawable).createdFromResId)
        empty.darkThemeImageSrc = android.R.drawable.ic_delete
        // After a dark source is set and the style is applied again, only the dark theme switches
        // to it; light keeps ic_empty.
        empty.applyStyle()
        assertEquals(c(R.drawable.ic_empty, android.R.drawable.ic_delete), shadowOf(empty.drawable).createdFromResId)
    }

    @Test
    fun lightWhenSystemIsDay() = assertTheme(false)

    @Test
    @Config(qualifiers = "night")
    fun darkWhenSystemIsNight() = assertTheme(true)

    @Test
    @Config(qualifiers = "night")
    fun setThemeModeOverridesSystem() {
        // themeMode 1 forces the light theme even though the system reports night.
        ThemeConfig.themeMode = 1
        ThemeManager.currentTheme = 0
        assertTheme(false)
    }
}
