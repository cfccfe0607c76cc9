package bitpit.launcher.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/** The scroll bar's handle: a bar in its background colour with a line drawn in paint's colour. */
public class ScrollbarHandle extends View {
    public int tint;
    public final Paint paint = new Paint();

    public ScrollbarHandle(Context context) {
        super(context);
        setBackground(new ColorDrawable(0xFFFFFFFF));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
    }
}
