package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * One layer of an animation, drawn by its host from its model.
 */
public abstract class ShapeLayerBase {
    public final LayerHost host;
    public final LayerModel model;

    public ShapeLayerBase(LayerHost host, LayerModel model) {
        this.host = host;
        this.model = model;
    }

    /** Sets the bounds that the layer covers under the parent's matrix; a layer with no content covers none. */
    public void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
    }

    public abstract void draw(Canvas canvas, Matrix parentMatrix, int alpha);
}
