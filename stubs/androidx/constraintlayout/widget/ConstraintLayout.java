package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import androidx.constraintlayout.helper.widget.Flow;

/**
 * Stand-in for ConstraintLayout, whose library resources Debian's aapt can't build: a FrameLayout
 * that lays the views a Flow child references out in rows, left to right, wrapping at its width.
 */
public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof Flow)) continue;
            int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
            for (int id : ((Flow) getChildAt(i)).getReferencedIds()) {
                View v = findViewById(id);
                if (v == null) continue;
                int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
                if (x + w > right - left && x > getPaddingLeft()) {
                    x = getPaddingLeft();
                    y += rowHeight;
                    rowHeight = 0;
                }
                v.layout(x, y, x + w, y + h);
                x += w;
                rowHeight = Math.max(rowHeight, h);
            }
        }
    }
}
