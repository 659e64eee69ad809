package core.common.app.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import core.common.app.utils.items.FileItem

object FileItemFactory {
    /** Name from the ContentResolver, type from its MIME type, size unknown (Selection.update fills it); null when the uri can't be read. */
    fun fromUri(context: Context, uri: Uri): FileItem? = try {
        val resolver = context.contentResolver
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return null
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val name = (if (nameIndex >= 0) cursor.getString(nameIndex) else null) ?: uri.lastPathSegment ?: "file"
            val mime = resolver.getType(uri) ?: ""
            val type = when {
                mime.startsWith("image/") -> "image"
                mime.startsWith("video/") -> "video"
                mime.startsWith("audio/") -> "audio"
                else -> FileItem.UNKNOWN
            }
            FileItem(uri, name, type = type)
        }
    } catch (e: Exception) {
        null
    }
}
