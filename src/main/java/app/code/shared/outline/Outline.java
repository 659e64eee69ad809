package app.code.shared.outline;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class Outline {
    private Outline() {
    }

    // The theme to read a view's attributes with. The context must not be null; attrs may be.
    public static Resources.Theme getTheme(Context context, String contextName, AttributeSet attrs, String attrsName) {
        Intrinsics.checkNotNullParameter(context, contextName);
        return context.getTheme();
    }
}
