package app.core;

import android.content.ComponentName;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * An item of the launcher's lists.
 */
public class Item {
    public Object value;
    /** The stored record that the item shows. */
    public Object record;

    public Object getRecord() {
        return record;
    }

    /** The item's key. */
    public ItemKey key;

    /** The name that the item shows. */
    public CharSequence label;
    /** The app's package and profile; null for the launcher's own items. */
    public AppKey appKey;
    public ComponentName component;

    /** Opens the app's details (the platform's app info) from bounds, with the start options. */
    public void openDetails(LauncherApps launcher, Rect bounds, Bundle options) {
        launcher.startAppDetailsActivity(component, appKey.user, bounds, options);
    }

    /** Shows the item in a view. */
    public void bindView(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText(label);
        }
    }
}
