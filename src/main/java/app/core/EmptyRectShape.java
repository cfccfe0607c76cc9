/*
 * A layer that contributes nothing to the picture: it keeps the base bounds step but reports an
 * all-zero rectangle and draws nothing.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/** Layer that draws nothing and reports empty bounds. */
public final class EmptyRectShape extends ShapeLayerBase {
    public EmptyRectShape(LayerHost layerHost, LayerModel layerModel) {
        super(layerHost, layerModel);
    }

    @Override
    public final void computeBounds(RectF rectF, Matrix matrix, boolean z) {
        super.computeBounds(rectF, matrix, z);
        // Runs after the base call, so the zero rectangle replaces whatever the base wrote.
        rectF.set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, int i) {
    }
}
