package app.mpeg;

import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.ts.ElementaryStreamReader;

/** The state PsExtractor keeps for one PES stream id: its reader and its header fields. */
public final class PesReader {
    /** Reads the payload of this stream's packets. */
    public final ElementaryStreamReader a;
    /** Turns the packets' 90 kHz timestamps into microseconds. */
    public final TimestampAdjuster b;
    /** Holds the optional PES header fields while they are read. */
    public final ParsableBitArray c;
    /** Whether the current packet carries a PTS. */
    public boolean d;
    /** Whether the current packet carries a DTS. */
    public boolean e;
    /** Whether a DTS has been handed to the adjuster since the last seek. */
    public boolean f;
    /** The time of the current packet in microseconds, 0 when it carries no PTS. */
    public long g;

    public PesReader(ElementaryStreamReader reader, TimestampAdjuster timestampAdjuster) {
        this.a = reader;
        this.b = timestampAdjuster;
        // The header data length is one byte, so 255 bytes hold any optional fields.
        this.c = new ParsableBitArray(new byte[255]);
    }
}
