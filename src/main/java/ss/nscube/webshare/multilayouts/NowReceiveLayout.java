/*
 * Shows the files of the server's FileStore in a bottom-anchored RecyclerView, with an empty view
 * when there are none. attachCallbacks finds the store through the activity's server and installs
 * two callbacks on it, each of which posts a runnable to the UI thread. refresh(), run on every
 * show, removes files that are no longer available from the store itself, copies the rest into the
 * items list and redraws the whole list. onDetach shows the loading state and clears both
 * callbacks on the store, so a later attach can install them again.
 */
package ss.nscube.webshare.multilayouts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.base.share.adapters.ReceiveAdapter;
import core.base.share.server.files.FileStore;
import core.base.share.server.files.WebFile;
import core.common.app.server.WebServer;
import core.base.share.tasks.FileProgressRunnable;
import core.base.share.tasks.FileUpdateRunnable;
import core.base.vibe.layouts.VibeLayout;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import ss.nscube.vibeui.components.VibeEmptyLoadRecyclerView;
import ss.nscube.vibeui.components.VibeMultiLayout;
import ss.nscube.vibeui.components.VibeThemeImageView;
import ss.nscube.vibeui.views.VibeRecyclerView;
import ss.nscube.webshare.R;
import ss.nscube.webshare.activities.LaunchActivity;

public final class NowReceiveLayout extends VibeLayout {
    public ReceiveAdapter adapter;
    public FileStore fileStore;
    public LaunchActivity activity;
    public WrapContentLinearLayoutManager layoutManager;
    public VibeRecyclerView recyclerView;
    public final VibeEmptyLoadRecyclerView emptyLoadView;
    public final ArrayList<WebFile> items;
    public final Object lock;
    public final Function1<WebFile, Unit> onFileUpdate;
    public final Function2<WebFile, Integer, Unit> onFileProgress;

