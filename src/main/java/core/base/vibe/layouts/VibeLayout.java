package core.base.vibe.layouts;

import android.view.LayoutInflater;
import android.view.View;

import ss.nscube.vibeui.components.VibeMultiLayout;

import vibe.ui.core.multi.VibeMultiLayoutView;

/**
 * A VibeMultiLayout page inflated from a layout resource. onAttach and onDetach follow its view's
 * attachment to the window.
 */
public class VibeLayout extends VibeMultiLayoutView {

    public VibeLayout(VibeMultiLayout layout, int layoutRes) {
        super(layout, LayoutInflater.from(layout.getContext()).inflate(layoutRes, layout, false));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onAttach();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onDetach();
            }
        });
    }

    public void onAttach() {
    }

    public void onDetach() {
    }
}
