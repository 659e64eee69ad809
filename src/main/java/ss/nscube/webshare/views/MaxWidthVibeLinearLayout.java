/*
 * Limits how wide this linear layout can measure by rewriting the width spec before the base class
 * measures its children.
 */
package ss.nscube.webshare.views;

import android.content.Context;
import android.util.AttributeSet;

import ss.nscube.vibeui.views.VibeLinearLayout;
import ss.nscube.webshare.R;

public final class MaxWidthVibeLinearLayout extends VibeLinearLayout {

    public MaxWidthVibeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Width never exceeds the dialog width dimension, nor a limit the parent gives
        int maxWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_width);
        // An UNSPECIFIED spec carries no usable size, so in that mode only the dimension limits
        // the width.
        if (MeasureSpec.getMode(widthSpec) != MeasureSpec.UNSPECIFIED) {
            maxWidth = Math.min(maxWidth, MeasureSpec.getSize(widthSpec));
        }
        // AT_MOST replaces any EXACTLY mode, so a dialog width of 400px with an EXACTLY 600 spec
        // becomes AT_MOST 400, and an EXACTLY 300 spec becomes AT_MOST 300.
        widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);

        super.onMeasure(widthSpec, heightSpec);
    }
}
