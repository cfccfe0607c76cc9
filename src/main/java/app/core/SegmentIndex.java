/*
 * Maps segment indices to start times and durations. It works either from an explicit list of
 * TimelineEntry values or from one fixed default duration. Entry times, entry durations and
 * defaultDurationUs are scaled by 1000000/timescale to give microseconds. getSegmentIndex supplies
 * the segment count, where -1 means the count is open-ended. In that case the available range is
 * derived from nowUs, startTimeUs and the two offsets.
 */
package app.core;

import java.math.RoundingMode;
import java.util.List;

public abstract class SegmentIndex extends TimedSegmentBase {
   public final List entries;
   public final long defaultDurationUs;
   public final long startTimeUs;
   public final long timeOffsetUs;
   public final long lastDurationUs;
   public final long firstIndex;

   public SegmentIndex(UriRange initialization, long timescale, long presentationTimeOffset, long firstIndex, long defaultDurationUs, List entries, long timeOffsetUs, long lastDurationUs, long startTimeUs) {
      super(initialization, timescale, presentationTimeOffset);
      this.firstIndex = firstIndex;
      this.defaultDurationUs = defaultDurationUs;
      this.entries = entries;
      this.timeOffsetUs = timeOffsetUs;
      this.lastDurationUs = lastDurationUs;
      this.startTimeUs = startTimeUs;
   }

   /**
    * Returns firstIndex, unless the count is open-ended and lastDurationUs is not
    * -9223372036854775807. In that case it returns the index at nowUs - startTimeUs -
    * lastDurationUs, raised to at least firstIndex.
    */
   public final long computeIndexFloor(long periodDurationUs, long nowUs) {
      long segmentCount = this.getSegmentIndex(periodDurationUs);
      long first = this.firstIndex;
      if (segmentCount == -1L) {
         long lastDuration = this.lastDurationUs;
         if (lastDuration != -9223372036854775807L) {
            return Math.max(first, this.getIndexForTimeUs(nowUs - this.startTimeUs - lastDuration, periodDurationUs));
         }
      }

      return first;
   }

   public final long getLastSegmentIndex(long periodDurationUs, long nowUs) {
      long segmentCount = this.getSegmentIndex(periodDurationUs);
      // When the count is known it is returned as is. Otherwise the result is the gap between the
      // floor and the index at nowUs - startTimeUs + timeOffsetUs.
      return segmentCount != -1L ? segmentCount : (long)((int)(this.getIndexForTimeUs(nowUs - this.startTimeUs + this.timeOffsetUs, periodDurationUs) - this.computeIndexFloor(periodDurationUs, nowUs)));
   }

   public abstract UriRange getSegmentAt(long index, StreamVariant representation);

   public abstract long getSegmentIndex(long periodDurationUs);

   public boolean hasExplicitEntries() {
      boolean result;
      if (this.entries != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final long getTimeUs(long index) {
      long first = this.firstIndex;
      List entries = this.entries;
      // With entries, the time is the entry's startTime minus presentationTimeOffset. Without
      // them, it is (index - firstIndex) times the default duration. Both are in timescale units.
      long time = entries != null
            ? ((TimelineEntry)entries.get((int)(index - first))).startTime - this.presentationTimeOffset
            : (index - first) * this.defaultDurationUs;
      int sdkInt = ScaleMath.sdkInt;
      RoundingMode mode = RoundingMode.FLOOR;
      // Scales by 1000000/timescale, rounding down. Example: 90000 at timescale 90000 gives
      // 1000000.
      return ScaleMath.scaleValue(time, 1000000L, this.timescale, mode);
   }

   public final long getDurationUs(long index, long periodDurationUs) {
      long scale = this.timescale;
      List entries = this.entries;
      if (entries != null) {
         // Each explicit entry carries its own duration. Example: 180000 at timescale 90000 gives
         // 2000000 microseconds.
         return ((TimelineEntry)entries.get((int)(index - this.firstIndex))).duration * 1000000L / scale;
      } else {
         long segmentCount = this.getSegmentIndex(periodDurationUs);
         // With a known count, the last segment runs to the period end. Its duration is therefore
         // periodDurationUs minus its start time, not the default.
         return segmentCount != -1L && index == this.firstIndex + segmentCount - 1L ? periodDurationUs - this.getTimeUs(index) : this.defaultDurationUs * 1000000L / scale;
      }
   }

   public final long getIndexForTimeUs(long timeUs, long periodDurationUs) {
      long segmentCount = this.getSegmentIndex(periodDurationUs);
      long first = this.firstIndex;
      // With zero segments, every time maps to firstIndex.
      if (segmentCount == 0L) {
         return first;
      } else if (this.entries == null) {
         // Divides by the default duration in microseconds. Example: duration 2000000 and time
         // 5000000 give firstIndex + 2.
         long index = timeUs / (this.defaultDurationUs * 1000000L / this.timescale) + first;
         long result = first;
         // Indices below firstIndex fall back to firstIndex. With a known count, indices past the
         // last segment are clamped down to it.
         if (index >= first) {
            if (segmentCount == -1L) {
               result = index;
            } else {
               result = Math.min(index, first + segmentCount - 1L);
            }
         }

         return result;
      } else {
         // binary search over the explicit entries
         long high = segmentCount + first - 1L;
         long low = first;

         while(low <= high) {
            long mid = low + (high - low) / 2L;
            long midTimeUs = this.getTimeUs(mid);
            if (midTimeUs < timeUs) {
               low = mid + 1L;
            } else {
               if (midTimeUs <= timeUs) {
                  return mid;
               }

               high = mid - 1L;
            }
         }

         // When no entry starts exactly at timeUs, high is the last index starting before it. If
         // timeUs precedes every entry, low stays at firstIndex and that is returned.
         return low == first ? low : high;
      }
   }
}
