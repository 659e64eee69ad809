package ss.nscube.webshare

import android.app.Activity
import android.app.AppOpsManager
import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import androidx.room.Room
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import core.common.app.dialogs.ProcessingDialog
import core.common.app.screens.AddressHandler
import core.common.app.screens.MainVibeActivity
import core.common.app.screens.PollTask
import core.common.app.server.WebServer
import core.common.app.utils.MediaLibrary
import core.common.ui.theme.ThemeManager
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import ss.nscube.webshare.activities.LaunchActivity
import ss.nscube.webshare.db.AppDatabase

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {
    /**
     * A getter, so each use reads the application of the current test; Robolectric makes a fresh
     * one for every test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Port 0 lets the OS choose a free port, so servers from different tests never collide;
        // tests read the real port from listeningPort.
        WebServer.port = 0
        // Tests compare the exact list of events, so entries logged by earlier tests must be
        // cleared.
        Firebase.analytics.events.clear()
        TestFiles.register()
    }

    /**
     * lastActivity is the top screen; the cast fails the test if it is anything other than the
     * main screen.
     */
    private fun main(activity: LaunchActivity) = activity.navigator().lastActivity as MainVibeActivity

    /**
     * Writes a real file under filesDir, and the text length becomes its size: for example, abc
     * gives 3 bytes.
     */
    private fun file(name: String, text: String) = File(app.filesDir, name).apply { writeText(text) }

    /** Runs the looper until the condition holds (work from the app's threads posts back to it). */
    private fun idleUntil(condition: () -> Boolean) {
        // Up to 100 rounds of 20 ms looper time plus 20 ms of real sleep, about 2 s of each,
        // before the final assert fails with the condition still false.
        for (i in 0 until 100) {
            if (condition()) return
            AppHost.idle(20)
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun launchStartsServerAndMainScreen() {
        val activity = AppHost.start(Intent(Intent.ACTION_MAIN)).get()
        val main = main(activity)
        // An entry under bg shows that the activity's styles were registered during launch.
        assertNotNull(ThemeManager.get("bg"))
        // The main screen's view is the first child of the navigator layout, which is the
        // activity's content.
        assertSame(main.view, activity.navigator().getChildAt(0))
        val receivers = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }
        assertTrue(receivers.containsAll(listOf(activity.wifiReceiver, activity.hotspotReceiver)))
        // The poll thread was started during launch and is still running.
        assertTrue(activity.pollLoop.isAlive)
        assertTrue(activity.serviceBound)
        // The server's main session is the very object the activity shares into.
        assertSame(activity.server!!.sessions.mainSession, activity.shareSession)
        // the server-ready callback hooked the received texts
        assertNotNull(activity.server!!.onTextReceived)
        // Header field 0 is the status line, such as HTTP/1.1 200 OK, and its second
        // space-separated part is the status code.
        assertEquals("200", URL("http://127.0.0.1:${activity.server!!.listeningPort}/").openConnection().getHeaderField(0).split(" ")[1])
    }

    @Test
    fun addressFollowsHotspotWifiAndPoll() {
        val activity = AppHost.start(Intent(Intent.ACTION_MAIN)).get()
        val address = main(activity).addressView
        // The text shown while neither Wi-Fi nor the hotspot is up.
        assertEquals("Connect to Wi-Fi or turn on the hotspot", address.text.toString())
        // The broadcast alone turns hotspotEnabled on; the idle delivers it to the registered
        // receiver.
        app.sendBroadcast(Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 13))
        AppHost.idle(10)
        assertTrue(activity.hotspotEnabled)
        // the poll reads the device's real hotspot state (off) and takes it back
        PollTask(activity).run()
        assertFalse(activity.hotspotEnabled)
        // A connected Wi-Fi NetworkInfo, of the kind the system attaches to
        // NETWORK_STATE_CHANGED_ACTION.
        val info = ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
        )
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info))
        AppHost.idle(10)
        assertTrue(activity.wifiApActive)
        // Hands an address straight to the handler instead of waiting for a lookup. The screen
        // text updates through the looper, so the check waits with idleUntil.
        AddressHandler(activity)("127.0.0.1")
        idleUntil { address.text.toString() == "http://127.0.0.1:${activity.server!!.listeningPort}/" }
    }

    @Test
    fun sharedTextIsSavedListedAndAnnounced() {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared note")
        val activity = AppHost.start(intent).get()
        assertEquals("shared note", activity.shareSession!!.texts[0])
        assertEquals("Text added", ShadowToast.getTextOfLatestToast())
        // single() also fails if more than one event was logged, so exactly one event, named text,
        // must be recorded.
        assertEquals("text", Firebase.analytics.events.single().first)
        // The page the server returns at the root includes the shared text.
        assertTrue(URL("http://127.0.0.1:${activity.server!!.listeningPort}/").readText().contains("shared note"))
        // Opens the app's own database file by name; allowMainThreadQueries is needed because the
        // test queries on the main thread.
        val db = Room.databaseBuilder(app, AppDatabase::class.java, "webshare.db").allowMainThreadQueries().build()
        assertEquals(listOf("shared note"), db.textDao().getAll().map { it.text })
        db.close()
    }

    @Test
    fun sharedFilesJoinTheSelection() {
        // These contents give the sizes 3 and 4 bytes, which are checked once processing ends.
        val uris = arrayListOf(TestFiles.uriOf(file("notes.txt", "abc")), TestFiles.uriOf(file("photo.png", "png!")))
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        val activity = AppHost.start(intent).get()
        val items = activity.shareSession!!.selection.items()
        // Names come back in the order the URIs were shared.
        assertEquals(listOf("notes.txt", "photo.png"), items.map { it.name })
        // text/plain has no media type: shared as a generic file
        assertEquals(listOf("file", "image"), items.map { it.type })
        assertEquals(items, activity.selectedItems)
        // Each shared item logs two events in this order, so two files give four events.
        assertEquals(
            listOf("select_item_share_intent", "select_item", "select_item_share_intent", "select_item"),
            Firebase.analytics.events.map { it.first }
        )
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ProcessingDialog)
        // Sizes are known only once the dialog closes, so the test waits for that before checking
        // them.
        idleUntil { !dialog.isShowing }
        assertEquals(listOf(3L, 4L), items.map { it.size })

        // a stream that is not a Uri is ignored
        val other = AppHost.start(Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, Bundle())).get()
        assertNull(other.sharedUris)
        assertTrue(other.selectedItems.isEmpty())
    }

    @Test
    fun pickedFilesJoinTheSelection() {
        val activity = AppHost.start(Intent(Intent.ACTION_MAIN)).get()
        val button = activity.findViewById<android.view.View>(R.id.add_files_btn)!!
        // One round trip through the picker: click the button, check the GET_CONTENT request that
        // was launched, then feed back the given result.
        fun pick(resultCode: Int, result: Intent?) {
            button.performClick()
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
            assertEquals(2012, started.requestCode)
            shadowOf(activity).receiveResult(started.intent, resultCode, result)
        }
        val a = TestFiles.uriOf(file("a.txt", "a"))
        val b = TestFiles.uriOf(file("b.txt", "b"))
        // Several picks arrive as ClipData items, while a single pick arrives as the intent data.
        val several = Intent().apply { clipData = ClipData.newRawUri("", a).apply { addItem(ClipData.Item(b)) } }
        pick(Activity.RESULT_OK, several)
        pick(Activity.RESULT_OK, Intent().setData(TestFiles.uriOf(file("c.txt", "c"))))
        // A cancelled result adds nothing, even though its data holds a.
        pick(Activity.RESULT_CANCELED, Intent().setData(a))
        // A null result intent adds nothing either.
        pick(Activity.RESULT_OK, null)
        // Only the first two picks count, giving a and b and then c, in pick order.
        assertEquals(listOf("a.txt", "b.txt", "c.txt"), activity.shareSession!!.selection.items().map { it.name })
        // The main screen lists the selected names one per line.
        assertEquals("a.txt\nb.txt\nc.txt", main(activity).selectedView.text.toString())
    }

    @Test
    fun mediaLoadsOnceStoragePermissionIsThere() {
        val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Sets the all-files-access app op to errored for this app, which the app reads as a
        // missing storage permission.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ERRORED)
        val activity = AppHost.start(Intent(Intent.ACTION_MAIN)).get()
        assertTrue(MediaLibrary.storagePermissionMissing)
        // With the permission missing, the first activity started is the settings screen for
        // granting all-files access.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).nextStartedActivity.action)
        // Gives any loader thread time to run. The apps list must still be empty, because
        // MediaLoader.load returns early while the permission is missing.
        Thread.sleep(200)
        assertTrue(MediaLibrary.apps!!.items.isEmpty())
        // every callback gets the result; the grant reloads the library
        var seen = 0
        activity.permissionCallbacks.add { code, _, _ -> seen = code }
        // Delivers the grant as the system would. The apps list then fills on a loader thread, so
        // the check waits with idleUntil.
        activity.onRequestPermissionsResult(2013, arrayOf("p"), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(2013, seen)
        assertFalse(MediaLibrary.storagePermissionMissing)
        idleUntil { MediaLibrary.apps!!.items.isNotEmpty() }
    }

    @Test
    fun closeReleasesEverything() {
        val controller = AppHost.start(Intent(Intent.ACTION_MAIN))
        val activity = controller.get()
        val server = activity.server!!
        // Full teardown of the activity; each assert below checks one resource it released.
        controller.pause().stop().destroy()
        // Both receivers registered at launch have been unregistered.
        assertTrue(shadowOf(app).registeredReceivers.isEmpty())
        assertFalse(activity.pollLoop.running)
        // unbindService was called with the same connection that bindService received.
        assertTrue(shadowOf(app).unboundServiceConnections.contains(activity.serviceConnection))
        var stopped: Intent? = null
        // nextStoppedService hands out each stopped-service intent only once, so the first
        // non-null value is kept across rounds while the test waits for the server thread to end.
        idleUntil { stopped = stopped ?: shadowOf(app).nextStoppedService; !server.isAlive && stopped != null }
        // stopService received the same intent the activity used to start the service.
        assertEquals(activity.serverIntent, stopped)

        // the service process died: the binding is released all the same
        val dropped = AppHost.start(Intent(Intent.ACTION_MAIN))
        // Even after onServiceDisconnected, destroy still calls unbindService for this connection.
        dropped.get().serviceConnection.onServiceDisconnected(ComponentName(app, ServerService::class.java))
        dropped.pause().stop().destroy()
        assertTrue(shadowOf(app).unboundServiceConnections.contains(dropped.get().serviceConnection))

        // never bound: nothing to unbind
        shadowOf(app).declareComponentUnbindable(ComponentName(app, ServerService::class.java))
        val unbound = AppHost.start(Intent(Intent.ACTION_MAIN))
        assertFalse(unbound.get().serviceBound)
        unbound.pause().stop().destroy()
        // Only the first two activities unbound, so the list holds exactly two connections.
        assertEquals(2, shadowOf(app).unboundServiceConnections.size)
    }
}
