/*
 * Fills items from a Source on a new named thread each time load is called. load returns at once,
 * and the list keeps its old value until the loader thread finishes.
 */
package core.common.app.utils

import core.common.app.utils.items.FileItem
import core.common.ui.util.Logger

/** Loads items through loader on a thread called name; a failed load leaves an empty list. */
class MediaLoader(val name: String, private val loader: Source) {
    fun interface Source {
        fun load(): List<FileItem>
    }

    /**
     * Volatile so that other threads see the whole new list once the loader thread assigns it.
     */
    @Volatile
    var items: List<FileItem> = emptyList()

    /** Skipped while storage permission is missing. */
    fun load() {
        if (MediaLibrary.storagePermissionMissing) return
        Thread({
            val start = System.currentTimeMillis()
            items = try {
                loader.load()
            } catch (e: Exception) {
                emptyList()
            }
            Logger.log(this, "$name: ${items.size} items in ${System.currentTimeMillis() - start} ms")
        }, name).start()
    }
}
