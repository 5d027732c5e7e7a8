package app.mpeg;

import Q0.ExtractorOutput;
import r0.ParsableByteArray;
import r0.TimestampAdjuster;

/** Reads payload data that is handed over packet by packet. */
public interface SectionPayloadReader {

    /**
     * @param timestampAdjuster Adjusts sample timestamps.
     * @param output The {@link ExtractorOutput} that receives the data.
     * @param trackIdGenerator Generates track ids.
     */
    void init(
            TimestampAdjuster timestampAdjuster,
            ExtractorOutput output,
            TrackIdGenerator trackIdGenerator);

    /**
     * Consumes the next packet.
     *
     * @param data The data for the next packet.
     */
    void consume(ParsableByteArray data);
}
