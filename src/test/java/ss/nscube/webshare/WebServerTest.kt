/*
 * Starts the app under Robolectric with its real HTTP server and talks to it over
 * HttpURLConnection on 127.0.0.1. The tests cover browsing and downloading a file shared through
 * ACTION_SEND, an upload whose progress shows on the phone's receive page, and text posted from a
 * browser. They also check that the Room text table loads a database built outside Room and
 * survives a restart. Each test must call start, because tearDown stops the activity and then the
 * service so the next test begins fresh.
 */
package ss.nscube.webshare

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.View
import core.base.share.adapters.ReceiveAdapter
import core.common.app.screens.MainVibeActivity
import core.common.app.server.WebServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import ss.nscube.vibeui.components.VibeMultiLayout
import ss.nscube.webshare.activities.LaunchActivity
import ss.nscube.webshare.multilayouts.NowReceiveLayout

@RunWith(RobolectricTestRunner::class)
class WebServerTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * Set by start and used by stop, so a test that never calls start fails in tearDown.
     */
    private lateinit var app: ActivityController<LaunchActivity>
    private val form = "application/x-www-form-urlencoded"

    @Before
    fun setUp() {
        WebServer.port = 0
    }

    @After
    fun tearDown() = stop()

    private fun start(intent: Intent = Intent(Intent.ACTION_MAIN)): MainVibeActivity {
        app = AppHost.start(intent)
        return app.get().navigator().lastActivity as MainVibeActivity
    }

    private fun stop() {
        app.pause().stop().destroy()
        AppHost.service.destroy()
    }

    private fun url(path: String) =
        URL("http://127.0.0.1:${app.get().server!!.listeningPort}$path").openConnection() as HttpURLConnection

    private fun page() = url("/").inputStream.readBytes().decodeToString()

    private fun post(path: String, body: String) = url(path).run {
        doOutput = true
        // Redirects are not followed, so the server's 303 reaches the caller as the response code.
        instanceFollowRedirects = false
        setRequestProperty("Content-Type", form)
        outputStream.use { it.write(body.toByteArray()) }
        // Reading responseCode sends the request and waits for the status.
        responseCode
    }

    @Test
    fun browserListsAndDownloadsSharedFile() {
        TestFiles.register()
        // The quotes and the space in the name check escaping in both the HTML link and the
        // download header.
        val file = File(tmp.root, "my \"1\".txt").apply { writeText("file bytes") }
        start(Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_TEXT, "a <b>")
            .putExtra(Intent.EXTRA_STREAM, TestFiles.uriOf(file)))
        val page = page()
        // The shared file is linked as /file/0. The HTML escapes the quotes in its name and the
        // "<" and ">" in the shared text.
        assertTrue(page, page.contains("/file/0\">my &quot;1&quot;.txt<") && page.contains("a &lt;b&gt;"))
        val download = url("/file/0")
        assertEquals("file bytes", download.inputStream.readBytes().decodeToString())
        // The plain filename replaces each quote with "_", while filename* carries the real name
        // percent-encoded in UTF-8.
        assertEquals("attachment; filename=\"my _1_.txt\"; filename*=UTF-8''my%20%221%22.txt",
            download.getHeaderField("Content-Disposition"))
        file.delete()
        // Once the file is deleted, /file/0 gives 404, like an index out of range, a non-numeric
        // index or an unknown path.
        for (path in listOf("/file/0", "/file/1", "/file/x", "/other")) assertEquals(path, 404, url(path).responseCode)
    }

    @Test
    fun uploadShowsOnReceivePageWithProgressThenDone() {
        val pages = start().view.findViewById<VibeMultiLayout>(R.id.pages)!!
        pages.showView(1, false)
        val receive = pages.views[1] as NowReceiveLayout
        AppHost.idle(500)
        assertEquals(View.VISIBLE, receive.emptyLoadView.emptyView.visibility)

        val info = { (receive.recyclerView.findViewHolderForAdapterPosition(0) as ReceiveAdapter.Holder?)?.infoView?.text.toString() }
        // The "../x/" part is stripped on receive, leaving a.txt. The fixed length of 10 gives the
        // server a known size to count percentages against.
        val upload = url("/upload?name=../x/a.txt").apply { doOutput = true; setFixedLengthStreamingMode(10) }
        fun waitFor(text: String) {
            val end = System.currentTimeMillis() + 5000
            while (info() != text && System.currentTimeMillis() < end) AppHost.idle(20)
            assertEquals(text, info())
        }
        // Flushing before any body byte lets the server start the receive, so 0% appears first.
        val out = upload.outputStream.apply { flush() }
        waitFor("Receiving… 0%")
        out.write(ByteArray(5) { 1 })
        out.flush()
        // 5 of 10 bytes gives 50%.
        waitFor("Receiving… 50%")
        out.write(ByteArray(5) { 2 })
        out.close()
        assertEquals(200, upload.responseCode)
        AppHost.idle(500)
        val store = app.get().server!!.fileStore
        val received = store.files.single()
        assertTrue(received.done)
        assertEquals("a.txt", received.name)
        // Five bytes of 1 and five bytes of 2 sum to 15, proving both halves were written.
        assertEquals(15, received.file.readBytes().sum())
        assertEquals("10 B", info())
        assertEquals(View.VISIBLE, receive.recyclerView.visibility)

        // A file deleted on disk is dropped from both the store and the adapter on refresh.
        received.file.delete()
        receive.refresh()
        AppHost.idle(500)
        assertEquals(0, receive.adapter.itemCount)
        assertTrue(store.files.isEmpty())
        assertEquals(View.VISIBLE, receive.emptyLoadView.emptyView.visibility)
    }

    @Test
    fun browserTextIsListedAndShownOnPhone() {
        val main = start()
        // The form body decodes "+" to a space and "%C3%A4" to ä. Both posts are answered with a
        // 303 redirect, but the empty one adds no text.
        assertEquals(303, post("/text", "text=hi+%C3%A4"))
        assertEquals(303, post("/text", "text="))
        AppHost.idle(100)
        assertEquals("hi ä", main.receivedTextView.text.toString())
        assertEquals(listOf("hi ä"), app.get().shareSession!!.texts)
        // The posted text appears on the browser page inside a pre element.
        assertTrue(page().contains("<pre>hi ä</pre>"))
    }

    @Test
    fun textsDatabaseIsValidatedAndSurvivesRestart() {
        // A database made outside Room (no room_master_table) must pass Room's schema validation.
        val path = RuntimeEnvironment.getApplication().getDatabasePath("webshare.db").apply { parentFile!!.mkdirs() }
        // The table is made with plain SQLite, outside Room, and holds one old row.
        SQLiteDatabase.openOrCreateDatabase(path, null).use {
            it.execSQL("CREATE TABLE texts (text TEXT NOT NULL, sentTime INTEGER NOT NULL, PRIMARY KEY(text))")
            it.execSQL("INSERT INTO texts VALUES ('old', 1)")
        }
        start()
        assertEquals(listOf("old"), app.get().shareSession!!.texts)
        post("/text", "text=new")
        stop()
        start()
        // The text posted before the restart is listed ahead of the old one.
        assertEquals(listOf("new", "old"), app.get().shareSession!!.texts)
    }
}
