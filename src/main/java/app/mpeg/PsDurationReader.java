package app.mpeg;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.ExtractorInput;

/**
 * State of the duration scan that {@link PsExtractor#read} runs before any packet: the system
 * clock reference (SCR) of the first and of the last pack header, and their difference.
 */
public final class PsDurationReader {
    /** Marks a time that is not set. */
    private static final long TIME_UNSET = -9223372036854775807L;

    /** Turns SCR values into microseconds; the first SCR passed to it becomes time 0. */
    public final TimestampAdjuster b;
    /** Holds the bytes scanned for pack headers. */
    public final ParsableByteArray c;
    /** Whether the scan is over, with or without a duration. */
    public boolean d;
    /** Whether the start of the input has been scanned for the first SCR. */
    public boolean e;
    /** Whether the end of the input has been scanned for the last SCR. */
    public boolean f;
    /** The first SCR, in 90 kHz units, or TIME_UNSET. */
    public long g;
    /** The last SCR, in 90 kHz units, or TIME_UNSET. */
    public long h;
    /** The duration in microseconds, or TIME_UNSET when it could not be found. */
    public long i;

    public PsDurationReader() {
        this.b = new TimestampAdjuster(0L);
        this.c = new ParsableByteArray();
        this.g = TIME_UNSET;
        this.h = TIME_UNSET;
        this.i = TIME_UNSET;
    }

    /** Ends the scan: frees the scan buffer and rewinds the peek position of the input. */
    public final int a(ExtractorInput input) {
        this.c.reset(Util.EMPTY_BYTE_ARRAY);
        this.d = true;
        input.resetPeekPosition();
        return 0;
    }

    /** Returns the big-endian int of the four bytes of data from position on. */
    public static int b(int position, byte[] data) {
        return (data[position] & 0xFF) << 24
                | (data[position + 1] & 0xFF) << 16
                | (data[position + 2] & 0xFF) << 8
                | data[position + 3] & 0xFF;
    }

    /**
     * Returns the SCR of the pack header whose fields start at the position of packet (just past
     * its start code), or TIME_UNSET when fewer than nine bytes are left or a marker bit is wrong.
     * The position is left where it was.
     */
    public static long c(ParsableByteArray packet) {
        int position = packet.getPosition();
        if (packet.bytesLeft() < 9) {
            return TIME_UNSET;
        }
        byte[] data = packet.getData();
        // The same marker bits as in PsExtractor.sniff, at offsets four bytes lower.
        if ((data[position] & 0xC4) != 0x44
                || (data[position + 2] & 4) != 4
                || (data[position + 4] & 4) != 4
                || (data[position + 5] & 1) != 1
                || (data[position + 8] & 3) != 3) {
            return TIME_UNSET;
        }
        // 33 bits: 3 + 2 bits in byte 0, 8 in byte 1, 5 + 2 in byte 2, 8 in byte 3, 5 in byte 4.
        return ((long) data[position] & 0x38) << 27
                | ((long) data[position] & 0x03) << 28
                | ((long) data[position + 1] & 0xFF) << 20
                | ((long) data[position + 2] & 0xF8) << 12
                | ((long) data[position + 2] & 0x03) << 13
                | ((long) data[position + 3] & 0xFF) << 5
                | ((long) data[position + 4] & 0xF8) >> 3;
    }
}
