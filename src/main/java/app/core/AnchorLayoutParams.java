/*
 * Layout parameters that add an anchor view id and an anchor mode to the base parameters, built
 * from a size, XML attributes or existing parameters.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public final class AnchorLayoutParams extends BaseLayoutParams {

    /**
     * Only the size constructor sets anchorId to View.NO_ID; the other constructors leave both
     * fields at the int default 0.
     */
    public int anchorId;
    public int anchorMode;

    public AnchorLayoutParams(int w, int h) {
        super(w, h);
        this.anchorId = View.NO_ID;
        this.anchorMode = 0;
    }

    public AnchorLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public AnchorLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public AnchorLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

}
