package ss.nscube.webshare

import android.content.Intent
import core.common.app.screens.MainVibeActivity
import core.common.app.server.WebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {
    @Before
    fun setUp() {
        WebServer.port = 0
    }

    @Test
    fun launchStartsServerAndMainScreen() {
        val controller = AppHost.start(Intent(Intent.ACTION_MAIN))
        val activity = controller.get()
        val main = activity.navigator().lastActivity as MainVibeActivity
        assertNotNull(activity.server)
        assertTrue(activity.serviceBound)
        println("ADDRESS " + main.addressView.text)
        assertEquals(activity.server!!.sessions.mainSession, activity.shareSession)
    }
}
