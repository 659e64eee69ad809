/*
 * Layout manager for a vertical RecyclerView whose layout pass catches an
 * IndexOutOfBoundsException thrown by LinearLayoutManager and ends that pass there instead of
 * letting the exception escape.
 */
package ss.nscube.webshare;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import core.common.ui.util.Logger;

/**
 * A vertical list that is not reversed.
 */
public final class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    // Logs instead of crashing when the adapter data changed during layout
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(recycler, "recycler");
        Intrinsics.checkNotNullParameter(state, "state");
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException exception) {
            // Logging depends on Logger.enabled; when it is off the exception is dropped with no
            // trace. The log tag is this class's canonical name.
            if (Logger.enabled) {
                String canonicalName = getClass().getCanonicalName();
                Log.e(canonicalName, "IndexOutOfBoundsException in RecyclerView happens");
            }
        }
    }
}
