/*
 * Builds the header tile for one calendar day: the date formatted with the configured pattern, a
 * temperature line, and, only for a day other than today that has a daily forecast, a weather
 * summary and a condition icon. The constructor does all the work and fills every field once.
 * Identity depends only on the date (equals, hashCode, isItemSame), while isContentSame compares
 * the text shown, so two tiles for the same day count as one item even when their text differs.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;

import bitpit.launcher.R;
import bitpit.launcher.backend.weather.model.DailyWeatherDataPoint;
import bitpit.launcher.backend.weather.model.WeatherCondition;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarTile extends CalendarItem {
    public final long time;
    public final CharSequence dateText;
    public final CharSequence weatherText;
    public final StringBuilder summary;
    public final Drawable icon;

    @Override
    public final int layoutResId() {
        return R.layout.calendar_tile_header;
    }

    public CalendarTile(TileInput tileInput, long j, DailyWeatherDataPoint dailyWeatherDataPoint) {
        super(2, j);
        this.time = j;
        // Weather details are only attached to days other than today.
        if (dailyWeatherDataPoint == null || Intrinsics.areEqual(this.date, tileInput.today)) {
            dailyWeatherDataPoint = null;
        }
        String str = ((TileSettings) tileInput.settings).dateFormat;
        // Formats the tile's time in milliseconds with the date pattern from the tile settings.
        this.dateText = DateFormat.format(str == null ? null : str, this.time);
        this.weatherText = new TemperatureFormatter(tileInput.context, j, true, 8).format();
        if (dailyWeatherDataPoint != null) {
            WeatherFormatter summaryFormatter = SummaryFormatter.instance;
            // The summary is built from the forecast and the forecast state's locale, so a change
            // of locale changes the summary text.
            this.summary = SummaryFormatter.summarize(dailyWeatherDataPoint, ((ForecastState) tileInput.forecast).getLocale());
            WeatherCondition mapOrNull = (WeatherCondition) ConditionMapper.mapOrNull(dailyWeatherDataPoint.condition);
            Drawable drawable = null;
            // If the forecast condition has no mapping, the tile keeps its summary but has no
            // icon.
            if (mapOrNull != null) {
                int i = SummaryFormatter.iconIdFor(mapOrNull);
                drawable = IconLoader.load(tileInput.context, i);
            }
            this.icon = drawable;
            return;
        }
        this.summary = null;
        this.icon = null;
    }

    @Override
    public final boolean isContentSame(Object obj) {
        CalendarItem calendarItem = (CalendarItem) obj;
        if (!(calendarItem instanceof CalendarTile)) {
            // Comparing a tile with any other kind of calendar item is a broken precondition, not
            // a false result.
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        CalendarTile calendarTile = (CalendarTile) calendarItem;
        // The summary is a StringBuilder, so TextUtils.equals compares its characters; identity
        // equality would treat equal summaries as different. The icon is not compared.
        return Intrinsics.areEqual(this.dateText, calendarTile.dateText) && Intrinsics.areEqual(this.weatherText, calendarTile.weatherText) && TextUtils.equals(this.summary, calendarTile.summary);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if ((obj instanceof CalendarTile) && Intrinsics.areEqual(this.date, ((CalendarTile) obj).date)) {
            return true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return this.date.hashCode();
    }

    @Override
    public final boolean isItemSame(Object obj) {
        CalendarItem calendarItem = (CalendarItem) obj;
        return (calendarItem instanceof CalendarTile) && Intrinsics.areEqual(this.date, calendarItem.date);
    }
}
