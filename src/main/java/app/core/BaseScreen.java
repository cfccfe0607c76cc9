package app.core;

import android.content.res.Resources;
import java.util.List;

/**
 * A settings screen: it builds its header and items into a ScreenBuilder and names the screens
 * nested in it.
 */
public abstract class BaseScreen {
    public final AppContext appContext;
    public final Resources resources;

    public BaseScreen(AppContext appContext, String id) {
        this.appContext = appContext;
        this.resources = appContext.context.getResources();
    }

    public abstract String getKey();

    public abstract List getChildren();

    public abstract ScreenNode build(ScreenContext screenContext, ScreenBuilder builder);
}
