/*
 * Fills a color picker view with the auto_color_container entry first, then a grid of wallpaper
 * colors and a grid of static colors. Every entry works with the same iconViews map,
 * colorContainers list, colorIndex and handlers, so the click listener and the grid helper act on
 * one shared set of views. invoke takes the binding as receiver and the content view as its second
 * argument, does its work at once, and returns the suspended marker instead of a result.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

import bitpit.launcher.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ThemeColorsBinder extends BaseEnum implements ContinuationFunction {

    public final Map iconViews;
    public final List colorContainers;
    public final List wallpaperColors;
    public final List staticColors;
    public final int colorIndex;
    public final ColorState selectionHandler;
    public final ColorDialog clickHandler;
    public final ThemeColorSource onColorSelected;

    public ThemeColorsBinder(LinkedHashMap iconViews, ArrayList colorContainers, ArrayList wallpaperColors, ArrayList staticColors, int colorIndex, ColorState selectionHandler, ColorDialog clickHandler, ThemeColorSource onColorSelected) {
        super(2);
        this.iconViews = iconViews;
        this.colorContainers = colorContainers;
        this.wallpaperColors = wallpaperColors;
        this.staticColors = staticColors;
        this.colorIndex = colorIndex;
        this.selectionHandler = selectionHandler;
        this.clickHandler = clickHandler;
        this.onColorSelected = onColorSelected;
    }

    @Override
    public final Object invoke(Object receiver, Object view) {
        ColorsBinding binding = (ColorsBinding) receiver;
        View contentView = (View) view;

        View autoContainer = (ConstraintLayout) contentView.findViewById(R.id.auto_color_container);
        ImageView autoView = (ImageView) autoContainer.findViewById(R.id.icon_image_view);
        // The auto entry sits under key 0 and is added to colorContainers before either grid adds
        // its entries.
        iconViews.put(0, autoView);

        // createColorDrawable gets 0 here, the same key the view was stored under.
        autoView.setImageDrawable(MultiStepLambda.createColorDrawable(colorIndex, selectionHandler, 0));
        // The listener gets the binding plus the same map, list, index and handlers the grids
        // receive.
        autoContainer.setOnClickListener(new ColorItemClickListener(binding, (ArrayList) colorContainers, selectionHandler, (LinkedHashMap) iconViews, colorIndex, clickHandler, onColorSelected));
        colorContainers.add(autoContainer);

        ConstraintLayout wallpaperLayout = (ConstraintLayout) contentView.findViewById(R.id.grid_wallpaper_system_colors);
        // Both grid calls receive this scope from the binding.
        CoroutineScope scope = binding.gridScope;
        // These casts hold because the constructor only accepts a LinkedHashMap and ArrayLists.
        MultiStepLambda.populateColorGrid((LinkedHashMap) iconViews, (ArrayList) colorContainers, colorIndex, selectionHandler, clickHandler, onColorSelected, wallpaperLayout, (ArrayList) wallpaperColors, scope);

        ConstraintLayout staticLayout = (ConstraintLayout) contentView.findViewById(R.id.grid_static_colors);
        MultiStepLambda.populateColorGrid((LinkedHashMap) iconViews, (ArrayList) colorContainers, colorIndex, selectionHandler, clickHandler, onColorSelected, staticLayout, (ArrayList) staticColors, scope);

        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
