package app.core;

import android.view.View;
import android.widget.ImageView;

import bitpit.launcher.R;
import kotlin.Unit;

/**
 * Binds a dialog's large-image content: shows the drawable in its image view.
 */
public final class ImageContentBinder extends BaseEnum implements CodeHolder {
    public final int drawableRes;

    public ImageContentBinder(int drawableRes, int arity) {
        super(arity);
        this.drawableRes = drawableRes;
    }

    @Override
    public Object apply2(Object view) {
        ((ImageView) ((View) view).findViewById(R.id.image)).setImageResource(drawableRes);
        return Unit.INSTANCE;
    }
}
