package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;

import bitpit.launcher.R;
import bitpit.launcher.backend.weather.model.DailyWeatherDataPoint;
import bitpit.launcher.backend.weather.model.WeatherCondition;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Locale;

// The types of the calendar and purchase tiles.

/** A tile of the calendar list; date is the local day of its time. */
abstract class CalendarItem {
    public final LocalDate date;

    CalendarItem(int viewType, long time) {
        this.date = Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public abstract int layoutResId();

    public abstract boolean isContentSame(Object other);

    public abstract boolean isItemSame(Object other);
}

/** What the calendar tiles are built from. */
final class TileInput {
    public final Context context;
    public final LocalDate today;
    public final TileSettings settings;
    public final ForecastState forecast;

    TileInput(Context context, LocalDate today, TileSettings settings, ForecastState forecast) {
        this.context = context;
        this.today = today;
        this.settings = settings;
        this.forecast = forecast;
    }
}

final class TileSettings {
    /** A DateFormat pattern, such as "EEEE d MMMM". */
    public final String dateFormat;

    TileSettings(String dateFormat) {
        this.dateFormat = dateFormat;
    }
}

final class ForecastState {
    private final Locale locale;

    ForecastState(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }
}

/** Formats a day with DateUtils' flags, with its weekday when asked. */
final class TemperatureFormatter {
    private final Context context;
    private final long time;
    private final int flags;

    TemperatureFormatter(Context context, long time, boolean showWeekday, int flags) {
        this.context = context;
        this.time = time;
        this.flags = showWeekday ? flags | DateUtils.FORMAT_SHOW_WEEKDAY : flags;
    }

    CharSequence format() {
        return DateUtils.formatDateTime(context, time, flags);
    }
}

interface WeatherFormatter {
}

final class SummaryFormatter implements WeatherFormatter {
    static final SummaryFormatter instance = new SummaryFormatter();

    /** The day's lowest and highest temperature, in the forecast's locale. */
    static StringBuilder summarize(DailyWeatherDataPoint point, Locale locale) {
        return new StringBuilder(String.format(locale, "%.0f° / %.0f°", point.minTemperature, point.maxTemperature));
    }

    static int iconIdFor(WeatherCondition condition) {
        switch (condition) {
            case CLEAR: return R.drawable.ic_weather_clear;
            case CLOUDY: return R.drawable.ic_weather_cloudy;
            case RAIN: return R.drawable.ic_weather_rain;
            default: return R.drawable.ic_weather_snow;
        }
    }
}

final class ConditionMapper {
    /** The condition named by a forecast's text, or null for one the app doesn't know. */
    static Object mapOrNull(Object condition) {
        for (WeatherCondition known : WeatherCondition.values()) {
            if (known.name().equalsIgnoreCase(String.valueOf(condition))) return known;
        }
        return null;
    }
}

final class IconLoader {
    /** The icons loaded so far, by row. */
    final java.util.Map<IdRow, Object> icons = new java.util.HashMap<>();
    /** The shortcuts whose icons this loader serves. */
    final java.util.ArrayList<Shortcut> shortcuts = new java.util.ArrayList<>();

    static Drawable load(Context context, int id) {
        return context.getDrawable(id);
    }

    /** The row's icon: the one loaded before, or none yet. */
    Object loadIcon(IdRow row, boolean cached) {
        return cached ? icons.get(row) : null;
    }

    java.util.ArrayList<Shortcut> getShortcuts() {
        return shortcuts;
    }
}

/** A tile of the purchase list, diffed by item and by contents. */
abstract class ListTile {
    public final int itemId;

    ListTile(int viewType, int itemId) {
        this.itemId = itemId;
    }

    public abstract int getLayoutRes();

    public abstract boolean contentsEqual(ListTile other);

    public abstract boolean areContentsTheSame(Object other);

    public abstract boolean areItemsTheSame(Object other);
}
