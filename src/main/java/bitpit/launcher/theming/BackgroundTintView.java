package bitpit.launcher.theming;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A view that tints what lies behind it, when it shows its tint. */
public class BackgroundTintView extends View {
    public BackgroundTintView(Context context) {
        super(context);
    }

    public void setShowTint(boolean show) {
        setBackgroundColor(show ? Color.argb(0x66, 0, 0, 0) : Color.TRANSPARENT);
    }
}
