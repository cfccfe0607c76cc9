package app.core;

import android.content.pm.LauncherActivityInfo;
import android.view.View;
import android.widget.TextView;

/**
 * An app's item; its view shows how long the app was used today.
 */
public class ViewItem extends Item {
    public ViewItem(LauncherActivityInfo info) {
        label = info.getLabel();
        component = info.getComponentName();
        appKey = new AppKey(component.getPackageName(), info.getUser());
    }

    @Override
    public void bindView(View view) {
        UsageStatsTypesKt.showUsageToday((TextView) view, this);
    }
}
