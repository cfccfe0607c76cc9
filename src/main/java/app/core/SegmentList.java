package app.core;

import java.util.List;

/**
 * A segment index over an explicit list of media segments: there are as many segments as the list
 * holds.
 */
public final class SegmentList extends SegmentIndex {
    public final List<UriRange> mediaSegments;

    public SegmentList(UriRange initialization, long timescale, long presentationTimeOffset, long firstIndex, long defaultDurationUs, List<TimelineEntry> entries, long timeOffsetUs, List<UriRange> mediaSegments, long lastDurationUs, long startTimeUs) {
        super(initialization, timescale, presentationTimeOffset, firstIndex, defaultDurationUs, entries, timeOffsetUs, lastDurationUs, startTimeUs);
        this.mediaSegments = mediaSegments;
    }

    @Override
    public UriRange getSegmentAt(long index, StreamVariant representation) {
        return mediaSegments.get((int) (index - firstIndex));
    }

    @Override
    public long getSegmentIndex(long periodDurationUs) {
        return mediaSegments.size();
    }
}
