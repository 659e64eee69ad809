/*
 * Exercises the Vibe view library inside the app. It covers VibeMultiLayout switching between
 * keyed pages, and the main screen's bottom bar, pages and empty, loading or content list. It also
 * checks pushing a VibeActivity onto the navigator, a MaxWidthVibeLinearLayout inflated from XML,
 * and two LinearLayoutManager subclasses fed a broken adapter. Animated steps are followed by
 * AppHost.idle with enough milliseconds for the assertions to see the end state.
 */
package ss.nscube.webshare

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.common.app.server.WebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ss.nscube.vibeui.components.VibeEmptyLoadRecyclerView
import ss.nscube.vibeui.components.VibeMultiLayout
import ss.nscube.webshare.activities.LaunchActivity
import ss.nscube.webshare.multilayouts.NowReceiveLayout
import ss.nscube.webshare.views.MaxWidthVibeLinearLayout
import unnamed.AppTextStyles
import unnamed.BaseBackgrounds
import vibe.ui.core.VibeActivity
import vibe.ui.core.multi.VibeMultiLayoutView

@RunWith(RobolectricTestRunner::class)
class ViewLibraryTest {
    @Before
    fun setUp() {
        WebServer.port = 0
    }

    /**
     * Gives one visibility flag per view, in argument order.
     */
    private fun visible(vararg views: View) = views.map { it.visibility == View.VISIBLE }

    /**
     * Counts onShow calls, to tell when the layout treats a show request as a real switch.
     */
    class Page(layout: VibeMultiLayout) : VibeMultiLayoutView(layout, View(layout.context)) {
        var shows = 0
        override fun onShow() {
            shows++
        }
    }

    /**
     * Records its lifecycle callbacks in order. Because animationType is 1, the push is animated,
     * so onResume arrives only after the animation time has passed.
     */
    class Screen(a: Activity) : VibeActivity(a) {
        val log = ArrayList<String>()
        init {
            animationType = 1
        }
        override fun createView() {
            // The view must exist before super.createView runs.
            view = View(activity)
            super.createView()
        }
        override fun onAttach() { log += "attach" }
        override fun onStart() { log += "start" }
        override fun onResume() { log += "resume" }
    }

