package app.mpeg;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

/** Seeks in a program stream by binary search over the SCR of its pack headers. */
public final class PsBinarySearchSeeker extends BinarySearchSeeker {

    /**
     * The time range searched starts at 0; the byte range runs from floorBytePosition to
     * ceilingBytePosition.
     */
    public PsBinarySearchSeeker(
            SeekTimestampConverter seekTimestampConverter,
            TimestampSeeker timestampSeeker,
            long durationUs,
            long ceilingTimePosition,
            long floorBytePosition,
            long ceilingBytePosition,
            long approxBytesPerFrame,
            int minimumSearchRange) {
        super(
                seekTimestampConverter,
                timestampSeeker,
                durationUs,
                0L,
                ceilingTimePosition,
                floorBytePosition,
                ceilingBytePosition,
                approxBytesPerFrame,
                minimumSearchRange);
    }

    /**
     * Finds the pack header whose SCR is closest below a target time, within a window of the input
     * that starts at the input's position.
     */
    public static final class PsScrSeeker implements TimestampSeeker {
        /** Marks a time that is not set. */
        private static final long TIME_UNSET = -9223372036854775807L;
        /** How many bytes one search looks at. */
        private static final int SEARCH_BYTES = 20000;
        /** A pack this close below the target, in microseconds, ends the search. */
        private static final long TOLERANCE_US = 100_000L;

        private final TimestampAdjuster scrTimestampAdjuster;
        private final ParsableByteArray window;

        /** Takes the duration scan's adjuster, so times are measured from the stream's first SCR. */
        public PsScrSeeker(TimestampAdjuster scrTimestampAdjuster) {
            this.scrTimestampAdjuster = scrTimestampAdjuster;
            this.window = new ParsableByteArray();
        }

        @Override
        public TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp)
                throws IOException {
            long windowPosition = input.getPosition();
            int windowLength = (int) Math.min(SEARCH_BYTES, input.getLength() - windowPosition);
            window.reset(windowLength);
            input.peekFully(window.getData(), 0, windowLength);
            byte[] data = window.getData();
            long lastTimeBelow = TIME_UNSET;
            long lastPositionBelow = -1L;
            for (int i = 0; i <= windowLength - 4; i++) {
                if (PsDurationReader.b(i, data) != 442) {
                    continue;
                }
                window.setPosition(i + 4);
                long scr = PsDurationReader.c(window);
                if (scr == TIME_UNSET) {
                    continue;
                }
                long timeUs = scrTimestampAdjuster.adjustTsTimestamp(scr);
                long packPosition = windowPosition + i;
                if (timeUs > targetTimestamp) {
                    // The first pack of the window is already past the target: the target lies before
                    // the window. Otherwise the last pack below the target is the one to read from.
                    return lastPositionBelow == -1L
                            ? TimestampSearchResult.overestimatedResult(timeUs, packPosition)
                            : TimestampSearchResult.targetFoundResult(lastPositionBelow);
                }
                if (targetTimestamp - timeUs <= TOLERANCE_US) {
                    return TimestampSearchResult.targetFoundResult(packPosition);
                }
                lastTimeBelow = timeUs;
                lastPositionBelow = packPosition;
            }
            // Every pack of the window is below the target: the target lies after the last of them.
            return lastPositionBelow == -1L
                    ? TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT
                    : TimestampSearchResult.underestimatedResult(lastTimeBelow, lastPositionBelow);
        }

        @Override
        public void onSeekFinished() {
            window.reset(0);
        }
    }
}
