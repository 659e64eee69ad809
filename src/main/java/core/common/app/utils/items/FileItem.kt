/*
 * Data for one shareable item. Name, size and type can change after creation (changeType sets
 * type), and hasUnknownType compares type with UNKNOWN by string equality.
 */
package core.common.app.utils.items

import android.net.Uri

/** A shareable item; size -1 when unknown; type "image", "video", "audio", "app", "file" or UNKNOWN. */
class FileItem(val uri: Uri, var name: String, var size: Long = -1, var type: String) {
    fun hasUnknownType(): Boolean = type == UNKNOWN

    fun changeType(type: String) {
        this.type = type
    }

    companion object {
        const val UNKNOWN = "unknown"
    }
}
