package app.core

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.format.DateFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import java.util.Date
import kotlin.time.Duration.Companion.microseconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** The unit enum of the duration helpers: Kotlin's DurationUnit. */
typealias TimeUnitType = DurationUnit

/** Gets the notification manager when first asked. */
class NotificationManagerProvider(context: Context) {
    val managerLazy: Lazy<NotificationManager> = lazy { context.getSystemService(NotificationManager::class.java)!! }
}

/** The font that the usage breaker's small icon is drawn with. */
class IconFontProvider(val fontFamily: FontFamily)

/** A system font family; load gives its typeface in the asked style. */
class FontFamily(private val familyName: String) {
    fun load(bold: Boolean, condensed: Boolean): FontSpec {
        val name = if (condensed) "$familyName-condensed" else familyName
        val style = if (bold) Typeface.BOLD else Typeface.NORMAL
        return FontSpec(name, if (bold) "bold" else "regular", null).apply { typeface = Typeface.create(name, style) }
    }
}

/** Formats a time of day in the user's 12/24-hour setting. */
class TimeFormatter(private val context: Context) {
    fun format(timeMillis: Long): CharSequence = DateFormat.getTimeFormat(context).format(Date(timeMillis))
}

/** A stored value, written as a delegated property is: set(value, owner). */
class StateValue<T>(initial: T) {
    val flow = MutableStateFlow(initial)
    val value: T get() = flow.value

    fun set(value: T, owner: Any?) {
        flow.value = value
    }
}

/** What the usage limit has notified; USAGE_BREAKER_NO_NOTIFICATIONS while the breaker is on. */
enum class UsageLimitNotificationMicros { USAGE_BREAKER_NO_NOTIFICATIONS }

/** The usage breaker's state: the breaker is on while the stage is USAGE_BREAKER_NO_NOTIFICATIONS. */
class UsageBreakerState {
    val usageLimitNotificationMicros = StateValue<UsageLimitNotificationMicros?>(null)

    /** Returns once the breaker is no longer on. */
    suspend fun awaitBreak() {
        usageLimitNotificationMicros.flow.first { it != UsageLimitNotificationMicros.USAGE_BREAKER_NO_NOTIFICATIONS }
    }
}

/** The app's notification ids: the ordinal is the id. */
enum class NotificationId { USAGE_BREAKER }

/** Builds the usage breaker's channel and sets its parts. */
object NotificationChannelFactory {
    fun create(name: CharSequence) = NotificationChannel("usage-breaker", name, NotificationManager.IMPORTANCE_HIGH)

    fun configureLights(channel: NotificationChannel) = channel.enableLights(true)

    fun configureVibration(channel: NotificationChannel) = channel.enableVibration(true)

    fun configureLockscreen(channel: NotificationChannel) {
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
    }
}

/** The duration longs here are microseconds. */
object TimeFormats {
    @JvmField val durationUnit = DurationUnit.MICROSECONDS.ordinal

    /** The whole count of the unit in the duration. */
    @JvmStatic fun formatMinutes(duration: Long, unit: TimeUnitType): Any = duration.microseconds.toLong(unit)

    @JvmStatic fun formatDuration(duration: Long): String = duration.microseconds.toString()
}

/** Formats a duration as "1h 25m", from the unit with the given DurationUnit ordinal down to minutes or seconds. */
class DurationFormatter(private val largestUnit: Int) {
    fun format(alwaysIncludeSeconds: Boolean, duration: Long): String {
        val smallest = if (alwaysIncludeSeconds) DurationUnit.SECONDS else DurationUnit.MINUTES
        var rest = duration.microseconds
        val parts = DurationUnit.entries.filter { it.ordinal in smallest.ordinal..largestUnit }.reversed().mapNotNull { unit ->
            val whole = rest.toLong(unit)
            rest -= whole.toDuration(unit)
            if (whole > 0) "$whole${SUFFIXES[unit.ordinal]}" else null
        }
        return parts.joinToString(" ").ifEmpty { "0${SUFFIXES[smallest.ordinal]}" }
    }

    private companion object {
        val SUFFIXES = arrayOf("ns", "us", "ms", "s", "m", "h", "d")
    }
}

/** Draws a text into a square bitmap, as large as fits. */
object ImageRenderer {
    fun render(text: String, typeface: Typeface, size: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            this.typeface = typeface
            textAlign = Paint.Align.CENTER
            textSize = size.toFloat()
        }
        val width = paint.measureText(text)
        if (width > size) paint.textSize = paint.textSize * size / width
        val baseline = (size - paint.descent() - paint.ascent()) / 2
        Canvas(bitmap).drawText(text, size / 2f, baseline, paint)
        return bitmap
    }
}
