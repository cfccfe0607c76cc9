package androidx.constraintlayout.helper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for ConstraintLayout's Flow helper: holds the ids of the views its ConstraintLayout lays out in rows. */
public class Flow extends View {
    private int[] referencedIds = new int[0];

    public Flow(Context context) {
        super(context);
    }

    public Flow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReferencedIds(int[] ids) {
        referencedIds = ids.clone();
        requestLayout();
    }

    public int[] getReferencedIds() {
        return referencedIds.clone();
    }
}