    /**
     * Vertical layout manager with a fixed-speed smooth scroll and a layout pass that stops on an
     * index error.
     */
    public static final class WrapContentLinearLayoutManager extends LinearLayoutManager {
        public WrapContentLinearLayoutManager(Context context) {
            super(context, VERTICAL, false);
            // The super call asks for a non-reversed layout; these two calls then turn on reverse
            // layout and stack-from-end, so position 0 sits at the bottom and later positions
            // stack upward.
            setReverseLayout(true);
            setStackFromEnd(true);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            Context context = recyclerView.getContext();
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(context) {
                public final float MILLISECONDS_PER_INCH;

                {
                    // Scroll speed is 200 ms per inch. For example, at 400 dpi calculateSpeedPerPixel returns 200 / 400
                    // = 0.5 ms per pixel, so 1000 px takes about 500 ms.
                    this.MILLISECONDS_PER_INCH = 200.0f;
                }

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // The direction comes from the enclosing manager, so the scroller follows its
                    // reversed orientation.
                    return NowReceiveLayout.WrapContentLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                // Scroll speed in milliseconds per pixel
                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    Intrinsics.checkNotNullParameter(displayMetrics, "displayMetrics");
                    return this.MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(recycler, "recycler");
            Intrinsics.checkNotNullParameter(state, "state");
            try {
                // An IndexOutOfBoundsException from the base layout pass is swallowed with no
                // logging, and the pass ends there.
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
    }

    public NowReceiveLayout(LaunchActivity activity, VibeMultiLayout vibeMultiLayout) {
        super(vibeMultiLayout, R.layout.multilayout_receivce);
        Intrinsics.checkNotNullParameter(activity, "launchActivity");
        Intrinsics.checkNotNullParameter(vibeMultiLayout, "vibeMultiLayout");
        this.activity = activity;
        View layoutView = this.view;
        // Throws if the layout view is missing, before any child lookup.
        Intrinsics.checkNotNull(layoutView);
        this.emptyLoadView = layoutView.findViewById(R.id.receive_velrv);
        this.items = new ArrayList<>();
        this.lock = new Object();
        // The same drawable serves both the light and the dark theme.
        VibeThemeImageView emptyView = this.emptyLoadView != null ? this.emptyLoadView.getEmptyView() : null;
        if (emptyView != null) {
            emptyView.setLightThemeImageSrc(R.drawable.ic_empty);
            emptyView.setDarkThemeImageSrc(R.drawable.ic_empty);
        }
        VibeRecyclerView recyclerView = this.emptyLoadView.getRecyclerView();
        this.recyclerView = recyclerView;
        Intrinsics.checkNotNull(recyclerView);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Change animations are switched off on the default animator, and the animator is then
        // removed entirely, so updates redraw rows in place without animation.
        SimpleItemAnimator simpleItemAnimator = itemAnimator instanceof SimpleItemAnimator ? (SimpleItemAnimator) itemAnimator : null;
        if (simpleItemAnimator != null) {
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        RecyclerView list = this.recyclerView;
        if (list != null) {
            list.setItemAnimator(null);
        }
        // The adapter receives the items list that refresh() later clears and refills before
        // calling notifyDataSetChanged.
        this.adapter = new ReceiveAdapter(this.activity, this.items);
        // This is the nested reversed manager declared above, not the top-level class of the same
        // name.
        WrapContentLinearLayoutManager manager = this.layoutManager = new WrapContentLinearLayoutManager(this.activity);
        if (list != null) {
            list.setLayoutManager(manager);
            list.setAdapter(this.adapter);
        }

        // Posts file updates to the UI thread
        final class OnFileUpdate extends kotlin.jvm.internal.Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                WebFile webFile = (WebFile) o;
                NowReceiveLayout layout = NowReceiveLayout.this;
                // The store may call this on any thread; the runnable carries the layout and file
                // so that the update is applied on the UI thread.
                layout.activity.runOnUiThread(new FileUpdateRunnable(layout, webFile));
                return Unit.INSTANCE;
            }

            public OnFileUpdate() {
                super(1);
            }
        }
        this.onFileUpdate = new OnFileUpdate();

        // Posts file progress to the UI thread
        final class OnFileProgress extends kotlin.jvm.internal.Lambda implements Function2 {
            @Override
            public Object invoke(Object o, Object progress) {
                WebFile webFile = (WebFile) o;
                // Progress arrives as any Number and is narrowed to an int; for example, an
                // Integer or Long 73 becomes 73.
                int percent = ((Number) progress).intValue();
                NowReceiveLayout layout = NowReceiveLayout.this;
                layout.activity.runOnUiThread(new FileProgressRunnable(layout, webFile, percent));
                return Unit.INSTANCE;
            }

            public OnFileProgress() {
                super(2);
            }
        }
        this.onFileProgress = new OnFileProgress();
    }

    @Override
    public void onAttach() {
        attachCallbacks();
    }

    @Override
    public void onDetach() {
        // The loading state stays until refresh() next picks the empty or content state.
        this.emptyLoadView.showLoading();
        FileStore store = this.fileStore;
        if (store != null) {
            // attachCallbacks only fills empty slots, so clearing both slots here is what lets a
            // later attach install this layout's callbacks again.
            store.onFileUpdate = null;
        }
        if (store == null) {
            return;
        }
        store.onFileProgress = null;
    }

    public final void attachCallbacks() {
        // The store is looked up through the activity's server and then cached; while the server
        // is null, fileStore stays null and the next call tries again.
        FileStore store = this.fileStore;
        if (store == null) {
            WebServer server = this.activity.getServer();
            store = server == null ? null : server.fileStore;
        }
        this.fileStore = store;
        // Slots that already hold a callback are left alone, so repeated attach calls do not
        // replace an existing listener.
        if (store != null && store.onFileUpdate == null) {
            store.onFileUpdate = this.onFileUpdate;
        }
        if (store != null && store.onFileProgress == null) {
            store.onFileProgress = this.onFileProgress;
        }
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onShow() {
        refresh();
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public final void refresh() {
        Collection<WebFile> collection;
        attachCallbacks();
        FileStore store = this.fileStore;
        if (store != null) {
            // Unavailable files are collected first and removed after the loop, so the loop never
            // changes the collection it is walking; the removal edits the store's own list.
            ArrayList<WebFile> unavailable = new ArrayList<>();
            for (WebFile webFile : store.files) {
                if (!webFile.isAvailable()) {
                    unavailable.add(webFile);
                }
            }
            store.files.removeAll(unavailable);
        }
        // items is rebuilt from scratch each time and stays empty when there is no store; for
        // example, a store of five files with two unavailable ends with three files in both the
        // store and items.
        this.items.clear();
        if (store == null) {
            collection = null;
        } else {
            collection = store.files;
        }
        if (collection != null && !collection.isEmpty()) {
            this.items.addAll(collection);
        }
        updateEmptyState();
        RecyclerView.Adapter currentAdapter = this.adapter;
        if (currentAdapter != null) {
            // The whole list is redrawn because the rebuild gives no per-item positions to report.
            currentAdapter.notifyDataSetChanged();
        }
    }

    public final void updateEmptyState() {
        // Empty items show the empty view; otherwise the list content is shown.
        if (this.items.isEmpty()) {
            if (this.emptyLoadView != null) {
                this.emptyLoadView.showEmpty();
            }
            return;
        }
        if (this.emptyLoadView != null) {
            VibeEmptyLoadRecyclerView.showContentDefaults(this.emptyLoadView, false, 1, null);
        }
    }
}
