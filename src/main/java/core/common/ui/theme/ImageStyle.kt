/*
 * A ThemeStyle for icons: one instance per theme lets an entry tint the same drawable differently
 * in light and dark.
 */
package core.common.ui.theme

import android.view.View
import android.widget.ImageView

/** Tints the image; views that are not ImageViews are left alone. */
class ImageStyle(val color: Int) : ThemeStyle() {
    override fun apply(view: View) {
        (view as? ImageView)?.setColorFilter(color)
    }
}
