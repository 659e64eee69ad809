/*
 * Checks two storage rules of the sharing server under Robolectric. FileStore.receive must keep
 * each incoming file inside its folder, rename on a name clash, report progress once per percent,
 * and refuse a stream that ends before its stated size. Sessions.addText must ignore a null
 * session and move a repeated text to the front, with the Room table keeping each text only once.
 */
package ss.nscube.webshare

import androidx.room.Room
import core.base.share.server.files.FileStore
import core.common.app.server.session.Sessions
import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.File
import java.io.InputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ss.nscube.webshare.db.AppDatabase

@RunWith(RobolectricTestRunner::class)
class ServerRulesTest {
    @get:Rule
    val tmp = TemporaryFolder()

    // Hands out one byte per read, like a slow network.
    private fun slow(size: Int) = object : InputStream() {
        var left = size
        override fun read() = if (left-- > 0) 7 else -1
        override fun read(b: ByteArray, off: Int, len: Int) = if (left > 0) { b[off] = 7; left--; 1 } else -1
    }

    @Test
    fun receiveStaysInFolderNeverOverwritesAndReportsProgress() {
        val folder = File(tmp.root, "in")
        val store = FileStore(folder)
        val events = ArrayList<String>()
        store.onFileUpdate = { events.add("${it.name} done=${it.done}") }
        store.onFileProgress = { _, p -> events.add("$p") }

        // The "../" steps and the "x" folder are stripped, so only the base name lands in the
        // store's folder.
        val first = store.receive("../../x/evil.txt", 300, slow(300))
        assertEquals(File(folder, "evil.txt"), first.file)
        assertEquals(listOf("evil.txt done=false") + (1..100).map { "$it" } + "evil.txt done=true", events)

        events.clear()
        // A backslash counts as a separator too. A size of -1 means the length is unknown, so
        // progress jumps straight to 100 at the end, and the clash with evil.txt gets the "1_"
        // prefix.
        val second = store.receive("a\\evil.txt", -1, ByteArrayInputStream(byteArrayOf(1, 2)))
        assertEquals(File(folder, "1_evil.txt"), second.file)
        assertEquals(listOf("1_evil.txt done=false", "100", "1_evil.txt done=true"), events)
        assertEquals(2L, second.size)
        assertEquals(300L, first.file.length())

        // The stream claims 10 bytes but gives 3, so receive throws, and the partial entry is
        // never marked done.
        assertThrows(EOFException::class.java) { store.receive("short", 10, slow(3)) }
        assertEquals(listOf(first, second), store.files.filter { it.done })
    }

    @Test
    fun addTextIgnoresNullSessionAndMovesRepeatToFront() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        val sessions = Sessions(db.textDao())
        sessions.addText(null, "x")
        // The repeated "a" moves back to the front rather than being added again, giving [a, b].
        for (text in listOf("a", "b", "a")) sessions.addText(sessions.mainSession, text)
        assertEquals(listOf("a", "b"), sessions.mainSession.texts)
        // The database holds one row per distinct text, not one per call.
        assertEquals(setOf("a", "b"), db.textDao().getAll().map { it.text }.toSet())
        assertEquals(2, db.textDao().getAll().size)
        db.close()
    }
}
