package app.core;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.view.View;
import android.widget.TextView;

import bitpit.launcher.R;

import java.util.Calendar;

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
        Context context = view.getContext();
        Calendar day = Calendar.getInstance();
        long now = day.getTimeInMillis();
        LocaleSync.moveToStartOfDay(day);
        long millis = 0;
        for (UsageStats stats : context.getSystemService(UsageStatsManager.class)
                .queryUsageStats(UsageStatsManager.INTERVAL_DAILY, day.getTimeInMillis(), now)) {
            if (stats.getPackageName().equals(appKey.packageName)) {
                millis += stats.getTotalTimeInForeground();
            }
        }
        ((TextView) view).setText(context.getString(R.string.usage_today, label, millis / 60000));
    }
}
