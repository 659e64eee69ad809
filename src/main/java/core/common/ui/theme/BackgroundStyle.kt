/*
 * A ThemeStyle that paints the background of any kind of view with one colour.
 */
package core.common.ui.theme

import android.view.View

class BackgroundStyle(val color: Int) : ThemeStyle() {
    override fun apply(view: View) {
        view.setBackgroundColor(color)
    }
}
