/*
 * Loads the calendar events between two instants. It finds the Julian day of the start time and
 * builds a sort clause that puts events starting on that day, then events ending on it, ahead of
 * the rest. A formatter fills the list while the repository query runs, and a flagged merge is
 * re-sorted in memory by the same keys.
 */
package app.core

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal suspend fun loadCalendarEvents(
  eventsModel: CalendarEventsModel,
  startMillis: Long,
  endMillis: Long,
): MutableList<CalendarEvent> {
  val calendarRepository = eventsModel.calendarRepository
  val eventList = mutableListOf<CalendarEvent>()
  val timeZone = TimeZone.getDefault()
  val startTime = Calendar.getInstance().apply {
    timeInMillis = startMillis
  }
  val startDay = julianDay(
    time = startTime,
  )
  val orderBy = "startDay = %d DESC, endDay = %d DESC, startDay ASC, allDay ASC, begin ASC, end ASC, event_id ASC".format(
    Locale.ROOT,
    startDay,
    startDay,
  )
  val result = QueryResult()
  calendarRepository.query(
    startMillis,
    endMillis,
    CalendarRepository.projection,
    CalendarRepository.selectionArgs,
    orderBy,
    EventRecurrenceFormatter(
      result,
      calendarRepository,
      timeZone,
      eventList,
    ),
  )
  // False sorts before true, so the first key `it.startDay != startDay` puts same-day starts
  // first, as `startDay = %d DESC` does in SQL.
  if (result.needsMerge) {
    // same order as the query's sort order
    eventList.sortWith(
      compareBy<CalendarEvent>(
        { it.startDay != startDay },
        { it.endDay != startDay },
        { it.startDay },
        { it.allDay },
        { it.begin },
        { it.end },
        { it.eventId },
      ),
    )
  }
  return eventList
}
