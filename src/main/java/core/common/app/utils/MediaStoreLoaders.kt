/*
 * Turns each MediaStore collection into a MediaLoader.Source. One private query reads the id,
 * display name and size of every row, newest first, and wraps each row as a FileItem tagged image,
 * video or audio. The query runs on whatever thread calls load.
 */
package core.common.app.utils

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.BaseColumns
import android.provider.MediaStore

import core.common.app.utils.items.FileItem

class ImageLoader(private val context: Context) : MediaLoader.Source {
    override fun load() = queryMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image")
}

class VideoLoader(private val context: Context) : MediaLoader.Source {
    override fun load() = queryMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video")
}

class AudioLoader(private val context: Context) : MediaLoader.Source {
    override fun load() = queryMedia(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "audio")
}

/** Every row of a MediaStore collection as a FileItem of the given type, newest first. */
private fun queryMedia(context: Context, collection: Uri, type: String): List<FileItem> {
    val items = ArrayList<FileItem>()
    val projection = arrayOf(BaseColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE)
    // A null cursor gives an empty list, and use closes the cursor even when a read throws.
    context.contentResolver.query(collection, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { cursor ->
        while (cursor.moveToNext()) {
            val uri = ContentUris.withAppendedId(collection, cursor.getLong(0))
            // The column indexes follow the projection order. A null display name falls back to
            // the URI's last path segment, which is the id appended above.
            items.add(FileItem(uri, cursor.getString(1) ?: uri.lastPathSegment ?: "", cursor.getLong(2), type))
        }
    }
    return items
}