    @Test
    fun multiLayoutSwitchesKeyedViews() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = VibeMultiLayout(activity, null)
        activity.setContentView(layout)
        val a = Page(layout)
        val b = Page(layout)
        layout.addKeyedView(0, a)
        layout.addKeyedView(1, b)
        // Without animation, only the shown page is visible.
        layout.showView(0, false)
        assertEquals(listOf(true, false), visible(a.view, b.view))
        layout.showView(1, true)
        // With animation, both pages stay visible while the switch is running; after it ends, the
        // old page is hidden and the new one is fully opaque.
        assertEquals(listOf(true, true), visible(a.view, b.view))
        AppHost.idle(400)
        assertEquals(listOf(false, true), visible(a.view, b.view))
        assertEquals(1f, b.view.alpha)
        layout.showView(1, false)
        // The count is 2 because, while multi-click is on, showing the current key again calls
        // onShow once more. With it off, the repeat is ignored.
        assertEquals(2, b.shows)
        layout.enableMultiClick = false
        layout.showView(1, false)
        assertEquals(2, b.shows)
        // An unknown key hides every page and leaves no current view.
        layout.showView(7, false)
        assertNull(layout.currentView)
        assertEquals(listOf(false, false), visible(a.view, b.view))
        // a, faded out earlier, comes back whole without animation
        layout.showView(0, false)
        assertEquals(1f, a.view.alpha)
        layout.showView(7, false)
        layout.showView(0, true)
        AppHost.idle(400)
        assertEquals(listOf(true, false), visible(a.view, b.view))
        assertEquals(1f, a.view.alpha)
    }

    @Test
    fun mainScreenBarPagesListAndPush() {
        val activity = AppHost.start(Intent(Intent.ACTION_MAIN)).get()
        val nav = activity.navigator()
        val main = nav.lastActivity!!
        val pages = main.view.findViewById<VibeMultiLayout>(R.id.pages)!!
        val bar = main.view.findViewById<ViewGroup>(R.id.bottom_bar)!!
        val send = bar.getChildAt(0) as TextView
        val receive = bar.getChildAt(1) as TextView
        receive.performClick()
        AppHost.idle(400)
        assertEquals(AppTextStyles.inactiveButtonLight, send.currentTextColor)
        assertEquals(AppTextStyles.activeButtonLight, receive.currentTextColor)
        assertEquals(listOf(false, true), visible(pages.views[0]!!.view, pages.views[1]!!.view))
        // A repeated click on the selected button does nothing
        pages.showView(0, false)
        receive.performClick()
        assertEquals(0, pages.currentKey)

        val list = (pages.views[1] as NowReceiveLayout).emptyLoadView
        fun shown() = visible(list.progressBar, list.emptyView, list.recyclerView)
        // No files have been received yet, so only the empty view is shown.
        assertEquals(listOf(false, true, false), shown())
        VibeEmptyLoadRecyclerView.showContentDefaults(list, false, 1, null)
        AppHost.idle(400)
        // Once content is shown, only the list is visible.
        assertEquals(listOf(false, false, true), shown())
        list.showLoading()
        AppHost.idle(400)
        assertEquals(listOf(true, false, false), shown())

        val screen = Screen(activity)
        nav.pushActivity(screen)
        // attach and start run at once. The old main view stays inside the navigator until the
        // push animation ends, and only then do resume and its removal happen.
        assertEquals(listOf("attach", "start"), screen.log)
        assertSame(nav, main.view.parent)
        AppHost.idle(300)
        assertEquals(listOf("attach", "start", "resume"), screen.log)
        assertNull(main.view.parent)
        // Pushing the same screen a second time adds no callbacks and no stack entry.
        nav.pushActivity(screen)
        assertEquals(3, screen.log.size)
        assertEquals(2, nav.activityStack.size)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun xmlNameMaxWidthAndDpPadding() {
        // The activity is only built, not created, just so registerThemes registers the style
        // names, such as dialogBg, that the inflated layout uses.
        Robolectric.buildActivity(LaunchActivity::class.java).get().registerThemes()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = LayoutInflater.from(activity).inflate(R.layout.dialog_processing, null) as MaxWidthVibeLinearLayout
        assertEquals("dialogBg", dialog.componentName)
        assertEquals(BaseBackgrounds.dialogBgLight, (dialog.background as ColorDrawable).color)
        // A child 5000 pixels wide asks for more than the dialog's maximum width.
        dialog.addView(View(activity), LinearLayout.LayoutParams(5000, 10))
        val exact = MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY)
        dialog.measure(exact, exact)
        // Even an exact 5000-pixel spec is cut down to dialog_width.
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.dialog_width), dialog.measuredWidth)
        // a narrower parent keeps its limit
        dialog.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST), exact)
        // A parent limit of 100, below dialog_width, wins.
        assertEquals(100, dialog.measuredWidth)
        dialog.setPadding(10)
        assertEquals(listOf(20, 20, 20, 20), listOf(dialog.paddingLeft, dialog.paddingTop, dialog.paddingRight, dialog.paddingBottom))
    }

    @Test
    fun layoutManagersSurviveIndexOutOfBounds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        for (manager in listOf<LinearLayoutManager>(WrapContentLinearLayoutManager(activity),
                NowReceiveLayout.WrapContentLinearLayoutManager(activity))) {
            val list = RecyclerView(activity)
            list.layoutManager = manager
            // Claims three items but has none
            list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 3
                override fun onCreateViewHolder(p: ViewGroup, t: Int) = object : RecyclerView.ViewHolder(View(p.context)) {}
                override fun onBindViewHolder(h: RecyclerView.ViewHolder, i: Int) {
                    emptyList<Int>()[i]
                }
            }
            val exact = MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY)
            list.measure(exact, exact)
            list.layout(0, 0, 500, 500)
        }
    }
}
