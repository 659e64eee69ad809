package core.common.app.server.session

import android.content.Context
import android.provider.OpenableColumns
import core.common.app.utils.items.FileItem

/** The files offered for download; the web server reads it from its own threads. */
class Selection {
    private val list = ArrayList<FileItem>()

    @Synchronized
    fun items(): List<FileItem> = ArrayList(list)

    @Synchronized
    fun add(item: FileItem) {
        list.add(item)
    }

    /** Fills each unknown size (< 0) from the ContentResolver. */
    fun update(context: Context) {
        for (item in items()) {
            if (item.size >= 0) continue
            context.contentResolver.query(item.uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) item.size = cursor.getLong(0)
            }
        }
    }
}
